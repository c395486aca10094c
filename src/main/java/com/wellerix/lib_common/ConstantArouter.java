/*
 * Collects the route path strings that screens are addressed by, so callers and target screens
 * share one spelling of each path. Every value has two segments, a group and a screen name, for
 * example /home/HomeOrderDetailActivity. The groups used are app, home, mine, lib_common and chat.
 * The class holds only public static final String constants and no behaviour, so changing a value
 * here changes it for every caller that reads the constant.
 */
package com.wellerix.lib_common;

/**
 * A path's group is the first segment of its value, which does not always match the constant's
 * prefix: PATH_HOME_MINEBUSINESSORDERDETAILACTIVITY sits under /mine, and PATH_APP_SHAREGACTIVITY
 * points at MineShareActivity under /app. Two values end in MainActivity, /home/MainActivity and
 * /chat/MainActivity, and differ only by their group, so a new path must not repeat both segments
 * of an existing one. The constants are grouped by area in the file, but their order carries no
 * meaning.
 */
public class ConstantArouter {

    /**
     * 开屏页
     */
    public static final String PATH_APP_SPLASHACTIVITY = "/app/SplashActivity";
    /**
     * 欢迎引导页
     */
    public static final String PATH_APP_WELCOMEGUIDEACTIVITY = "/app/WelcomeGuideActivity";
    /**
     * 欢迎页
     */
    public static final String PATH_APP_WELCOMEACTIVITY = "/app/WelcomeActivity";
    /**
     * App主页
     */
    public static final String PATH_APP_HOMEACTIVITY = "/app/HomeActivity";
    /**
     * 首页
     */
    public static final String PATH_HOME_MAINACTIVITY = "/home/MainActivity";

    /**
     * 登录页
     */
    public static final String PATH_COMMON_LOGINACTIVITY = "/lib_common/LoginActivity";

    /**
     * 忘记密码页
     */
    public static final String PATH_COMMON_FORGERACTIVITY = "/lib_common/ForgetActivity";

    /**
     * 通用webview页
     */
    public static final String PATH_COMMON_WEBVIEWCTIVITY = "/lib_common/CommonWebviewActivity";

    /**
     * 商家注册页
     */
    public static final String PATH_COMMON_REGISTERBUSINESSACTIVITY = "/lib_common/RegisterBusinessActivity";

    /**
     * 用户手机号注册页
     */
    public static final String PATH_COMMON_REGISTERPHONEACTIVITY = "/lib_common/RegisterPhoneActivity";

    /**
     * 用户信息注册页
     */
    public static final String PATH_COMMON_REGISTERUSERINFOACTIVITY = "/lib_common/RegisterUserInfoActivity";


    /**
     * 商家地址修改页
     */
    public static final String PATH_HOME_HOMEADDRESSACTIVITY = "/home/HomeAddressActivity";
    /**
     * 行业类别列表页
     */
    public static final String PATH_HOME_HOMECLASSIFYACTIVITY = "/home/HomeClassifyBusinessActivity";
    /**
     * 行业类别商家列表页
     */
    public static final String PATH_HOME_HOMEPROJECTACTIVITY = "/home/HomeProjectActivity";
    /**
     * 行业类别商家详情页
     */
    public static final String PATH_HOME_HOMEBUSINESSDETAILACTIVITY = "/home/HomeBusinessDetailActivity";
    /**
     * 个人中心订单商家详情页
     */
    public static final String PATH_HOME_MINEBUSINESSORDERDETAILACTIVITY = "/mine/HomeBusinessOrderDetailActivity";
    /**
     * 订单填写页
     */
    public static final String PATH_HOME_HOMEORDERWRITEACTIVITY = "/home/HomeOrderWriteActivity";
    /**
     * 订单详情页
     */
    public static final String PATH_HOME_HOMEORDERDETAILACTIVITY = "/home/HomeOrderDetailActivity";
    /**
     * 订单售后页
     */
    public static final String PATH_HOME_HOMEORDERAFTERACTIVITY = "/home/HomeOrderAfterActivity";


    /**
     * 消息列表页
     */
    public static final String PATH_APP_NOTICELISTACTIVITY = "/app/NoticeListActivity";

    /**
     * 新闻网页页
     */
    public static final String PATH_HOME_HOMEARTICLEACTIVITY = "/home/HomeArticleActivity";

    /**
     * 共享页
     */
    public static final String PATH_APP_SHAREGACTIVITY = "/app/MineShareActivity";


    /**
     * VIP权益页
     */
    public static final String PATH_MINE_VIPACTIVITY = "/mine/MineVipActivity";
    /**
     * 订单列表页页
     */
    public static final String PATH_MINE_ORDERACTIVITY = "/mine/MineOrderActivity";
    /**
     * 我的钱包详情页页
     */
    public static final String PATH_MINE_WALLETACTIVITY = "/mine/MineWalletActivity";
    /**
     * 我的钱包提现页
     */
    public static final String PATH_MINE_CASHOUTACTIVITY = "/mine/MineCashOutActivity";
    /**
     * 我的钱包优惠券页
     */
    public static final String PATH_MINE_COUPONACTIVITY = "/mine/MineCouponActivity";
    /**
     * 我的推荐页
     */
    public static final String PATH_MINE_RECOMMENDACTIVITY = "/mine/MineRecommendActivity";
    /**
     * 我的服务页
     */
    public static final String PATH_MINE_SERVICEACTIVITY = "/mine/MineServiceActivity";
    /**
     * 我的分享页
     */
    public static final String PATH_MINE_SHAREDETAILACTIVITY = "/mine/MineShareDetailActivity";
    /**
     * 我的余额支付页
     */
    public static final String PATH_MINE_PAYACTIVITY = "/mine/MinePayActivity";
    /**
     * 我的设置页
     */
    public static final String PATH_MINE_SETTINGACTIVITY = "/mine/MineSettingActivity";

    /**
     * 我的设置-修改资料页
     */
    public static final String PATH_MINE_MODIFYACTIVITY = "/mine/MineModifyActivity";

    /**
     * 我的设置-我的收益页
     */
    public static final String PATH_MINE_INCOMEACTIVITY = "/mine/MineIncomeActivity";

    /**
     * 我的设置-我的理财页
     */
    public static final String PATH_MINE_FINANCEACTIVITY = "/mine/MineFinanceActivity";

    /**
     * 我的设置-商家状态页
     */
    public static final String PATH_MINE_STATUSACTIVITY = "/mine/MineStatusActivity";

    /**
     * 我的设置-帮助页
     */
    public static final String PATH_MINE_HELPACTIVITY = "/mine/MineHelpActivity";

    /**
     * 消息页
     */
    public static final String PATH_CHAT_MAINACTIVITY = "/chat/MainActivity";
}
