/*
 * Lists the users or businesses the user has referred, chosen by tab: 1 loads the business list
 * and title, and any other value loads the user list. init sets up a vertical RecyclerView with
 * dividers and fires one presenter request. The matching result callback installs a fresh adapter,
 * and showList switches between the list and the empty hint. getError puts the error text in that
 * same hint view. Both lists share one row layout.
 */
package com.wellerix.module_mine.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.ShareBusinessModel;
import com.wellerix.lib_common.bean.model.ShareUserModel;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.lib_common.widget.decoration.DividerItemDecoration;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.adapter.MineShareBusinessAdapter;
import com.wellerix.module_mine.adapter.MineShareUserAdapter;
import com.wellerix.module_mine.contract.MineShareDetailContract;
import com.wellerix.module_mine.presenter.MineShareDetailPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 我的分享页：tab 0 我推荐的用户，tab 1 我推荐的商家
 */
@Route(path = "/mine/MineShareDetailActivity")
public class MineShareDetailActivity extends BaseActivity<MineShareDetailContract.View, MineShareDetailContract.Presenter> implements MineShareDetailContract.View, View.OnClickListener {
    private RelativeLayout rl_back_left, chock_tv_right;
    private TextView title_tv, empty_tv;
    private RecyclerView mine_share_recyclerView;

    /**
     * Filled by the ARouter injector from the "userId" extra and sent unchanged as the only
     * request parameter.
     */
    @Autowired
    long userId;
    @Autowired
    int tab;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_share_detail;
    }

    @Override
    public MineShareDetailContract.Presenter createPresenter() {
        return new MineShareDetailPresenter(this);
    }

    @Override
    public MineShareDetailContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        rl_back_left = (RelativeLayout) findViewById(R.id.rl_back_left);
        title_tv = (TextView) findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) findViewById(R.id.chock_tv_right);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        mine_share_recyclerView = (RecyclerView) findViewById(R.id.mine_share_recyclerView);
        chock_tv_right.setVisibility(View.GONE);
        rl_back_left.setOnClickListener(this);
        mine_share_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mine_share_recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mine_share_recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both requests send only userId. The tab decides which presenter call and title are used,
        // so a tab of 2 also shows users.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        if (tab == 1) {
            title_tv.setText(getResources().getString(R.string.mine_share_business_title));
            getPresenter().getShareBusinessList(hashMap, false, true);
        } else {
            title_tv.setText(getResources().getString(R.string.mine_share_user_title));
            getPresenter().getShareUserList(hashMap, false, true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back_left) {
            finish();
        }
    }

    @Override
    public void getShareBusinessListResult(BaseResponse<List<ShareBusinessModel>> model) {
        // A new adapter is set on each result rather than updating an existing one, so a repeated
        // result simply replaces the rows.
        mine_share_recyclerView.setAdapter(new MineShareBusinessAdapter(R.layout.mine_item_share, model.getData()));
        // For example, an empty list gives hasRows false, which hides the RecyclerView and shows
        // the empty message.
        showList(model.getData().size() > 0);
    }

    @Override
    public void getShareUserListResult(BaseResponse<List<ShareUserModel>> baseResponse) {
        mine_share_recyclerView.setAdapter(new MineShareUserAdapter(R.layout.mine_item_share, baseResponse.getData()));
        showList(baseResponse.getData().size() > 0);
    }

    private void showList(boolean hasRows) {
        // The hint text is reset every time because getError may have replaced it with an error
        // message.
        empty_tv.setText(getResources().getString(R.string.mine_share_empty));
        empty_tv.setVisibility(hasRows ? View.GONE : View.VISIBLE);
        mine_share_recyclerView.setVisibility(hasRows ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getError(String error) {
        // Reuses the empty hint for the error text and hides the list, so a list shown earlier
        // disappears.
        empty_tv.setText(error);
        empty_tv.setVisibility(View.VISIBLE);
        mine_share_recyclerView.setVisibility(View.GONE);
    }
}
