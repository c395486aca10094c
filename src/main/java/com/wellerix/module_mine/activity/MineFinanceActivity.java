/*
 * Shows the user's finance summary (today's income and expenses plus highlighted totals) above a
 * two-tab list of income or expense records, loaded through the MVP presenter. Summary values
 * arrive as ARouter-injected fields and are written into the header once in init. Each tab
 * selection records its type in typeSelect, then builds a request map and asks the presenter for
 * that type's details. The presenter answers through getAssetsDetailResult or getError, which swap
 * the adapter's data or show the empty/error text view instead of the list.
 */
package com.wellerix.module_mine.activity;

import android.graphics.Typeface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.TabIdEntity;
import com.wellerix.lib_common.bean.model.BusinessFinanceModel;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.lib_common.widget.decoration.DividerItemDecoration;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.adapter.MineFinanceAdapter;
import com.wellerix.module_mine.contract.MineFinanceContract;
import com.wellerix.module_mine.presenter.MineFinancePrensenter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ARouter opens this screen by this path; callers pass the autowired values below as route extras.
 */
@Route(path = "/mine/MineFinanceActivity")
public class MineFinanceActivity extends BaseActivity<MineFinanceContract.View,
        MineFinanceContract.Presenter> implements MineFinanceContract.View,
        View.OnClickListener {

    private RelativeLayout rl_back_left, chock_tv_right;
    private TextView title_tv, mine_finance_today_income,
            mine_finance_today_income_num, mine_finance_all_income,
            mine_finance_today_pay, mine_finance_today_pay_num,
            mine_finance_all_pay, empty_tv;
    private CommonTabLayout mine_wallet_commonTabLayout;
    private RecyclerView mine_wallet_recyclerView;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * TAB_TYPE_NAME and TAB_TYPE are parallel arrays indexed by tab position, so position 0
     * requests type 1 and position 1 requests type 2. init loops over the names and indexes the
     * types with the same index, so both must keep the same length.
     */
    private static final String[] TAB_TYPE_NAME = {"收益明细", "支出明细"};
    private static final int[] TAB_TYPE = {1, 2};
    private List<BusinessFinanceModel> businessFinanceModels = new ArrayList<>();
    private MineFinanceAdapter mineFinanceAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Type of the most recently requested tab, handed to the adapter when results come back; the
     * constructor starts it at 1 to match the first request made in init.
     */
    private int typeSelect;

    /**
     * These fields are left non-private so ARouter's generated injector can assign the route
     * extras to them.
     */
    @Autowired
    long userId;
    @Autowired
    int userRole;
    @Autowired
    int userType;
    @Autowired
    String withDrawAccount;
    @Autowired
    double incomeToday;
    @Autowired
    double incomeAll;
    @Autowired
    double outToday;
    @Autowired
    double outAll;

    public MineFinanceActivity() {
        typeSelect = 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_finance;
    }

    @Override
    public MineFinanceContract.Presenter createPresenter() {
        return new MineFinancePrensenter(this);
    }

    @Override
    public MineFinanceContract.View createView() {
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

        mine_finance_today_income = (TextView) findViewById(R.id.mine_finance_today_income);
        mine_finance_today_income_num = (TextView) findViewById(R.id.mine_finance_today_income_num);
        mine_finance_all_income = (TextView) findViewById(R.id.mine_finance_all_income);

        mine_finance_today_pay = (TextView) findViewById(R.id.mine_finance_today_pay);
        mine_finance_today_pay_num = (TextView) findViewById(R.id.mine_finance_today_pay_num);
        mine_finance_all_pay = (TextView) findViewById(R.id.mine_finance_all_pay);

        mine_wallet_commonTabLayout = (CommonTabLayout) findViewById(R.id.mine_wallet_commonTabLayout);
        mine_wallet_recyclerView = (RecyclerView) findViewById(R.id.mine_wallet_recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        empty_tv = (TextView) findViewById(R.id.empty_tv);

        title_tv.setText(getResources().getString(R.string.mine_wallet_business_title));
        chock_tv_right.setVisibility(View.GONE);
        rl_back_left.setOnClickListener(this);

        // String.valueOf on a double prints its plain Java form, e.g. 12.5 becomes "12.5" and 3
        // becomes "3.0".
        mine_finance_today_income_num.setText(String.valueOf(incomeToday));
        mine_finance_today_pay_num.setText(String.valueOf(outToday));

        for (int i = 0; i < TAB_TYPE_NAME.length; i++) {

            mTabEntities.add(new TabIdEntity(TAB_TYPE_NAME[i], TAB_TYPE[i]));
        }

        mine_wallet_commonTabLayout.setTabData(mTabEntities);
        mine_wallet_commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // typeSelect is updated before the request is sent so that getAssetsDetailResult
                // tags the adapter with the newly chosen type.
                smartRefreshLayout.autoRefresh();
                typeSelect = TAB_TYPE[position];
                getAssetsdetail(TAB_TYPE[position]);

            }

            // Left empty, so tapping the tab that is already selected sends no new request.
            @Override
            public void onTabReselect(int position) {

            }
        });

        // Income totals get the red value colour and expense totals get the green one, chosen by
        // the last argument.
        setMyTextColor(mine_finance_all_income, "总收益：" + incomeAll, false);
        setMyTextColor(mine_finance_all_pay, "总支出：" + outAll, true);

        // The adapter has to exist before the first request, because the result callback calls
        // methods on mineFinanceAdapter.
        initDetailList();
        getAssetsdetail(1);
    }

    /**
     * Writes inStr into the view, then restyles it: the first four characters stay black and the
     * rest is coloured and bold. For "总收益：" + 12.5 the text is "总收益：12.5", eight characters, so
     * 0–4 is black and 4–8 is red and bold.
     */
    private void setMyTextColor(TextView mTextView, String inStr, boolean IsPay) {

        ForegroundColorSpan headSpan = new ForegroundColorSpan(getResources().getColor(R.color.black)),
                thanSpan;

        if (IsPay) {
            thanSpan = new ForegroundColorSpan(getResources().getColor(R. color.wallet_green));
        } else {
            thanSpan = new ForegroundColorSpan(getResources().getColor(R. color.wallet_red));
        }
        mTextView.setText(inStr);
        SpannableStringBuilder spanStr = new SpannableStringBuilder(mTextView.getText().toString()); //创建spannable对象

        // The fixed end index 4 equals the length of the "总收益："/"总支出：" prefixes; a prefix of
        // another length would need a matching index.
        spanStr.setSpan(headSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(thanSpan, 4, mTextView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 4, mTextView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(spanStr);
    }

    private void initDetailList() {

        // Vertical, non-reversed list whose layout manager always reports that it can scroll
        // vertically.
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mine_wallet_recyclerView.setLayoutManager(lm);
        mine_wallet_recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mine_wallet_recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the list does not pass scroll events up to a scrolling
        // parent.
        mine_wallet_recyclerView.setNestedScrollingEnabled(false);
        mineFinanceAdapter = new MineFinanceAdapter(this, R.layout.mine_item_wallet, businessFinanceModels);
        mine_wallet_recyclerView.setAdapter(mineFinanceAdapter);
        mineFinanceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rl_back_left) {

            finish();
        }
    }

    @Override

    public void getAssetsDetailResult(BaseResponse<List<BusinessFinanceModel>> data) {

        // The field now refers to the response list itself, and that same list is handed to the
        // adapter below.
        businessFinanceModels = data.getData();

        // A non-empty list shows the list and hides the empty text; an empty list only swaps
        // visibility and leaves the adapter's previous rows in place.
        if (businessFinanceModels.size() > 0) {

            empty_tv.setVisibility(View.GONE);
            mine_wallet_recyclerView.setVisibility(View.VISIBLE);
            mineFinanceAdapter.setNewData(businessFinanceModels);
            // The selected type is passed with the data so the adapter can tell which tab the rows
            // belong to.
            mineFinanceAdapter.setSelectedType(typeSelect);
            mineFinanceAdapter.notifyDataSetChanged();

        } else {

            empty_tv.setVisibility(View.VISIBLE);
            mine_wallet_recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void getError(String error) {

        // Failures clear the current list and show the error message in the empty view in place of
        // the list.
        businessFinanceModels.clear();
        empty_tv.setText(error);
        empty_tv.setVisibility(View.VISIBLE);
        mine_wallet_recyclerView.setVisibility(View.GONE);

    }

    /**
     * Builds the request parameters (record type, user id and user type) and passes them to the
     * presenter; the two booleans go through unchanged.
     */
    public void getAssetsdetail(int type) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("userId",userId);
        hashMap.put("userType", 2);
        getPresenter().getAssetsDetail(hashMap, false, true);

    }

}
