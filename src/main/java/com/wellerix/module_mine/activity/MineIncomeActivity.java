/*
 * Shows the user's wallet income figure and a list of wallet records loaded through the MVP
 * presenter. init fills the header from the ARouter-injected incomeNum, sets up the list, then
 * requests type 3 records with the injected user id and user type. The presenter returns rows
 * through getAssetsDetailResult, which replaces the adapter's data with the new list.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.WalletModel;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.lib_common.widget.decoration.DividerItemDecoration;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.adapter.MineWalletAdapter;
import com.wellerix.module_mine.contract.MineIncomeContract;
import com.wellerix.module_mine.presenter.MineIncomePrensenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ARouter opens this screen by this path; the autowired fields below are read from the route
 * extras.
 */
@Route(path = "/mine/MineIncomeActivity")
public class MineIncomeActivity extends BaseActivity<MineIncomeContract.View,
        MineIncomeContract.Presenter> implements MineIncomeContract.View,
        View.OnClickListener {

    private RelativeLayout rl_back_left, chock_tv_right;
    private TextView title_tv, mine_income_num;
    private RecyclerView mine_income_recyclerView;
    private List<WalletModel> incomeModels = new ArrayList<>();
    private MineWalletAdapter mineIncomeAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    public int mNextRequestPage = 1;
    /**
     * Non-private so ARouter's generated injector can assign these values from the route extras.
     */
    @Autowired
    long userId;
    @Autowired
    long walletId;
    @Autowired
    int userType;
    @Autowired
    int incomeNum;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_income;
    }

    @Override
    public MineIncomeContract.Presenter createPresenter() {
        return new MineIncomePrensenter(this);
    }

    @Override
    public MineIncomeContract.View createView() {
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

        mine_income_num = (TextView) findViewById(R.id.mine_income_num);
        mine_income_recyclerView = (RecyclerView) findViewById(R.id.mine_income_recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);

        rl_back_left.setOnClickListener(this);
        title_tv.setText(getResources().getText(R.string.mine_wallet_title));
        chock_tv_right.setVisibility(View.GONE);

        // incomeNum is an int, so the header shows a whole number such as "120".
        mine_income_num.setText(String.valueOf(incomeNum));
        // The list and adapter are set up before the request so the result callback always finds
        // mineIncomeAdapter ready.
        initDetailList();

        // Type 3 selects this screen's record set; the finance screen uses 1 and 2 for its tabs.
        getAssetsDetail(3);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back_left) {

            finish();
        }
    }

    private void initDetailList() {

        // Vertical list whose layout manager always allows vertical scrolling, with nested
        // scrolling turned off below.
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mine_income_recyclerView.setLayoutManager(lm);
        mine_income_recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mine_income_recyclerView.setItemAnimator(new DefaultItemAnimator());
        mine_income_recyclerView.setNestedScrollingEnabled(false);

        mineIncomeAdapter = new MineWalletAdapter(this, R.layout.mine_item_wallet, incomeModels);
        mine_income_recyclerView.setAdapter(mineIncomeAdapter);
        // The click listener is present but does nothing, so tapping a row has no effect.
        mineIncomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });
    }

    /**
     * Replaces the field and the adapter data with the response list on every result, with no
     * separate empty-state handling.
     */
    @Override
    public void getAssetsDetailResult(BaseResponse<List<WalletModel>> data) {

        incomeModels = data.getData();
        mineIncomeAdapter.setNewData(incomeModels);
        mineIncomeAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the finance screen, this sends the injected userType along with the record type and
     * user id.
     */
    public void getAssetsDetail(int type) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("userId", userId);
        hashMap.put("userType", userType);

        getPresenter().getAssetsDetail(hashMap, false, true);
    }
}
