/*
 * Shows a tab strip with one tab per child service in serviceModels, a pager of title-only
 * fragments under it, and a list of orders for the selected child, city and country. init binds
 * the views, then initNewClassify builds the tabs and pages, and initOrderList builds the list and
 * sends the first request. The presenter answers through getOrderListResult or getError, and each
 * of them ends both the refresh and the load-more spinners. The field serviceId is shared state:
 * the launch extra sets it, onTabSelect replaces it, and every refresh and load-more reads it.
 */
package com.wellerix.module_home.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.OrderModel;
import com.wellerix.lib_common.bean.model.TwelveChildModel;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.ViewFindUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.lib_common.widget.decoration.DividerItemDecoration;
import com.wellerix.lib_common.widget.decoration.HomeGridDecoration;
import com.wellerix.module_home.R;
import com.wellerix.module_home.adapter.HomeClassifyAdapter;
import com.wellerix.module_home.adapter.HomeOrderAdapter;
import com.wellerix.module_home.contract.HomeClassifyOrderContract;
import com.wellerix.module_home.fragment.HomeSimpleCardFragment;
import com.wellerix.module_home.presenter.HomeClassifyPresenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/home/HomeClassifyBusinessActivity")
public class HomeClassifyBusinessActivity extends BaseActivity<HomeClassifyOrderContract.View, HomeClassifyOrderContract.Presenter> implements HomeClassifyOrderContract.View, View.OnClickListener, OnTabSelectListener {

    @Autowired
    String classifyTitle;

    private RecyclerView home_classify_order;
    private RecyclerView home_classify_type;
    private RelativeLayout rl_back_left;
    private RelativeLayout chock_tv_right;
    private TextView title_tv;
    private TextView empty_tv;

    private List<OrderModel> orderModels = new ArrayList<>();
    private HomeOrderAdapter homeOrderAdapter;

    @Autowired(name = "position")
    int index;
    /**
     * Child category whose orders are listed. It starts as the launch extra, and onTabSelect
     * overwrites it with the chosen tab's childId, so later refreshes reload the current tab.
     */
    @Autowired
    long serviceId;
    /**
     * One entry per tab, indexed by tab position. It must be non-null, because initNewClassify
     * sizes the titles from it.
     */
    @Autowired
    ArrayList<TwelveChildModel> serviceModels;
    private HomeClassifyAdapter homeClassifyAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager vp;

    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles, parallel by position to mFragments and serviceModels.
     */
    private String[] mTitles;

