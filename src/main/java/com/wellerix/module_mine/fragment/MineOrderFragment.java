/*
 * Shows the signed-in user's orders in four status tabs as a lazily loaded fragment, with
 * pull-to-refresh and load-more. init reads the user id, builds the tabs, wires the listeners,
 * sets up the list and requests the first tab. Every reload goes through getOrderList, which
 * passes the user id, user type and current status code to the presenter. The presenter answers
 * with getOrderListResult or getError. Each of these switches between the list and the empty text
 * and stops both refresh indicators. Tapping a row opens the order detail route, and the adapter's
 * timers are cancelled when the view is destroyed.
 */
package com.wellerix.module_mine.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerix.lib_common.base.BaseLazyFragment;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.TabIdEntity;
import com.wellerix.lib_common.bean.model.MineOrderModel;
import com.wellerix.lib_common.utils.ConstantUtils;
import com.wellerix.lib_common.widget.decoration.DividerItemDecoration;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.adapter.MineBusinessOrderAdapter;
import com.wellerix.module_mine.contract.MineOrderFragmentContract;
import com.wellerix.module_mine.presenter.MineOrderFragmentPresenter;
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

public class MineOrderFragment extends BaseLazyFragment<MineOrderFragmentContract.View, MineOrderFragmentContract.Presenter> implements MineOrderFragmentContract.View {
    private RelativeLayout rl_back_left, chock_tv_right;
    private TextView title_tv;
    private CommonTabLayout mine_order_commonTabLayout;
    private RecyclerView mine_order_recyclerView;

