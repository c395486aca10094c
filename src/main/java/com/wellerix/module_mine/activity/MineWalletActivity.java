/*
 * Shows the user's wallet: the balance passed in at launch, a button that opens the cash-out
 * screen, and a list of wallet detail rows filtered by three tabs. init() binds the views, builds
 * the tabs and the list, then asks for tab type 1. Each tab change calls getAssetsdetail with that
 * tab's type, which sends a request map to MineWalletPresenter. The presenter answers through
 * getAssetsDetailResult or getError, and both switch between the list and the empty text view.
 * walletModels is the list the adapter was built on, and each result replaces it.
 */
package com.wellerix.module_mine.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.TabIdEntity;
import com.wellerix.lib_common.bean.model.UserWalletDetailModel;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.lib_common.widget.decoration.DividerItemDecoration;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.adapter.MineMoneyDetailAdapter;
import com.wellerix.module_mine.contract.MineWalletContract;
import com.wellerix.module_mine.presenter.MineWalletPresenter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/mine/MineWalletActivity")
public class MineWalletActivity extends BaseActivity<MineWalletContract.View, MineWalletContract.Presenter> implements MineWalletContract.View, View.OnClickListener {
    private RelativeLayout rl_back_left;
    private TextView title_tv;
    private RelativeLayout chock_tv_right;
    private TextView mine_wallet_balance_all;
    private Button button_submit;
    private CommonTabLayout mine_wallet_commonTabLayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * TAB_TYPE_NAME and TAB_TYPE are matched by index, so both arrays must stay the same length;
     * tab position 1 sends type 2.
     */
    private static final String[] TAB_TYPE_NAME = new String[]{"全部明细", "收入明细", "提现明细"};
    private static final int[] TAB_TYPE = new int[]{1, 2, 3};

    /**
     * Filled by ARouter at launch and shown once in init(); it is never refreshed on this screen.
     */
    @Autowired
    double balanceNum;
    @Autowired
    long walletId;
    @Autowired
    long userId;
    @Autowired
    int userType;

    /**
     * Passed on unchanged to the cash-out screen.
     */
    @Autowired
    String withDrawAccount;

    private RecyclerView mine_wallet_recyclerView;
    private MineMoneyDetailAdapter mineWalletAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView empty_tv;
    /**
     * Starts empty as the adapter's first data; getAssetsDetailResult points it at each server
     * list in turn.
     */
    private List<UserWalletDetailModel> walletModels = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Clicks that come too fast after the last one are dropped, so a double tap neither
        // finishes twice nor opens two cash-out screens.
        if (ClickUtil.isNotFastClick()) {
            if (v.getId() == R.id.rl_back_left) {
                finish();
            } else if (v.getId() == R.id.button_submit) {
                // The amount sent is the balance text as shown, which init() formats with
                // String.valueOf, so a balance of 12.5 goes as "12.5".
                ARouter.getInstance().build("/mine/MineCashOutActivity").withString("allMoney", mine_wallet_balance_all.getText().toString()).withString("withDrawAccount", withDrawAccount).navigation();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_wallet;
    }

    @Override
    public MineWalletContract.Presenter createPresenter() {
        return new MineWalletPresenter(this);
    }

    @Override
    public MineWalletContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        // The status bar is set to translucent with dark icons before the views are looked up.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        rl_back_left = (RelativeLayout) findViewById(R.id.rl_back_left);
        title_tv = (TextView) findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) findViewById(R.id.chock_tv_right);
        mine_wallet_balance_all = (TextView) findViewById(R.id.mine_wallet_balance_all);
        button_submit = (Button) findViewById(R.id.button_submit);
        mine_wallet_commonTabLayout = (CommonTabLayout) findViewById(R.id.mine_wallet_commonTabLayout);
        mine_wallet_recyclerView = (RecyclerView) findViewById(R.id.mine_wallet_recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        empty_tv = (TextView) findViewById(R.id.empty_tv);

        title_tv.setText(getResources().getString(R.string.mine_wallet_title));
        mine_wallet_balance_all.setText(String.valueOf(balanceNum));
        // The right-hand action of the shared title bar is hidden on this screen.
        chock_tv_right.setVisibility(View.GONE);

        rl_back_left.setOnClickListener(this);
        button_submit.setOnClickListener(this);

        // Builds one tab entity per name, each carrying its type number from the matching index.
        for (int i = 0; i < TAB_TYPE_NAME.length; i++) {
            mTabEntities.add(new TabIdEntity(TAB_TYPE_NAME[i], TAB_TYPE[i]));
        }

        mine_wallet_commonTabLayout.setTabData(mTabEntities);
        mine_wallet_commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Starts the refresh header's animation, then requests the rows for the chosen
                // tab's type.
                smartRefreshLayout.autoRefresh();
                getAssetsdetail(TAB_TYPE[position]);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // The adapter must exist before the first request is made, since getAssetsDetailResult
        // hands the rows to it.
        initDetailList();
        // Type 1 matches the first tab, which the tab layout selects at start.
        getAssetsdetail(1);
    }

    /**
     * 初始化明细recyclerview
     */
    private void initDetailList() {
        // The anonymous manager always answers true, so vertical scrolling stays allowed.
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mine_wallet_recyclerView.setLayoutManager(lm);
        mine_wallet_recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mine_wallet_recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list does not pass its scroll on to a parent such as the
        // refresh layout.
        mine_wallet_recyclerView.setNestedScrollingEnabled(false);
        // The adapter is built on walletModels as it stands now, the empty list.
        mineWalletAdapter = new MineMoneyDetailAdapter(this, R.layout.mine_item_wallet, walletModels);
        mine_wallet_recyclerView.setAdapter(mineWalletAdapter);
        mineWalletAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * 获取资产明细
     */
    public void getAssetsdetail(int type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("userId", userId);
        // userType is always sent as 1 here.
        hashMap.put("userType", 1);
        getPresenter().getAssetsDetail(hashMap, false, true);
    }

    /**
     * 我的资产明细
     */
    @Override
    public void getAssetsDetailResult(BaseResponse<List<UserWalletDetailModel>> data) {
        // The field now refers to the server's list; an empty list shows the empty text and hides
        // the list.
        walletModels = data.getData();
        if (walletModels.size() > 0) {
            empty_tv.setVisibility(View.GONE);
            mine_wallet_recyclerView.setVisibility(View.VISIBLE);
            // setNewData swaps in the new list, so rows from the previous tab do not linger.
            mineWalletAdapter.setNewData(walletModels);
            mineWalletAdapter.notifyDataSetChanged();
        } else {
            empty_tv.setVisibility(View.VISIBLE);
            mine_wallet_recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getError(String error) {
        // The error text is written into the same view that is used for an empty list.
        walletModels.clear();
        empty_tv.setText(error);
        empty_tv.setVisibility(View.VISIBLE);
        mine_wallet_recyclerView.setVisibility(View.GONE);
    }
}