    @Autowired
    int cityCode;
    @Autowired
    int countryCode;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back_left) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_classify_order;
    }

    @Override
    public HomeClassifyOrderContract.Presenter createPresenter() {
        return new HomeClassifyPresenter(this);
    }

    @Override
    public HomeClassifyOrderContract.View createView() {
        return this;
    }

    /**
     * The views must be bound before the last two calls, because both of them use the views and
     * initOrderList sends a request whose result is drawn into them.
     */
    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        rl_back_left = findViewById(R.id.rl_back_left);
        title_tv = findViewById(R.id.title_tv);
        chock_tv_right = findViewById(R.id.chock_tv_right);
        home_classify_type = findViewById(R.id.home_classify_type);
        home_classify_order = findViewById(R.id.home_classify_order);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        empty_tv = findViewById(R.id.empty_tv);

        title_tv.setText(classifyTitle);
        chock_tv_right.setVisibility(View.GONE);

        rl_back_left.setOnClickListener(this);

        // Refresh and load-more both reload serviceId, which follows the selected tab, and they
        // send no page argument, so load-more replaces the list rather than appending to it.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOrders(serviceId);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getOrders(serviceId);
            }
        });

        initNewClassify();
        // This runs last because it creates homeOrderAdapter, which getOrderListResult needs, and
        // then it fires the first load.
        initOrderList();
    }

    /**
     * Replaces orderModels with the response list, then either shows that list or shows the empty
     * message in its place. Item clicks index into orderModels, so they always refer to the latest
     * response. The response list must be non-null, because its size is read.
     */
    @Override
    public void getOrderListResult(BaseResponse<List<OrderModel>> data) {
        orderModels = data.getData();
        if (orderModels.size() > 0) {
            empty_tv.setVisibility(View.GONE);
            home_classify_order.setVisibility(View.VISIBLE);
            homeOrderAdapter.setNewData(orderModels);
            homeOrderAdapter.notifyDataSetChanged();
        } else {
            empty_tv.setText(R.string.home_empty);
            empty_tv.setVisibility(View.VISIBLE);
            home_classify_order.setVisibility(View.GONE);
        }

        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Clears the held orders and shows the error text where the list was. The spinners are ended
     * here too, so a failed request does not leave them running.
     */
    @Override
    public void getError(String error) {
        orderModels.clear();
        empty_tv.setText(error);
        empty_tv.setVisibility(View.VISIBLE);
        home_classify_order.setVisibility(View.GONE);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Sets up a four-column grid of serviceModels. Tapping a cell loads that child's orders and
     * marks the cell selected. Unlike onTabSelect, it does not store the id in serviceId, so a
     * later refresh reloads the old id.
     */
    private void initClassify() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        home_classify_type.setLayoutManager(gridLayoutManager);
        home_classify_type.addItemDecoration(new HomeGridDecoration(this, 12.0f));
        home_classify_type.setItemAnimator(new DefaultItemAnimator());
        homeClassifyAdapter = new HomeClassifyAdapter(this, R.layout.home_item_classify, serviceModels);
        home_classify_type.setAdapter(homeClassifyAdapter);

        homeClassifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getOrders(Long.valueOf(serviceModels.get(position).getChildId()));
                homeClassifyAdapter.setSelectedIndex(position);
            }
        });
    }

    /**
     * Builds one title and one HomeSimpleCardFragment for each serviceModels entry; for example,
     * three children give three tabs and three pages. It then binds the tab strip to the pager so
     * that tabs and pages stay in step. The fragments receive only the title, and the order list
     * outside the pager is what changes on selection.
     */
    private void initNewClassify() {
        mTitles = new String[serviceModels.size()];
        for (int i = 0; i < serviceModels.size(); i++) {
            mTitles[i] = serviceModels.get(i).getChildName();
        }
        for (String title : mTitles) {
            mFragments.add(HomeSimpleCardFragment.getInstance(title));
        }
        // These two views are looked up through the window's decor view with ViewFindUtils.
        View decorView = getWindow().getDecorView();
        vp = ViewFindUtils.find(decorView, R.id.vp);
        tabLayout = ViewFindUtils.find(decorView, R.id.home_classify_tab);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        tabLayout.setViewPager(vp, mTitles);
        tabLayout.setOnTabSelectListener(this);
    }

    private void initOrderList() {
        // The override returns true, so the list always reports that it can scroll vertically.
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        home_classify_order.setLayoutManager(lm);
        home_classify_order.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        home_classify_order.setItemAnimator(new DefaultItemAnimator());
        homeOrderAdapter = new HomeOrderAdapter(this, R.layout.home_item_order, orderModels);
        home_classify_order.setAdapter(homeOrderAdapter);

        homeOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the business detail screen with the tapped order's business name and id,
                // but only when ClickUtil.isNotFastClick() allows it.
                if (ClickUtil.isNotFastClick()) {
                    ARouter.getInstance().build("/home/HomeBusinessDetailActivity")
                            .withString("businessName", orderModels.get(position).getBusinessName())
                            .withLong("businessId", orderModels.get(position).getBusinessId())
                            .navigation();
                }
            }
        });

        // The first load uses the serviceId passed in at launch, not the childId of the first tab.
        getOrders(serviceId);
    }

    /**
     * Sends serviceId, city and country as the request map. The parameter hides the field, so
     * passing an id here does not change which id a later refresh uses.
     */
    public void getOrders(long serviceId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("serviceId", serviceId);
        hashMap.put("city", cityCode);
        hashMap.put("country", countryCode);
        getPresenter().getOrderList(hashMap, false, true);
    }

    @Override
    public void onTabSelect(int position) {
        // Saving the id first is what makes a refresh or load-more on this tab request the same
        // child.
        serviceId = Long.valueOf(serviceModels.get(position).getChildId());
        getOrders(serviceId);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Serves the prebuilt fragments and titles by position. The count comes from mFragments, so
     * mTitles must be at least as long. initNewClassify ensures this by building both from
     * serviceModels.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
