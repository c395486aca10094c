/*
 * Shows the user's orders under three tabs, each mapped to a state code sent to the presenter.
 * Every request carries userId and userType, both read from the "Cookies_Prefs" preferences.
 * orderType holds the selected tab's code and is shared by tab changes, pull-to-refresh and
 * load-more. getOrderListResult replaces the list or shows an empty message, and getError shows
 * the error text instead. Tapping an order opens its detail screen for a result; coming back with
 * RESULT_CANCELED reloads state 0.
 */
package com.wellerix.module_mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.TabIdEntity;
import com.wellerix.lib_common.bean.model.MineOrderModel;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.ConstantUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.lib_common.widget.decoration.DividerItemDecoration;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.adapter.MineOrderAdapter;
import com.wellerix.module_mine.contract.MineOrderContract;
import com.wellerix.module_mine.presenter.MineOrderPresenter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/mine/MineOrderActivity")
public class MineOrderActivity extends BaseActivity<MineOrderContract.View, MineOrderContract.Presenter> implements MineOrderContract.View, View.OnClickListener {
    private RelativeLayout rl_back_left;
    private TextView title_tv;
    private RelativeLayout chock_tv_right;
    private CommonTabLayout mine_order_commonTabLayout;
    private RecyclerView mine_order_recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView empty_tv;
    /**
     * TAB_TYPE_NAME and TAB_TYPE are parallel arrays and must stay the same length. Tab i shows
     * name i and requests state TAB_TYPE[i], so the second tab sends 5 and the third sends 4.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private static final String[] TAB_TYPE_NAME = {"待完成", "已完成", "已取消"};
    private static final int[] TAB_TYPE = {0, 5, 4};
    /**
     * This list is given to the adapter at creation, then replaced by each reply's list. The item
     * click handler reads its positions from whatever list this field holds.
     */
    private List<MineOrderModel> mineOrderModels = new ArrayList<>();
    /**
     * Starts at 0 to match the first tab; the refresh and load-more listeners read it.
     */
    int orderType = 0;
    private MineOrderAdapter mineOrderAdapter;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back_left) {
            finish();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_order;
    }

    @Override
    public MineOrderContract.Presenter createPresenter() {
        return new MineOrderPresenter(this);
    }

    @Override
    public MineOrderContract.View createView() {
        return this;
    }

    long userId;

    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        SharedPreferences sharedPreferences = ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE);
        // user_id is stored as a string. A missing key gives 0; a non-numeric value makes
        // Long.parseLong throw NumberFormatException during init.
        userId = Long.parseLong(sharedPreferences.getString("user_id", "0"));
        rl_back_left = (RelativeLayout) findViewById(R.id.rl_back_left);
        title_tv = (TextView) findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) findViewById(R.id.chock_tv_right);
        mine_order_commonTabLayout = (CommonTabLayout) findViewById(R.id.mine_order_commonTabLayout);
        mine_order_recyclerView = (RecyclerView) findViewById(R.id.mine_order_recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        title_tv.setText(getResources().getString(R.string.mine_order_title));
        rl_back_left.setOnClickListener(this);
        chock_tv_right.setVisibility(View.GONE);
        // Each tab entity pairs a name with its state code, keeping the two arrays aligned by
        // index.
        for (int i = 0; i < TAB_TYPE_NAME.length; i++) {
            mTabEntities.add(new TabIdEntity(TAB_TYPE_NAME[i], TAB_TYPE[i]));
        }
        mine_order_commonTabLayout.setTabData(mTabEntities);
        mine_order_commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The new tab's list is requested directly with its code. orderType is then
                // updated before autoRefresh, so the refresh listener, which reads orderType, also
                // asks for the new tab.
                getOrderList(TAB_TYPE[position]);
                orderType = TAB_TYPE[position];
                smartRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOrderList(orderType);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // getOrderList sends no page or offset, so load-more repeats the refresh request.
                // Its reply replaces the list rather than adding to it.
                getOrderList(orderType);
            }
        });
        // initOrderList runs before the first request, so mineOrderAdapter exists when a reply
        // reaches getOrderListResult.
        initOrderList();
        getOrderList(0);
    }

    private void initOrderList() {
        // The layout manager is vertical and always allows vertical scrolling.
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mine_order_recyclerView.setLayoutManager(lm);
        mine_order_recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mine_order_recyclerView.setItemAnimator(new DefaultItemAnimator());
        mine_order_recyclerView.setNestedScrollingEnabled(true);
        mineOrderAdapter = new MineOrderAdapter(MineOrderActivity.this, R.layout.mine_item_order_black, mineOrderModels);
        mine_order_recyclerView.setAdapter(mineOrderAdapter);
        mineOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isNotFastClick()) {
                    // The detail screen's extras are read from the tapped model at the time of the
                    // tap. Request code 1 is passed, but onActivityResult does not check it.
                    ARouter.getInstance().build("/home/HomeOrderDetailActivity")
                            .withInt("stateType", mineOrderModels.get(position).getStatus())
                            .withLong("orderSn", mineOrderModels.get(position).getOrderSn())
                            .withLong("orderId", mineOrderModels.get(position).getOrderId())
                            .withLong("userId", userId)
                            .withLong("businessId", mineOrderModels.get(position).getBusinessId())
                            // started for a result, so coming back reaches onActivityResult
                            .navigation(MineOrderActivity.this, 1);
                }
            }
        });
    }

    /**
     * userType is read from the preferences on each call, defaulting to "1"; Integer.parseInt
     * throws on a non-numeric value. state carries the tab's code, e.g. 5 for the second tab.
     */
    private void getOrderList(int orderType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        SharedPreferences sharedPreferences = ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE);
        hashMap.put("userType", Integer.parseInt(sharedPreferences.getString("user_type", "1")));
        hashMap.put("state", orderType);
        getPresenter().getOrderList(hashMap, false, true);
    }

    @Override
    public void getOrderListResult(BaseResponse<List<MineOrderModel>> data) {
        // The reply's list becomes both this field and the adapter's data, so the click handler
        // and the adapter use the same list.
        mineOrderModels = data.getData();
        if (mineOrderModels.size() > 0) {
            empty_tv.setVisibility(View.GONE);
            mine_order_recyclerView.setVisibility(View.VISIBLE);
            mineOrderAdapter.setNewData(mineOrderModels);
            mineOrderAdapter.notifyDataSetChanged();
        } else {
            empty_tv.setText(R.string.mine_order_empty);
            empty_tv.setVisibility(View.VISIBLE);
            mine_order_recyclerView.setVisibility(View.GONE);
        }
        // Both indicators are finished, so whichever gesture started the request stops spinning.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void getError(String error) {
        // The held list is cleared without notifying the adapter; the recycler is hidden and the
        // error text shown instead.
        mineOrderModels.clear();
        empty_tv.setText(error);
        empty_tv.setVisibility(View.VISIBLE);
        mine_order_recyclerView.setVisibility(View.GONE);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_CANCELED return reloads. It always asks for state 0, whatever tab and
        // orderType are selected.
        if (resultCode == RESULT_CANCELED) {
            getOrderList(0);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent means later getIntent calls return it instead of the one that
        // first started the screen.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is set only in initOrderList, hence the null check; its timers are cancelled
        // when the screen is destroyed.
        if (mineOrderAdapter != null) {
            mineOrderAdapter.cancelAllTimers();
        }
    }
}
