/*
 * Shows the signed-in user's profile page: it reads the cached identity from the "Cookies_Prefs"
 * shared preferences, shows it at once, then asks the presenter for profile details and an asset
 * summary, whose results arrive through the contract's callbacks. Those callbacks copy the wallet
 * figures into fields, and every navigation call reads those fields when it builds an ARouter
 * route's extras, so a tap before the first asset result sends the zero defaults. The function
 * grid and the clickable views route to other screens, and both pull-to-refresh and load-more
 * simply repeat the asset request.
 */
package com.wellerix.module_mine.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerix.lib_common.base.BaseLazyFragment;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.AssetsModel;
import com.wellerix.lib_common.bean.model.MyFunctionModel;
import com.wellerix.lib_common.bean.model.UserInfoModel;
import com.wellerix.lib_common.utils.BaseEvent;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.ConstantUtils;
import com.wellerix.lib_common.utils.DateUtils;
import com.wellerix.lib_common.widget.ShapeImageView;
import com.wellerix.lib_common.widget.decoration.HomeGridDecoration;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.adapter.MineFunctionAdapter;
import com.wellerix.module_mine.contract.MineContract;
import com.wellerix.module_mine.presenter.MinePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own MVP view and as the one click listener for all the header and wallet views wired
 * in init.
 */
public class MineNewFragment extends BaseLazyFragment<MineContract.View, MineContract.Presenter> implements MineContract.View, View.OnClickListener {

    private RelativeLayout chock_tv_right;
    private RelativeLayout mine_user_wallet_all, mine_user_wallet_deposit, mine_user_wallet_available, mine_head_rl;
    private TextView mine_setting_des;
    private ImageView mine_setting_image, mine_user_address_right, mine_user_sex_image;
    private Button button_change;
    private TextView recommend_user, recommend_business, mine_user_name, mine_user_vip, mine_user_age, mine_user_address,
            mine_user_all_income_tv, mine_user_all_income_num, mine_user_today_income, mine_user_today_income_num, mine_user_all_remainder_num,
            mine_user_all_remainder_tv;
    private ShapeImageView mine_user_head;
    private LinearLayout view_ll2, mine_share_user, mine_share_business, user_finance_ll, mine_user_share_ll;
    private RecyclerView mine_gridView;
    private SmartRefreshLayout smartRefreshLayout_mine;

    /**
     * Copied from shared preferences in init and passed to later screens as route extras; the
     * profile callback updates the views but not these fields.
     */
    private String userAvatar, userNickName;
    /**
     * walletId starts at 0 and only gets a real value from getMyAssetsResult.
     */
    private long userId, walletId = 0;
    /**
     * Wallet figures start at zero and are overwritten on each asset result; navigation reads
     * whatever values are current when the tap happens.
     */
    private double balanceNum = 0, incomeToday = 0, incomeAll = 0, outToday = 0, outAll = 0;
    /**
     * userType is 2 for the business identity; from the shown code, any other value takes the user
     * branches. userRole 1 and 2 pick the plus and manager labels, and other values count as
     * general.
     */
    private int userRole, userType, incomeNum = 0;
    private String withDrawAccount = "";
    private MineFunctionAdapter mineFunctionAdapter;

    /**
     * Replaced in initFunctions by the list handed to the adapter, so the item click listener and
     * the adapter read the same list.
     */
    private List<MyFunctionModel> myFunctionModels = new ArrayList<>();

