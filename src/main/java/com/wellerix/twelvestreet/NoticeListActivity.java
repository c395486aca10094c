/*
 * Shows a notification list screen. init wires the back button, hides the right header action and
 * attaches a NoticeAdapter to a vertical list backed by noticeBeans. The empty label's visibility
 * is chosen from that list's size at the moment init runs. Errors reported to this view appear as
 * a short toast.
 */
package com.wellerix.twelvestreet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.ConstantArouter;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.widget.decoration.DividerItemDecoration;
import com.wellerix.twelvestreet.adapter.NoticeAdapter;
import com.wellerix.twelvestreet.bean.NoticeBean;
import com.wellerix.twelvestreet.contract.NoticeListContract;
import com.wellerix.twelvestreet.presenter.NoticeListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知列表
 */
@Route(path = ConstantArouter.PATH_APP_NOTICELISTACTIVITY)
public class NoticeListActivity extends BaseActivity<NoticeListContract.View, NoticeListContract.Presenter> implements NoticeListContract.View, View.OnClickListener {

    private RelativeLayout rl_back_left;
    private RelativeLayout chock_tv_right;
    private TextView title_tv;
    private TextView empty_tv;
    private RecyclerView notice_recyclerView;
    private NoticeAdapter noticeAdapter;
    /**
     * The list given to the adapter; init also checks it for emptiness.
     */
    private List<NoticeBean> noticeBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    public NoticeListContract.Presenter createPresenter() {
        return new NoticeListPresenter(this);
    }

    @Override
    public NoticeListContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        rl_back_left = findViewById(R.id.rl_back_left);
        chock_tv_right = findViewById(R.id.chock_tv_right);
        title_tv = findViewById(R.id.title_tv);
        empty_tv = findViewById(R.id.empty_tv);
        notice_recyclerView = findViewById(R.id.notice_recyclerView);

        // setText with a resource id looks up the string itself, so no getResources().getString
        // call is needed here.
        title_tv.setText(R.string.notice_title);
        chock_tv_right.setVisibility(View.GONE);
        rl_back_left.setOnClickListener(this);

        // A LinearLayoutManager built from only a context lays items out vertically, which matches
        // the vertical divider added next.
        notice_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        notice_recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        noticeAdapter = new NoticeAdapter(this, R.layout.item_notice, noticeBeans);
        notice_recyclerView.setAdapter(noticeAdapter);
        // With noticeBeans empty, as it is at this point, the empty label shows; with any entries
        // it would be hidden.
        empty_tv.setVisibility(noticeBeans.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(String error) {
        // An error only produces a toast; the list and the empty label are left as they are.
        ToastUtils.showShort(error);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back_left) {
            finish();
        }
    }
}