    /**
     * Parallel to TAB_TYPE: tab i shows TAB_TYPE_NAME[i] and requests state TAB_TYPE[i], so both
     * arrays must keep the same length and order.
     */
    private static final String[] TAB_TYPE_NAME = new String[]{"待接单", "确定到店", "待结算", "已结算"};
    /**
     * Status codes sent as "state"; the fourth tab sends 5, not 4, so a tab position is not the
     * code itself.
     */
    private static final int[] TAB_TYPE = new int[]{1, 2, 3, 5};
    private MineBusinessOrderAdapter mineBusinessOrderAdapter;
    private TextView empty_tv;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Status of the selected tab. It starts at 1 to match tab 0 and the first request in init, and
     * refresh and load-more both read it.
     */
    int orderType = 1;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Backing list handed to the adapter. getOrderListResult replaces this reference with each
     * response, and row clicks index into it, so positions follow the latest result.
     */
    private List<MineOrderModel> mineOrderModels = new ArrayList<>();
    /**
     * Read once in init and sent with every list request and detail navigation; it is 0 when no id
     * is stored.
     */
    private long userId;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_order;
    }

    @Override
    public MineOrderFragmentContract.Presenter createPresenter() {
        return new MineOrderFragmentPresenter(mContext);
    }

    @Override
    public MineOrderFragmentContract.View createView() {
        return this;
    }

    @Override
    public void init(View rootView) {
        SharedPreferences preferences = ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE);
        // The stored value must be numeric: Long.parseLong throws NumberFormatException on
        // anything else, while a missing key falls back to "0".
        userId = Long.parseLong(preferences.getString("user_id", "0"));
        rl_back_left = (RelativeLayout) rootView.findViewById(R.id.rl_back_left);
        title_tv = (TextView) rootView.findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) rootView.findViewById(R.id.chock_tv_right);
        mine_order_commonTabLayout = (CommonTabLayout) rootView.findViewById(R.id.mine_order_commonTabLayout);
        mine_order_recyclerView = (RecyclerView) rootView.findViewById(R.id.mine_order_recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
        empty_tv = (TextView) rootView.findViewById(R.id.empty_tv);

        rl_back_left.setVisibility(View.GONE);
        chock_tv_right.setVisibility(View.GONE);
        title_tv.setText(getResources().getString(R.string.mine_order_title));

        // Pairs each tab title with its status code through TabIdEntity, giving four tabs.
        for (int i = 0; i < TAB_TYPE_NAME.length; i++) {
            mTabEntities.add(new TabIdEntity(TAB_TYPE_NAME[i], TAB_TYPE[i]));
        }
        mine_order_commonTabLayout.setTabData(mTabEntities);
        mine_order_commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab switch sends two requests: this direct one, then the one fired by
                // autoRefresh through onRefresh.
                getOrderList(TAB_TYPE[position]);
                // Must be set before autoRefresh, because the refresh handler reads orderType and
                // would otherwise reload the old tab.
                orderType = TAB_TYPE[position];
                smartRefreshLayout.autoRefresh();
            }

            // Reselecting the current tab does nothing; the user pulls down to reload.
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
                // Sends the same request as a refresh, with no page or offset, so the whole list
                // for the current status is loaded again.
                getOrderList(orderType);
            }
        });
        // The adapter must exist before any response arrives, because getOrderListResult calls it
        // directly.
        initOrderList();
        // First load uses state 1, the code of tab 0, which is the tab shown first.
        getOrderList(1);
    }

    /**
     * 订单列表初始化
     */
    private void initOrderList() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mine_order_recyclerView.setLayoutManager(lm);
        // Draws a vertical divider between order rows.
        mine_order_recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mine_order_recyclerView.setItemAnimator(new DefaultItemAnimator());
        mine_order_recyclerView.setNestedScrollingEnabled(true);
        // Built over the current mineOrderModels list. Later results reach it through setNewData
        // rather than through this reference.
        mineBusinessOrderAdapter = new MineBusinessOrderAdapter(getContext(), R.layout.mine_item_order_black, mineOrderModels);
        mine_order_recyclerView.setAdapter(mineBusinessOrderAdapter);
        mineBusinessOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row's status, order id and order number, plus the user id, to
                // the detail route. Each value is read from mineOrderModels at the clicked
                // position.
                ARouter.getInstance().build("/mine/HomeBusinessOrderDetailActivity")
                        .withInt("stateType", mineOrderModels.get(position).getStatus())
                        .withLong("userId", userId)
                        .withLong("orderId", mineOrderModels.get(position).getOrderId())
                        .withLong("orderSn", mineOrderModels.get(position).getOrderSn())
                        .navigation();
            }
        });

    }


    /**
     * 获取订单类表数据
     *
     * @param orderType 订单状态
     */
    private void getOrderList(int orderType) {
        // Request parameters, serialised to JSON by the presenter. The orderType parameter here
        // hides the field, so callers choose which status is sent.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        // User type is re-read from preferences on every call, defaulting to "1". Integer.parseInt
        // throws if the stored value is not numeric.
        hashMap.put("userType", Integer.parseInt(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_type", "1")));
        hashMap.put("state", orderType);
        // No blocking dialog (isDialog false), and cancelable true is passed through to the
        // request callback.
        getPresenter().getOrderList(hashMap, false, true);
    }


    @Override
    public void getOrderListResult(BaseResponse<List<MineOrderModel>> data) {
        // Expects a non-null list in the response, because size() is called on it at once.
        mineOrderModels = data.getData();
        // A non-empty list hides the empty text and shows the rows; an empty list hides the rows
        // and shows the empty-order message.
        if (mineOrderModels.size()>0) {
            empty_tv.setVisibility(View.GONE);
            mine_order_recyclerView.setVisibility(View.VISIBLE);
            mineBusinessOrderAdapter.setNewData(mineOrderModels);
            mineBusinessOrderAdapter.notifyDataSetChanged();
        } else {
            empty_tv.setText(R.string.mine_order_empty);
            empty_tv.setVisibility(View.VISIBLE);
            mine_order_recyclerView.setVisibility(View.GONE);
        }
        // Both indicators are stopped because refresh, load-more and tab switches all end in this
        // one callback.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void getError(String error) {
        // Empties the backing list and shows the error text in place of the hidden list.
        mineOrderModels.clear();
        empty_tv.setText(error);
        empty_tv.setVisibility(View.VISIBLE);
        mine_order_recyclerView.setVisibility(View.GONE);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is only created in init, so it may still be null if the view is torn down
        // first.
        if (mineBusinessOrderAdapter != null) {
            mineBusinessOrderAdapter.cancelAllTimers();
        }
    }
}
