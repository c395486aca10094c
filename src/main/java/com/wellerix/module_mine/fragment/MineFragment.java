/*
 * Shows the signed-in user's profile card, asset totals and shortcut buttons, and opens other
 * screens through ARouter routes. init reads the id, avatar, nickname, role and type from the
 * "Cookies_Prefs" shared preferences, then binds views, attaches click listeners and runs
 * initData, which fills the card, lays out the page for the user type and asks the presenter for
 * assets. The presenter answers through getMyAssetsResult or getError; both end the
 * pull-to-refresh state, and a successful reply stores the wallet figures in fields that onClick
 * later passes to the target screens. A userType of 2 selects the layout without the VIP controls
 * and user-only shortcuts, and routes wallet taps to the finance screen.
 */
package com.wellerix.module_mine.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.wellerix.lib_common.base.BaseLazyFragment;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.AssetsModel;
import com.wellerix.lib_common.bean.model.UserInfoModel;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.ConstantUtils;
import com.wellerix.lib_common.widget.ShapeImageView;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.contract.MineContract;
import com.wellerix.module_mine.presenter.MinePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

/**
 * 我的页面
 */

public class MineFragment extends BaseLazyFragment<MineContract.View, MineContract.Presenter> implements MineContract.View, View.OnClickListener {
    //标题
    private TextView title_tv;
    /**
     * Title-bar view that opens MineSettingActivity with the cached identity fields.
     */
    private RelativeLayout chock_tv_right;

    //我的信息
    // 顶部卡片
    private ShapeImageView mine_user_head;
    /**
     * Made clickable only when userType is not 2; a tap opens the same VIP screen as the three VIP
     * views.
     */
    private TextView mine_user_name;
    private ImageView mine_user_sex_image;
    private TextView mine_user_age;
    private TextView mine_user_address;
    private ImageView mine_user_address_right;
    /**
     * These three VIP views are hidden for userType 2 and otherwise each opens MineVipActivity.
     */
    private ImageView mine_user_vip_right;
    private TextView mine_user_vip;
    private ImageView mine_user_vip_tag;


    // 今日收益
    private TextView mine_user_today_income_num;

    // 卡券的
    private TextView mine_card_tv;

    /**
     * Hidden for userType 2 and shown otherwise.
     */
    private LinearLayout mine_user_share_ll;
    /**
     * Set from getUserNum and getBusinessNum on each successful assets reply.
     */
    private TextView recommend_user;
    private TextView recommend_business;

    /**
     * Filled in getMyAssetsResult: money values get a currency prefix, and the deposit field shows
     * the income count as a plain integer.
     */
    private TextView mine_user_all_income_num,
            mine_user_today_pay_num,
            mine_user_all_deposit_num,
            mine_user_all_remainder_num;

    // 中部的功能按钮
    private RelativeLayout mine_income_rl,
            mine_order_rl,
            mine_card_rl,
            mine_share_rl,
            mine_help_rl,
            mine_service_rl;

    // 下方的钱包
    private TextView mine_user_all_remainder_tv;
    /**
     * Label is swapped by setStateUi to name the other status; a tap opens MineStatusActivity.
     */
    private Button button_change;
    /**
     * The all and available wallet tiles go to the same route with the same extras, and the
     * deposit tile goes to the income route. The all-pay tile only has its visibility toggled by
     * setStateUi.
     */
    private RelativeLayout mine_user_wallet_all,
            mine_user_wallet_deposit,
            mine_user_wallet_available,
            mine_user_wallet_all_pay,
            mine_share_user, mine_share_business;

    /**
     * Both pull-to-refresh and load-more reload the same asset data; there is no paging.
     */
    private SmartRefreshLayout smartRefreshLayout_mine;

    /**
     * Parsed from the string preference "user_id"; with no stored value it is 0, and a non-numeric
     * value makes parseLong throw NumberFormatException inside init.
     */
    private long userId; // 用户Id
    private String userAvatar; // 用户头像
    private String userNickName; // 用户昵称
    /**
     * A value of 1 shows the plus label on the VIP text, and any other value shows the general
     * label.
     */
    private int userRole; // 用户身份
    /**
     * Defaults to 1 when no preference is stored; 2 selects the business layout in setStateUi and
     * the finance route in onClick.
     */
    private int userType;// 用户状态