    @Override
    public void init(View rootView) {
        // Preferences hold strings, so the ids are parsed here. A stored value that is not a
        // number makes parseLong or parseInt throw. A missing key falls back to "0" for id and
        // role, and to "1" for type, which is the user identity.
        userId = Long.parseLong(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_id", "0"));
        userAvatar = ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_avatar", "");
        userNickName = ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_nick", "");
        userRole = Integer.parseInt(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_role", "0"));
        userType = Integer.parseInt(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_type", "1"));
        chock_tv_right = (RelativeLayout) rootView.findViewById(R.id.chock_tv_right);
        mine_user_head = (ShapeImageView) rootView.findViewById(R.id.mine_user_head);
        mine_user_name = (TextView) rootView.findViewById(R.id.mine_user_name);
        mine_user_vip = (TextView) rootView.findViewById(R.id.mine_user_vip);
        mine_user_sex_image = (ImageView) rootView.findViewById(R.id.mine_user_sex_image);
        mine_user_age = (TextView) rootView.findViewById(R.id.mine_user_age);
        mine_user_address = (TextView) rootView.findViewById(R.id.mine_user_address);
        mine_user_address_right = (ImageView) rootView.findViewById(R.id.mine_user_address_right);
        view_ll2 = (LinearLayout) rootView.findViewById(R.id.view_ll2);
        mine_head_rl = (RelativeLayout) rootView.findViewById(R.id.mine_head_rl);
        recommend_user = (TextView) rootView.findViewById(R.id.recommend_user);
        mine_share_user = (LinearLayout) rootView.findViewById(R.id.mine_share_user);
        recommend_business = (TextView) rootView.findViewById(R.id.recommend_business);
        mine_share_business = (LinearLayout) rootView.findViewById(R.id.mine_share_business);
        mine_user_share_ll = (LinearLayout) rootView.findViewById(R.id.mine_user_share_ll);
        mine_user_all_income_tv = (TextView) rootView.findViewById(R.id.mine_user_all_income_tv);
        mine_user_all_income_num = (TextView) rootView.findViewById(R.id.mine_user_all_income_num);
        mine_user_wallet_all = (RelativeLayout) rootView.findViewById(R.id.mine_user_wallet_all);
        mine_user_today_income = (TextView) rootView.findViewById(R.id.mine_user_today_income);
        mine_user_today_income_num = (TextView) rootView.findViewById(R.id.mine_user_today_income_num);
        mine_user_wallet_deposit = (RelativeLayout) rootView.findViewById(R.id.mine_user_wallet_deposit);
        mine_user_all_remainder_tv = (TextView) rootView.findViewById(R.id.mine_user_all_remainder_tv);
        mine_user_all_remainder_num = (TextView) rootView.findViewById(R.id.mine_user_all_remainder_num);
        mine_user_wallet_available = (RelativeLayout) rootView.findViewById(R.id.mine_user_wallet_available);
        user_finance_ll = (LinearLayout) rootView.findViewById(R.id.user_finance_ll);
        mine_setting_des = (TextView) rootView.findViewById(R.id.mine_setting_des);
        mine_setting_image = (ImageView) rootView.findViewById(R.id.mine_setting_image);
        mine_gridView = (RecyclerView) rootView.findViewById(R.id.mine_gridView);
        button_change = (Button) rootView.findViewById(R.id.button_change);
        smartRefreshLayout_mine = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout_mine);
        chock_tv_right.setOnClickListener(this);
        mine_user_head.setOnClickListener(this);
        mine_user_name.setOnClickListener(this);
        mine_user_vip.setOnClickListener(this);
        view_ll2.setOnClickListener(this);
        mine_share_user.setOnClickListener(this);
        mine_share_business.setOnClickListener(this);
        mine_user_wallet_all.setOnClickListener(this);
        mine_user_wallet_deposit.setOnClickListener(this);
        mine_user_wallet_available.setOnClickListener(this);
        mine_setting_des.setOnClickListener(this);
        mine_setting_image.setOnClickListener(this);
        button_change.setOnClickListener(this);
        mine_user_today_income_num.setOnClickListener(this);
        mine_user_all_income_num.setOnClickListener(this);
        mine_user_all_remainder_num.setOnClickListener(this);

        // Keeps the grid from taking focus, so a scrolling parent does not jump to it when its
        // items are laid out.
        mine_gridView.setFocusable(false);
        // Issues the profile request now; the views it fills are updated later in
        // getMyDetailInfoResult.
        getUserInfo();//用户信息
        initFunctions();//初始化用户功能
        // The same default image covers loading, a null model and a failed load. RESOURCE disk
        // caching stores the decoded, transformed image rather than the source data.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_user_image)
                .fallback(R.mipmap.default_user_image)
                .error(R.mipmap.default_user_image)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Draws the cached avatar first, so the header has an image before the profile request
        // returns.
        Glide.with(this).load(userAvatar).apply(options).into(mine_user_head);
        // Maps role to a badge label: 1 is plus, 2 is manager, and anything else, including the
        // default 0, is general.
        if (userRole == 1) {
            mine_user_vip.setText(getResources().getString(R.string.mine_status_plus));
        } else if (userRole == 2) {
            mine_user_vip.setText(getResources().getString(R.string.mine_status_manager));
        } else {
            mine_user_vip.setText(getResources().getString(R.string.mine_status_general));
        }
        mine_user_name.setText(userNickName);
        // The button names the identity to switch to: a business account (type 2) sees the user
        // label, and everyone else sees the business label.
        button_change.setText(getResources().getString(userType == 2 ? R.string.mine_status_user : R.string.mine_status_business));
        // Requests the asset summary. Both refresh and load-more rerun this same call, so the
        // result and error callbacks must end both indicators.
        getMyAssets();
        smartRefreshLayout_mine.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMyAssets();
            }
        });
        smartRefreshLayout_mine.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMyAssets();
            }
        });
    }

    /**
     * 初始化GridView
     */
    private void initFunctions() {
        // Three columns; with eight or nine entries from getFunctions, this gives three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mine_gridView.setLayoutManager(gridLayoutManager);
        mine_gridView.addItemDecoration(new HomeGridDecoration(getContext(), 12.0f));
        mine_gridView.setItemAnimator(new DefaultItemAnimator());
        myFunctionModels = getFunctions();
        mineFunctionAdapter = new MineFunctionAdapter(getContext(), R.layout.mine_item_gridview, myFunctionModels);
        mine_gridView.setAdapter(mineFunctionAdapter);
        mineFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routes by the item's function id, not its position, so leaving out the withdraw
                // entry does not shift the later cases. For example, with userType 2, position 2
                // is id 4 (account), while with userType 1 it is id 3 (withdraw).
                gotoActivity(myFunctionModels.get(position).getFunctionId());
            }
        });
    }

    /**
     * Builds the fixed menu. Ids 1 to 9 match the cases in gotoActivity. Withdraw (id 3) is added
     * only when userType is 1, so other types get eight entries.
     */
    private List<MyFunctionModel> getFunctions() {
        List<MyFunctionModel> data = new ArrayList<>();
        data.add(new MyFunctionModel(1, R.mipmap.icon_function1, "订单"));
        data.add(new MyFunctionModel(2, R.mipmap.icon_function2, "充值"));
        if (userType == 1)
            data.add(new MyFunctionModel(3, R.mipmap.icon_function3, "提现"));
        data.add(new MyFunctionModel(4, R.mipmap.icon_function4, "账户"));
        data.add(new MyFunctionModel(5, R.mipmap.icon_function5, "会员"));
        data.add(new MyFunctionModel(6, R.mipmap.icon_function6, "推店"));
        data.add(new MyFunctionModel(7, R.mipmap.icon_function7, "分享"));
        data.add(new MyFunctionModel(8, R.mipmap.icon_function8, "帮助"));
        data.add(new MyFunctionModel(9, R.mipmap.icon_function9, "客服"));
        return data;
    }

    /**
     * 功能跳转
     *
     * @param index
     */
    private void gotoActivity(int index) {
        // The fast-click guard drops repeated taps, so a double tap does not open the same screen
        // twice.
        if (ClickUtil.isNotFastClick()) {
            //按条件
            switch (index) {
                case 1:
                    //订单
                    if (userType == 2) {
                        // For a business account the order screen is not opened here. An EventBus
                        // event with code 102 and message "0" is posted instead, and its
                        // subscribers decide what to do.
                        sendMsgForLog(102, 0);//发送EVENTBUS，跳转至订单，用户、商家身份各不同
                    } else {
                        ARouter.getInstance().build("/mine/MineOrderActivity").navigation();
                    }
                    break;
                case 2:
                    //充值
                    ARouter.getInstance().build("/mine/MinePayActivity").withLong("userId", userId).withInt("userRole", userRole).navigation();
                    break;
                case 3:
                    //提现
                    ARouter.getInstance().build("/mine/MineCashOutActivity").withString("allMoney", String.valueOf(balanceNum)).withString("withDrawAccount", withDrawAccount).navigation();
                    break;
                case 4:
                    //账户
                    ARouter.getInstance().build(userType == 2 ? "/mine/MineFinanceActivity" : "/mine/MineWalletActivity")
                            .withDouble("balanceNum", balanceNum)
                            .withDouble("incomeToday", incomeToday)
                            .withDouble("incomeAll", incomeAll)
                            .withDouble("outToday", outToday)
                            .withDouble("outAll", outAll)
                            .withInt("userType", userType)
                            .withInt("userRole", userRole)
                            .withLong("userId", userId)
                            .withLong("walletId", walletId)
                            .withString("withDrawAccount", withDrawAccount).navigation();
                    break;
                case 5:
                    //会员
                    ARouter.getInstance().build("/mine/MineVipActivity").withLong("userId", userId).withString("userNickName", userNickName).withString("userAvatar", userAvatar).withInt("userRole", userRole).navigation();
                    break;
                case 6:
                    //推店
                    ARouter.getInstance().build("/mine/MineRecommendActivity").withInt("userType", userType).withLong("userId", userId).navigation();
                    break;
                case 7:
                    //分享
                    ARouter.getInstance().build("/app/MineShareActivity").navigation();
                    break;
                case 8:
                    //帮助
                    ARouter.getInstance().build("/mine/MineHelpActivity").withLong("userId", userId).navigation();
                    break;
                case 9:
                    //客服
                    ARouter.getInstance().build("/mine/MineServiceActivity").withLong("userId", userId).navigation();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public MineContract.Presenter createPresenter() {
        return new MinePresenter(mContext);
    }

    @Override
    public MineContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_new;
    }

    @Override
    public void onClick(View v) {
        // Uses the same fast-click guard as gotoActivity, so a header tap and a grid tap close
        // together can also be throttled.
        if (ClickUtil.isNotFastClick()) {
            //按条件
            if (v.getId() == R.id.button_change) {
                // Opens the identity-switch screen with the cached avatar, role and type.
                ARouter.getInstance().build("/mine/MineStatusActivity").withString("userAvatar", userAvatar).withInt("userRole", userRole).withInt("userType", userType).navigation();
            } else if (v.getId() == R.id.chock_tv_right) {
                // The settings screen gets the full cached identity, including the nickname read
                // from preferences.
                ARouter.getInstance().build("/mine/MineSettingActivity").withInt("userType", userType).withInt("userRole", userRole).withLong("userId", userId).withString("userAvatar", userAvatar).withString("userNickName", userNickName).navigation();
            } else if (v.getId() == R.id.mine_user_all_income_num) {
                //总收入
                ARouter.getInstance().build(userType == 2 ? "/mine/MineFinanceActivity" : "/mine/MineWalletActivity")
                        .withDouble("balanceNum", balanceNum)
                        .withDouble("incomeToday", incomeToday)
                        .withDouble("incomeAll", incomeAll)
                        .withDouble("outToday", outToday)
                        .withDouble("outAll", outAll)
                        .withInt("userType", userType)
                        .withInt("userRole", userRole)
                        .withLong("userId", userId)
                        .withLong("walletId", walletId)
                        .withString("withDrawAccount", withDrawAccount).navigation();
            } else if (v.getId() == R.id.mine_user_today_income_num) {
                //今日收益: users get the income list, which reads incomeNum
                ARouter.getInstance().build(userType == 2 ? "/mine/MineFinanceActivity" : "/mine/MineIncomeActivity")
                        .withInt("incomeNum", incomeNum)
                        .withInt("userType", userType)
                        .withInt("userRole", userRole)
                        .withLong("userId", userId)
                        .withLong("walletId", walletId)
                        .withDouble("balanceNum", balanceNum)
                        .withDouble("incomeToday", incomeToday)
                        .withDouble("incomeAll", incomeAll)
                        .withDouble("outToday", outToday)
                        .withDouble("outAll", outAll)
                        .withString("withDrawAccount", withDrawAccount).navigation();
            } else if (v.getId() == R.id.mine_user_all_remainder_num) {
                //总余额
                ARouter.getInstance().build(userType == 2 ? "/mine/MineFinanceActivity" : "/mine/MineWalletActivity")
                        .withDouble("balanceNum", balanceNum)
                        .withDouble("incomeToday", incomeToday)
                        .withDouble("incomeAll", incomeAll)
                        .withDouble("outToday", outToday)
                        .withDouble("outAll", outAll)
                        .withInt("userType", userType)
                        .withInt("userRole", userRole)
                        .withLong("userId", userId)
                        .withLong("walletId", walletId)
                        .withString("withDrawAccount", withDrawAccount).navigation();
            } else if (v.getId() == R.id.mine_share_user) {
                //我推荐的用户
                ARouter.getInstance().build("/mine/MineShareDetailActivity").withLong("userId", userId).withInt("tab", 0).navigation();
            } else if (v.getId() == R.id.mine_share_business) {
                //我推荐的商家
                ARouter.getInstance().build("/mine/MineShareDetailActivity").withLong("userId", userId).withInt("tab", 1).navigation();
            }
        }

    }

    @Override
    public void getMyAssetsResult(BaseResponse<AssetsModel> data) {
        walletId = data.getData().getWalletId();
        incomeNum = data.getData().getIncomeCount();
        balanceNum = data.getData().getBalance();
        incomeToday = data.getData().getDaysIncome();
        incomeAll = data.getData().getIncome();
        outToday = data.getData().getDaysOut();
        outAll = data.getData().getOut();
        // The amount is formatted by plain double concatenation, so 12.5 shows as "¥12.5" and a
        // whole 10 as "¥10.0", with no fixed number of decimals.
        mine_user_today_income_num.setText("¥" + incomeToday);
        mine_user_all_income_num.setText("￥" + incomeAll);
        mine_user_all_remainder_num.setText("￥" + balanceNum);
        // Kept for the withdraw and wallet routes, which pass it on as an extra.
        withDrawAccount = data.getData().getWithDrawAccount();
        // The referral counts are shown as plain integers, e.g. 3 becomes "3".
        recommend_user.setText(String.valueOf(data.getData().getUserNum()));//我推荐的用户
        recommend_business.setText(String.valueOf(data.getData().getBusinessNum()));//我推荐的商家
        smartRefreshLayout_mine.finishRefresh();
        smartRefreshLayout_mine.finishLoadMore();
    }

    @Override
    public void getMyDetailInfoResult(BaseResponse<UserInfoModel> data) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_user_image)
                .fallback(R.mipmap.default_user_image)
                .error(R.mipmap.default_user_image)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (data.getData() != null) {
            // A null avatar is changed to "" before loading, so Glide gets a string either way and
            // shows the error or fallback image set in the options.
            Glide.with(this).load(data.getData().getAvatar() != null ? data.getData().getAvatar() : "").apply(options).into(mine_user_head);
            mine_user_name.setText(data.getData().getNickName() != null ? data.getData().getNickName() : "");
            // gender 1 shows the male icon, any other value the female one
            mine_user_sex_image.setImageResource(data.getData().getGender() == 1 ? R.mipmap.icon_sex_man:R.mipmap.icon_sex_woman);
            mine_user_address.setText(data.getData().getAddress() != null ? data.getData().getAddress() : "");
            // A birthday of 0 is taken as unset. INVISIBLE hides the age label but keeps its
            // space, so the layout around it does not shift.
            if (data.getData().getBirthday() == 0) {
                mine_user_age.setVisibility(View.INVISIBLE);
            } else {
                mine_user_age.setVisibility(View.VISIBLE);
                // Formats the timestamp as yyyyMMdd and reads it back as an integer, e.g. a
                // birthday in June 1995 gives 19950612, so dividing by 10000 gives the year 1995.
                int birth = Integer.valueOf(DateUtils.timeStampToDate(data.getData().getBirthday(),"yyyyMMdd"));
                int year = birth / 10000;
                // Keeps the decade within the century: 1995 % 100 is 95, /10 is 9, *10 is 90,
                // giving "90后"; 2012 gives 12, then 1, then 10, giving "10后".
                int yearText = year % 100 / 10 * 10;
                // Years 2000 to 2009 (and 1900 to 1909) come out as 0, which is spelled "00" so
                // the label reads "00后" and not "0后".
                mine_user_age.setText(yearText == 0 ? "00后" : yearText + "后");
            }
        }
    }

    /**
     * 获取我的资产
     */
    public void getMyAssets() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // userId goes into the request as a string while userType stays an Integer; the presenter
        // gets the map as it is.
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("userType", userType);
        getPresenter().myAssets(hashMap, false, true);
    }

    /**
     * 获取我的信息
     */
    public void getUserInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(userId));
        // Asks only by user id; the result arrives in getMyDetailInfoResult.
        getPresenter().myDetailInfo(hashMap, false, true);
    }

    @Override
    public void getError(String error) {
        // Shows the presenter's message and ends both indicators, so a failed refresh or load-more
        // does not leave a spinner running.
        ToastUtils.showShort(error);
        smartRefreshLayout_mine.finishRefresh();
        smartRefreshLayout_mine.finishLoadMore();
    }

    /**
     * @param code          消息码
     * @param MessageNum    消息数量
     */
    private void sendMsgForLog(final int code, int MessageNum) {
        // Wraps the code and the count, as a string, into a BaseEvent and posts it on the default
        // EventBus; only registered subscribers get it.
        BaseEvent event = new BaseEvent();
        event.setCode(code);
        event.setMsg(String.valueOf(MessageNum));
        EventBus.getDefault().post(event);
    }
}
