/*
 * Reads the stored user id, then asks the presenter for two things: the sharing totals and the
 * list of sharing entries. getShareCountResult writes the income and the recommended user and
 * merchant counts into three labels. getShareDetailResult fills the list and switches between the
 * list and the empty label. getError shows the error text in the empty label in place of the list.
 */
package com.wellerix.twelvestreet;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.ShareCountModel;
import com.wellerix.lib_common.bean.model.ShareDetailModel;
import com.wellerix.lib_common.utils.ConstantUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.lib_common.widget.decoration.DividerItemDecoration;
import com.wellerix.twelvestreet.adapter.ShareDetailAdapter;
import com.wellerix.twelvestreet.contract.MineShareContract;
import com.wellerix.twelvestreet.presenter.MineSharePresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 共享页：共享合计收益、推荐的用户与商家数、共享明细
 */
@Route(path = "/app/MineShareActivity")
public class MineShareActivity extends BaseActivity<MineShareContract.View, MineShareContract.Presenter> implements MineShareContract.View, View.OnClickListener {
    private RelativeLayout rl_back_left, chock_tv_right;
    private TextView title_tv, share_income_tv, share_user_num, share_business_num, empty_tv;
    private RecyclerView share_recyclerView;
    private long userId;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_share;
    }

    @Override
    public MineShareContract.Presenter createPresenter() {
        return new MineSharePresenter(this);
    }

    @Override
    public MineShareContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // The id is stored as a string in the Cookies_Prefs preferences; when none is stored, the
        // default "0" gives userId 0.
        userId = Long.parseLong(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_id", "0"));
        rl_back_left = (RelativeLayout) findViewById(R.id.rl_back_left);
        title_tv = (TextView) findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) findViewById(R.id.chock_tv_right);
        share_income_tv = (TextView) findViewById(R.id.share_income_tv);
        share_user_num = (TextView) findViewById(R.id.share_user_num);
        share_business_num = (TextView) findViewById(R.id.share_business_num);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        share_recyclerView = (RecyclerView) findViewById(R.id.share_recyclerView);
        title_tv.setText(getResources().getString(R.string.app_share_title));
        chock_tv_right.setVisibility(View.GONE);
        rl_back_left.setOnClickListener(this);
        share_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        share_recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        HashMap<String, Object> hashMap = new HashMap<>();
        // Both requests below share this one map, so each sends the same userId.
        hashMap.put("userId", userId);
        // Both requests are started from init, and each has its own result callback below.
        getPresenter().getShareCount(hashMap, false, true);
        getPresenter().getShareDetail(hashMap, false, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back_left) {
            finish();
        }
    }

    @Override
    public void getShareCountResult(BaseResponse<ShareCountModel> baseResponse) {
        // Income gets a yuan-sign prefix, so if getIncome() gives 12.5 the label reads ￥12.5. The
        // two counts get fixed Chinese labels.
        share_income_tv.setText("￥" + baseResponse.getData().getIncome());
        share_user_num.setText("推荐用户：" + baseResponse.getData().getUserNum());
        share_business_num.setText("推荐商家：" + baseResponse.getData().getBusinessNum());
    }

    @Override
    public void getShareDetailResult(BaseResponse<List<ShareDetailModel>> baseResponse) {
        // hasRows decides which of the two views is visible: with 3 entries the list shows and
        // empty_tv hides, and with 0 entries it is the other way round.
        boolean hasRows = baseResponse.getData().size() > 0;
        // A new adapter is set for each result, replacing any earlier list.
        share_recyclerView.setAdapter(new ShareDetailAdapter(R.layout.mine_item_share, baseResponse.getData()));
        // The empty text is set again here because getError may have left an error message in the
        // same label.
        empty_tv.setText(getResources().getString(R.string.app_share_empty));
        empty_tv.setVisibility(hasRows ? View.GONE : View.VISIBLE);
        share_recyclerView.setVisibility(hasRows ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getError(String error) {
        // The label used for the empty state also carries the error, and the list is hidden.
        empty_tv.setText(error);
        empty_tv.setVisibility(View.VISIBLE);
        share_recyclerView.setVisibility(View.GONE);
    }
}