    /**
     * Wallet figures start at zero and change only when getMyAssetsResult runs, so a tap before
     * the first reply passes zeros to the next screen.
     */
    private long walletId = 0;//钱包主键id
    private double balanceNum = 0;//总额
    private double incomeToday = 0;//今日收益
    private double incomeAll = 0;//收益总计
    private double outToday = 0;//今日支出
    private double outAll = 0;//支出总计
    private int incomeNum = 0;//进账条数
    /**
     * Stays empty until a reply arrives, then holds whatever getWithDrawAccount returned.
     */
    private String withDrawAccount="";//提现账号

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    public MineContract.Presenter createPresenter() {
        // mContext is supplied by the base fragment and handed to the presenter.
        return new MinePresenter(mContext);
    }

    @Override
    public MineContract.View createView() {
        // The fragment is its own view, so the presenter's results come back to getMyAssetsResult,
        // getMyDetailInfoResult and getError here.
        return this;
    }


    @Override
    public void init(View mRootView) {
        // Every preference is stored as a string and parsed here once; later changes to the
        // preferences are not seen until init runs again.
        userId = Long.parseLong(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_id", "0"));
        userAvatar = ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_avatar", "");
        userNickName = ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_nick", "");
        userRole = Integer.parseInt(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_role", "0"));
        userType = Integer.parseInt(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_type", "1"));
        // Order matters: views must be bound before listeners are attached and before initData
        // writes to them, or those calls hit null fields.
        initView(mRootView);
        setOnClickListener();
        initData();
    }

    /**
     * Each cast must match the view type in mine_fragment, or findViewById's result throws
     * ClassCastException here.
     */
    private void initView(View mRootView) {
        // 标题
        this.title_tv = (TextView) mRootView.findViewById(R.id.title_tv);
        this.chock_tv_right = (RelativeLayout) mRootView.findViewById(R.id.chock_tv_right);

        // 顶部卡片
        this.mine_user_head = (ShapeImageView) mRootView.findViewById(R.id.mine_user_head);
        this.mine_user_name = (TextView) mRootView.findViewById(R.id.mine_user_name);
        this.mine_user_sex_image = (ImageView) mRootView.findViewById(R.id.mine_user_sex_image);
        this.mine_user_age = (TextView) mRootView.findViewById(R.id.mine_user_age);
        this.mine_user_address = (TextView) mRootView.findViewById(R.id.mine_user_address);
        this.mine_user_address_right = (ImageView) mRootView.findViewById(R.id.mine_user_address_right);
        this.mine_user_vip_right = (ImageView) mRootView.findViewById(R.id.mine_user_vip_right);
        this.mine_user_vip = (TextView) mRootView.findViewById(R.id.mine_user_vip);
        this.mine_user_vip_tag = (ImageView) mRootView.findViewById(R.id.mine_user_vip_tag);

        // 推荐用户和推荐商家
        this.recommend_user = (TextView) mRootView.findViewById(R.id.recommend_user);
        this.recommend_business = (TextView) mRootView.findViewById(R.id.recommend_business);

        this.mine_user_today_income_num = (TextView) mRootView.findViewById(R.id.mine_user_today_income_num);
        this.mine_card_tv = (TextView) mRootView.findViewById(R.id.mine_card_tv);
        this.mine_user_share_ll = (LinearLayout) mRootView.findViewById(R.id.mine_user_share_ll);
        this.mine_user_all_income_num = (TextView) mRootView.findViewById(R.id.mine_user_all_income_num);
        this.mine_user_today_pay_num = (TextView) mRootView.findViewById(R.id.mine_user_today_pay_num);
        this.mine_user_all_deposit_num = (TextView) mRootView.findViewById(R.id.mine_user_all_deposit_num);
        this.mine_user_all_remainder_num = (TextView) mRootView.findViewById(R.id.mine_user_all_remainder_num);

        this.mine_income_rl = (RelativeLayout) mRootView.findViewById(R.id.mine_income_rl);
        this.mine_order_rl = (RelativeLayout) mRootView.findViewById(R.id.mine_order_rl);

        this.mine_card_rl = (RelativeLayout) mRootView.findViewById(R.id.mine_card_rl);
        this.mine_share_rl = (RelativeLayout) mRootView.findViewById(R.id.mine_share_rl);
        this.mine_help_rl = (RelativeLayout) mRootView.findViewById(R.id.mine_help_rl);
        this.mine_service_rl = (RelativeLayout) mRootView.findViewById(R.id.mine_service_rl);

        // 下方的钱包需要进行逻辑判断，根据状态切换文字
        this.mine_user_all_remainder_tv = (TextView) mRootView.findViewById(R.id.mine_user_all_remainder_tv);
        // 总收入和切换身份两个都是通用的
        this.button_change = (Button) mRootView.findViewById(R.id.button_change);
        this.mine_user_wallet_all = (RelativeLayout) mRootView.findViewById(R.id.mine_user_wallet_all);
        this.mine_user_wallet_deposit = (RelativeLayout) mRootView.findViewById(R.id.mine_user_wallet_deposit);
        this.mine_user_wallet_available = (RelativeLayout) mRootView.findViewById(R.id.mine_user_wallet_available);
        this.mine_user_wallet_all_pay = (RelativeLayout) mRootView.findViewById(R.id.mine_user_wallet_all_pay);
        this.mine_share_user = (RelativeLayout) mRootView.findViewById(R.id.mine_share_user);
        this.mine_share_business = (RelativeLayout) mRootView.findViewById(R.id.mine_share_business);
        this.smartRefreshLayout_mine = (SmartRefreshLayout) mRootView.findViewById(R.id.smartRefreshLayout_mine);
    }

    private void setOnClickListener() {
        // INVISIBLE hides the title text but keeps its space in the title bar.
        title_tv.setVisibility(View.INVISIBLE);
        // onClick dispatches by view ID, so only the views registered below lead anywhere.
        chock_tv_right.setOnClickListener(this);

        mine_order_rl.setOnClickListener(this);
        mine_card_rl.setOnClickListener(this);
        mine_share_rl.setOnClickListener(this);
        mine_help_rl.setOnClickListener(this);
        mine_service_rl.setOnClickListener(this);

        button_change.setOnClickListener(this);

        mine_user_vip.setOnClickListener(this);
        mine_user_vip_tag.setOnClickListener(this);
        mine_user_vip_right.setOnClickListener(this);

        mine_user_wallet_all.setOnClickListener(this);
        mine_user_wallet_deposit.setOnClickListener(this);
        mine_user_wallet_available.setOnClickListener(this);

        mine_user_name.setOnClickListener(this);

        mine_share_user.setOnClickListener(this);
        mine_share_business.setOnClickListener(this);
    }

    private void initData() {
        //加载头像
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_user_image)
                .fallback(R.mipmap.default_user_image)
                .error(R.mipmap.default_user_image)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Glide.with(this) ties the request to the fragment's lifecycle. The default image shows
        // while loading, for a null model and on load failure, and RESOURCE keeps the decoded
        // image in the disk cache.
        Glide.with(this)
                .load(userAvatar)
                .apply(options)
                .into(mine_user_head);

        //加载是否是贵族状态
        mine_user_vip.setText(getResources().getString(userRole == 1 ? R.string.mine_status_plus : R.string.mine_status_general));

        // 用户的昵称
        mine_user_name.setText(userNickName);

        // 根据用户状态，切换布局
        setStateUi(userType);

        //我的资产
        getMyAssets();

        // Refresh reloads assets only; the avatar, nickname and layout set above are not re-read.
        smartRefreshLayout_mine.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //我的资产
                getMyAssets();
            }
        });
        // Load-more is reused as a second way to reload the same assets.
        smartRefreshLayout_mine.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //我的资产
                getMyAssets();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps are acted on only when ClickUtil.isNotFastClick returns true, so a quick repeated
        // tap opens no second screen.
        if (ClickUtil.isNotFastClick()) {
            // Each branch passes the current field values, so wallet extras reflect the last
            // successful assets reply.
            if (v.getId() == R.id.button_change) {
                ARouter.getInstance()
                        .build("/mine/MineStatusActivity")
                        .withString("userAvatar", userAvatar)
                        .withInt("userRole", userRole)
                        .withInt("userType", userType)
                        .navigation();
            } else if (v.getId() == R.id.chock_tv_right) {
                // Settings receives the full cached identity: type, role, id, avatar and nickname.
                ARouter.getInstance().build("/mine/MineSettingActivity")
                        .withInt("userType", userType)
                        .withInt("userRole", userRole)
                        .withLong("userId", userId)
                        .withString("userAvatar", userAvatar)
                        .withString("userNickName", userNickName)
                        .navigation();
            } else if (v.getId() == R.id.mine_order_rl) {
                ARouter.getInstance().build("/mine/MineOrderActivity").navigation();
            }  else if (v.getId() == R.id.mine_card_rl) {
                ARouter.getInstance().build("/mine/MineCouponActivity")
                        .withLong("userId", userId)
                        .navigation();
            } else if (v.getId() == R.id.mine_share_rl) {
                // This is the only route here under the "/app" group rather than "/mine".
                ARouter.getInstance().build("/app/MineShareActivity").navigation();
            } else if (v.getId() == R.id.mine_help_rl) {
                ARouter.getInstance().build("/mine/MineHelpActivity")
                        .withLong("userId", userId)
                        .navigation();
            } else if (v.getId() == R.id.mine_service_rl) {
                ARouter.getInstance().build("/mine/MineServiceActivity")
                        .withLong("userId", userId)
                        .navigation();
            } else if (v.getId() == R.id.mine_user_name ||
                    v.getId() == R.id.mine_user_vip ||
                    v.getId() == R.id.mine_user_vip_tag ||
                    v.getId() == R.id.mine_user_vip_right) {
                ARouter.getInstance().build("/mine/MineVipActivity")
                        .withLong("userId", userId)
                        .withString("userNickName", userNickName)
                        .withString("userAvatar", userAvatar)
                        .withInt("userRole", userRole)
                        .navigation();
            } else if (v.getId() == R.id.mine_user_wallet_all) {
                // Route depends on userType: for example, 1 leads to MineWalletActivity and 2 to
                // MineFinanceActivity, with the same extras either way.
                ARouter.getInstance()
                        .build(userType == 2 ? "/mine/MineFinanceActivity" : "/mine/MineWalletActivity")
                        .withDouble("balanceNum", balanceNum)
                        .withDouble("incomeToday", incomeToday)
                        .withDouble("incomeAll", incomeAll)
                        .withDouble("outToday", outToday)
                        .withDouble("outAll", outAll)
                        .withInt("userType", userType)
                        .withInt("userRole", userRole)
                        .withLong("userId", userId)
                        .withLong("walletId", walletId)
                        .withString("withDrawAccount",withDrawAccount)
                        .navigation();
            } else if (v.getId() == R.id.mine_user_wallet_deposit) {
                // The income route gets the count of income entries instead of the money totals;
                // userType 2 again goes to the finance screen.
                ARouter.getInstance().build(userType == 2 ? "/mine/MineFinanceActivity" : "/mine/MineIncomeActivity")
                        .withInt("incomeNum", incomeNum)
                        .withInt("userType", userType)
                        .withInt("userRole", userRole)
                        .withLong("userId", userId)
                        .withLong("walletId", walletId)
                        .withString("withDrawAccount",withDrawAccount)
                        .navigation();
            } else if (v.getId() == R.id.mine_user_wallet_available) {
                // Same route and extras as the all-wallet tile, so the two tiles behave the same.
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
                        .withString("withDrawAccount",withDrawAccount)
                        .navigation();
            } else if (v.getId() == R.id.mine_share_user) {
                // Both share tiles open the same detail screen; tab 0 here and tab 1 below select
                // which list it starts on.
                ARouter.getInstance().build("/mine/MineShareDetailActivity")
                        .withLong("userId", userId)
                        .withInt("tab", 0)
                        .navigation();
            } else if (v.getId() == R.id.mine_share_business) {
                ARouter.getInstance().build("/mine/MineShareDetailActivity")
                        .withLong("userId", userId)
                        .withInt("tab", 1)
                        .navigation();
            }
        }
    }

    // 根据用户状态，切换UI
    private void setStateUi(int userType) {
        // 如果是商家，那么就不允许升级vip 切换到商家状态的时候，vip上面就不允许点了
        mine_user_name.setClickable(userType != 2);
        // GONE removes the VIP views from the layout for userType 2, so nothing takes their place.
        mine_user_vip.setVisibility(userType == 2 ? View.GONE : View.VISIBLE);
        mine_user_vip_tag.setVisibility(userType == 2 ? View.GONE : View.VISIBLE);
        mine_user_vip_right.setVisibility(userType == 2 ? View.GONE : View.VISIBLE);
        // 互换状态
        mine_card_tv.setText(getResources().getString(userType == 2 ? R.string.mine_coupon_title_business : R.string.mine_coupon_title));
        mine_user_all_remainder_tv.setText(getResources().getString(userType == 2 ? R.string.mine_wallet_all_pay : R.string.mine_wallet_remainder));
        // INVISIBLE rather than GONE for other types keeps this tile's slot in the wallet row.
        mine_user_wallet_all_pay.setVisibility(userType == 2 ? View.VISIBLE : View.INVISIBLE);
        mine_user_share_ll.setVisibility(userType == 2 ? View.GONE : View.VISIBLE);// 商家的排版与用户不同
        mine_order_rl.setVisibility(userType == 2 ? View.GONE : View.VISIBLE);
        // Hidden for every userType, so the coupon title swap above is never visible through this
        // tile.
        mine_card_rl.setVisibility(View.GONE); // 优惠卡 始终隐藏
        mine_share_rl.setVisibility(userType == 2 ? View.GONE : View.VISIBLE);// 再加上这些功能图标只出现在用户状态下面
        // Help and service stay visible for every userType.
        mine_help_rl.setVisibility(View.VISIBLE);
        mine_service_rl.setVisibility(View.VISIBLE);
        // The button names the status the user would switch to: the user label when userType is 2,
        // the business label otherwise.
        button_change.setText(getResources().getString(userType == 2 ? R.string.mine_status_user : R.string.mine_status_business));
    }

    @Override
    public void getMyAssetsResult(BaseResponse<AssetsModel> data) {
        // Assumes getData() is non-null; a null payload throws before the refresh state is ended
        // below.
        walletId = data.getData().getWalletId();
        incomeNum =  data.getData().getIncomeCount();
        balanceNum = data.getData().getBalance();
        incomeToday = data.getData().getDaysIncome();
        incomeAll = data.getData().getIncome();
        outToday = data.getData().getDaysOut();
        outAll = data.getData().getOut();
        // Values are joined as raw doubles, so 12.5 shows as "¥12.5" and 3 as "¥3.0", with no
        // rounding to two decimals.
        mine_user_today_income_num.setText("¥" + incomeToday);
        mine_user_today_pay_num.setText("￥" + outToday);
        mine_user_all_income_num.setText("￥" + incomeAll);
        mine_user_all_deposit_num.setText(String.valueOf(incomeNum));
        mine_user_all_remainder_num.setText("￥" + balanceNum);
        withDrawAccount= data.getData().getWithDrawAccount();
        recommend_user.setText(String.valueOf(data.getData().getUserNum()));//推荐用户
        recommend_business.setText(String.valueOf(data.getData().getBusinessNum()));//推荐商家
        // Both are ended because the reply may answer either the refresh or the load-more gesture.
        smartRefreshLayout_mine.finishRefresh();
        smartRefreshLayout_mine.finishLoadMore();

    }

    /**
     * Detail info replies are not used by this screen.
     */
    @Override
    public void getMyDetailInfoResult(BaseResponse<UserInfoModel> data) {

    }

    @Override
    public void getError(String error) {
        // Shows the message, then ends both states so neither spinner is left running.
        ToastUtils.showShort(error);
        smartRefreshLayout_mine.finishRefresh();
        smartRefreshLayout_mine.finishLoadMore();
    }


    /**
     * Called from initData and from both refresh listeners; userId is sent as a string and
     * userType as an Integer, using the values read in init.
     */
    public void getMyAssets() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("userType", userType);
        getPresenter().myAssets(hashMap, false, true);
    }
}
