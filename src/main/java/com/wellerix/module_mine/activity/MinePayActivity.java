/*
 * Sells the membership package through either Alipay or WeChat Pay. init builds a two-entry
 * payment-type list whose taps set payType. The pay button sends the user id, role and payType to
 * the presenter, which calls back getAliPayResult or getWXPayResult with order data. The Alipay
 * path runs PayTask on a worker thread and hands the result map to mHandler on the main thread,
 * where a success saves the member role and restarts login. The WeChat path only sends the
 * request; its result does not come back to this activity.
 */
package com.wellerix.module_mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerix.lib_common.PayConfig;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.PayTypeModel;
import com.wellerix.lib_common.bean.model.WXModel;
import com.wellerix.lib_common.common.ui.LoginActivity;
import com.wellerix.lib_common.net.cookies.PersistentCookieStore;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.ConstantUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.adapter.MinePayTypeAdapter;
import com.wellerix.module_mine.bean.PayResult;
import com.wellerix.module_mine.contract.MinePayContract;
import com.wellerix.module_mine.presenter.MinePayPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的余额支付页：十二街会员礼包，支付宝（payType 1）或微信（payType 2）支付
 */
@Route(path = "/mine/MinePayActivity")
public class MinePayActivity extends BaseActivity<MinePayContract.View, MinePayContract.Presenter> implements MinePayContract.View, View.OnClickListener {
    private RelativeLayout rl_back_left, chock_tv_right;
    private TextView title_tv, pay_money_tv;
    private RecyclerView pay_recyclerView;
    private Button button_pay;
    private MinePayTypeAdapter minePayTypeAdapter;
    private List<PayTypeModel> payTypeModels = new ArrayList<>();
    /**
     * Defaults to 1 (the Alipay entry), so paying without touching the list uses the first entry.
     * Only values from payTypeModels are ever assigned to it afterwards.
     */
    private int payType = 1;
    private IWXAPI iwxapi;

    @Autowired
    long userId;
    @Autowired
    int userRole;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 marks an Alipay result; obj holds the map returned by payV2.
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // Status "9000" takes the success branch and "4000" the failure branch. Every
                // other status, including null, is reported as a cancel.
                if ("9000".equals(payResult.getResultStatus())) {
                    //会员支付成功：保存会员身份，重新登录
                    ToastUtils.showShort("支付成功");
                    // On success, role 1 is stored in the cookie store. LoginActivity is then
                    // relaunched with isAuto true and the saved user type, clearing activities
                    // above it, and this screen closes.
                    PersistentCookieStore.getCookieStore().saveRoleInfo(1);
                    Intent intent_login = new Intent();
                    intent_login.setClass(MinePayActivity.this, LoginActivity.class);
                    intent_login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent_login.putExtra("isAuto", true);
                    // user_type is stored as a string and parsed here. A missing key gives 1, and
                    // a non-numeric value throws NumberFormatException.
                    intent_login.putExtra("autoType", Integer.valueOf(ConstantUtils.getAPPContext()
                            .getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_type", "1")));
                    intent_login.putExtra("isChangeState", false);
                    startActivity(intent_login);
                    finish();
                } else if ("4000".equals(payResult.getResultStatus())) {
                    ToastUtils.showShort("支付失败");
                } else {
                    ToastUtils.showShort("支付取消");
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_pay;
    }

    @Override
    public MinePayContract.Presenter createPresenter() {
        return new MinePayPresenter(this);
    }

    @Override
    public MinePayContract.View createView() {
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
        pay_money_tv = (TextView) findViewById(R.id.pay_money_tv);
        pay_recyclerView = (RecyclerView) findViewById(R.id.pay_recyclerView);
        button_pay = (Button) findViewById(R.id.button_pay);
        title_tv.setText(getResources().getString(R.string.mine_pay_title));
        chock_tv_right.setVisibility(View.GONE);
        pay_money_tv.setText("十二街礼包 ¥198/年");
        rl_back_left.setOnClickListener(this);
        button_pay.setOnClickListener(this);

        payTypeModels.add(new PayTypeModel(1, R.mipmap.icon_pay_ali, "支付宝支付"));
        payTypeModels.add(new PayTypeModel(2, R.mipmap.icon_pay_wx, "微信支付"));
        pay_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        minePayTypeAdapter = new MinePayTypeAdapter(this, R.layout.mine_item_pay_type, payTypeModels);
        pay_recyclerView.setAdapter(minePayTypeAdapter);
        minePayTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap updates both payType and the adapter's highlighted index, so the visual
                // choice and the value sent stay in step.
                payType = payTypeModels.get(position).getPayType();
                minePayTypeAdapter.setSelectedIndex(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isNotFastClick()) {
            if (v.getId() == R.id.rl_back_left) {
                finish();
            } else if (v.getId() == R.id.button_pay) {
                // No amount is sent from here; the request carries only the user id, role and
                // payType.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("userId", userId);
                hashMap.put("userRole", userRole);
                hashMap.put("payType", payType);
                getPresenter().postPay(hashMap, true, true, payType);
            }
        }
    }

    @Override
    public void getAliPayResult(BaseResponse<String> baseResponse) {
        final String orderInfo = baseResponse.getData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks until the user leaves the Alipay flow, which is why it runs
                // off the main thread. The true argument asks the SDK to show its loading
                // indicator.
                PayTask alipay = new PayTask(MinePayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void getWXPayResult(BaseResponse<WXModel> baseResponse) {
        final WXModel wxModel = baseResponse.getData();
        // The WeChat API is registered with the app id taken from the response before the request
        // is sent.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(wxModel.getAppid());
        //会员支付：支付结果页按会员处理
        PayConfig.setmPayType(1);
        // The PayReq is built from the order fields in the response. packageValue is the fixed
        // "Sign=WXPay" value that the WeChat SDK expects for app payments.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = wxModel.getAppid();
                request.partnerId = wxModel.getPartnerid();
                request.prepayId = wxModel.getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = wxModel.getNoncestr();
                request.timeStamp = wxModel.getTimestamp();
                request.sign = wxModel.getSign();
                iwxapi.sendReq(request);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending Alipay result, so the handler cannot open login or call finish after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
