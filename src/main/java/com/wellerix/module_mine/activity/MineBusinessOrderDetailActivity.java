/*
 * Shows one order to the business side and moves it through its states: ARouter supplies stateType
 * and the order ids, the presenter fetches the detail, and the page is drawn according to
 * stateType. The right button moves state 1 to 2 and 2 to 3 by posting a status update, after
 * which the detail is fetched and drawn again. In state 3 the merchant types a spend total, sees
 * the rebate worked out live from the server's rule, and pays by WeChat or Alipay; a successful
 * payment on either path sets stateType to 5 and fetches again. One CountDownTimer, rebuilt on
 * every detail response, shows the remaining time in states 1 to 3.
 */
package com.wellerix.module_mine.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.PayConfig;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.OrderDetailModel;
import com.wellerix.lib_common.bean.model.WXModel;
import com.wellerix.lib_common.utils.BaseEvent;
import com.wellerix.lib_common.utils.CalcUtils;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.DateUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.lib_common.widget.CallPhoneDialog;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.bean.PayResult;
import com.wellerix.module_mine.contract.MineBusinessOrderDetailContract;
import com.wellerix.module_mine.presenter.MineBusinessOrderDetailPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The autowired fields below are filled from extras with these same names.
 */
@Route(path = "/mine/HomeBusinessOrderDetailActivity")
public class MineBusinessOrderDetailActivity extends BaseActivity<MineBusinessOrderDetailContract.View,MineBusinessOrderDetailContract.Presenter> implements MineBusinessOrderDetailContract.View ,View.OnClickListener{

    /**
     * The only countdown: countDownTime replaces it on every detail response without starting it,
     * and initViewByState starts it for states 1 to 3. It is null until the first response
     * arrives.
     */
    private CountDownTimer timer;

    /**
     * Picks the layout in initViewByState, which handles 1, 2, 3 and 5 and leaves the page as it
     * is for any other value. The page changes it itself: the right button moves it forward, and a
     * successful payment sets it to 5.
     */
    @Autowired(name = "stateType")
    int stateType;
    //订单状态对应的UI
    private TextView order_state_title,order_state_content,order_state_content_tv,order_state_tv;
    private LinearLayout order_state_content_ll;
    private ImageView order_state_iv;
    private View order_state_line;

    private TextView title_tv;
    private ImageView order_image,order_businessImage,order_state_content_iv;
    private Button button_left;
    private Button button_right;
    private Button order_call_business;
    private Button pay_button_wx,pay_button_ali;
    /**
     * Created anew on each WeChat payment in toWXPay and used from the thread that sends the
     * request.
     */
    private IWXAPI iwxapi;
    private RelativeLayout rl_back_left,chock_tv_right;
    private LinearLayout order_businessInfoLl,order_spend_ll,order_rebate_ll,order_rebateScale_ll
            ,order_reason_ll,order_detail_ll,button_ll,pay_button_ll,business_order_spend_ll,business_order_rebateScale_ll
            ,business_order_rebate_ll,business_order_settlement_ll,order_all;
    //共有布局
    private TextView order_after_state,order_businessName,order_code,order_time_tv,order_createTime,order_people_tv,order_businessContract, order_phone_tv,
            order_businessContractPhone,order_remarks,order_spend, order_rebate,order_rebateScale,order_reason,order_detail;
    //商家商户侧布局
    private EditText business_order_spend;
    /**
     * business_order_rebate only shows the watcher's result; the payment sends the spend, not this
     * value.
     */
    private TextView business_order_rebateScale,business_order_rebate;

    /**
     * Sent with the requests; orderSn goes only with the payment.
     */
    @Autowired
    long userId;
    @Autowired
    long orderId;
    @Autowired
    long orderSn;

    /**
     * Rebate percentage from the last detail response, for example 15, shown as 15%. The text
     * watcher reads it on each edit and sees 0 until the first response comes in.
     */
    private int scaleNum;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_business_order_detail;
    }

    @Override
    public MineBusinessOrderDetailContract.Presenter createPresenter() {
        return new MineBusinessOrderDetailPresenter(this);
    }

    @Override
    public MineBusinessOrderDetailContract.View createView() {
        return this;
    }

    /**
     * Order matters here: views are bound before listeners and the watcher are attached, and the
     * detail request goes out last so its response finds every view in place. The EventBus
     * register pairs with the unregister in onDestroy and lets WeChat results reach
     * onEventReceived.
     */
    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        EventBus.getDefault().register(this);


        rl_back_left = (RelativeLayout) findViewById(R.id.rl_back_left);
        title_tv = (TextView) findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) findViewById(R.id.chock_tv_right);

        order_state_iv = (ImageView) findViewById(R.id.order_state_iv);
        order_state_title = (TextView) findViewById(R.id.order_state_title);
        order_state_content = (TextView) findViewById(R.id.order_state_content);
        order_state_content_iv = (ImageView) findViewById(R.id.order_state_content_iv);
        order_state_tv = (TextView) findViewById(R.id.order_state_tv);
        order_state_content_tv = (TextView) findViewById(R.id.order_state_content_tv);
        order_state_content_ll = (LinearLayout) findViewById(R.id.order_state_content_ll);
        order_state_line = findViewById(R.id.order_state_line);

        button_left = (Button) findViewById(R.id.button_left);
        button_right = (Button) findViewById(R.id.button_right);
        button_ll = (LinearLayout) findViewById(R.id.button_ll);

        order_businessImage = (ImageView) findViewById(R.id.order_businessImage);
        order_businessName = (TextView) findViewById(R.id.order_businessName);
        order_after_state = (TextView) findViewById(R.id.order_after_state);
        order_businessInfoLl = (LinearLayout) findViewById(R.id.order_businessInfoLl);
        order_code = (TextView) findViewById(R.id.order_code);
        order_time_tv = (TextView) findViewById(R.id.order_time_tv);
        order_createTime = (TextView) findViewById(R.id.order_createTime);
        order_people_tv = (TextView) findViewById(R.id.order_people_tv);
        order_businessContract = (TextView) findViewById(R.id.order_businessContract);
        order_phone_tv = (TextView) findViewById(R.id.order_phone_tv);
        order_businessContractPhone = (TextView) findViewById(R.id.order_businessContractPhone);
        order_remarks = (TextView) findViewById(R.id.order_remarks);
        order_spend = (TextView) findViewById(R.id.order_spend);
        order_spend_ll = (LinearLayout) findViewById(R.id.order_spend_ll);
        order_rebate = (TextView) findViewById(R.id.order_rebate);
        order_rebate_ll = (LinearLayout) findViewById(R.id.order_rebate_ll);
        order_rebateScale = (TextView) findViewById(R.id.order_rebateScale);
        order_rebateScale_ll = (LinearLayout) findViewById(R.id.order_rebateScale_ll);
        order_reason = (TextView) findViewById(R.id.order_reason);
        order_reason_ll = (LinearLayout) findViewById(R.id.order_reason_ll);
        order_detail = (TextView) findViewById(R.id.order_detail);
        order_detail_ll = (LinearLayout) findViewById(R.id.order_detail_ll);
        order_image = (ImageView) findViewById(R.id.order_image);
        order_call_business = (Button) findViewById(R.id.order_call_business);

        business_order_spend = (EditText)findViewById(R.id.business_order_spend);
        business_order_spend_ll = (LinearLayout) findViewById(R.id.business_order_spend_ll);
        business_order_rebateScale = (TextView)findViewById(R.id.business_order_rebateScale);
        business_order_rebateScale_ll = (LinearLayout) findViewById(R.id.business_order_rebateScale_ll);
        business_order_rebate = (TextView)findViewById(R.id.business_order_rebate);
        business_order_rebate_ll = (LinearLayout) findViewById(R.id.business_order_rebate_ll);

        pay_button_wx = (Button) findViewById(R.id.pay_button_wx);
        pay_button_ali = (Button) findViewById(R.id.pay_button_ali);
        pay_button_ll = (LinearLayout) findViewById(R.id.pay_button_ll);
        business_order_settlement_ll = (LinearLayout) findViewById(R.id.business_order_settlement_ll);
        order_all=(LinearLayout) findViewById(R.id.order_all);

        //****布局设置****

        title_tv.setText(getResources().getString(R.string.order_title));
        chock_tv_right.setVisibility(View.GONE);

        order_state_line.setVisibility(View.GONE);

        rl_back_left.setOnClickListener(this);
        button_left.setOnClickListener(this);
        button_right.setOnClickListener(this);
        order_call_business.setOnClickListener(this);
        pay_button_wx.setOnClickListener(this);
        pay_button_ali.setOnClickListener(this);

        // Clears any compound drawables the layout puts around the business name.
        order_businessName.setCompoundDrawables(null,null,null,null);
        order_call_business.setText(getResources().getString(R.string.order_call_user));

        business_order_spend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works out the rebate again on every edit. Empty text counts as 0.00, the spend
                // is multiplied by the rate from CalcUtils.div(scaleNum, 100.0, 2), and the
                // product is rounded half-up to two places, so a product of 12.345 shows as 12.35.
                try {
                    double rebate = CalcUtils.mul(
                            Double.parseDouble("".equals(s.toString())?"0.00":s.toString()),
                            CalcUtils.div(scaleNum,100.0,2));
                    // Building from String.valueOf rounds the double's printed digits rather than
                    // its binary value.
                    BigDecimal bd = new BigDecimal(String.valueOf(rebate)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    business_order_rebate.setText(bd.toString());
                } catch (IllegalAccessException | NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });

        setData();
    }


    /**
     * Only starts the detail fetch; drawing waits for getOrderDetailResult.
     */
    private void setData() {
        getOrderDetail();

    }

    /**
     * Shows and hides blocks and sets texts for the given state; orderDetailModel is read only in
     * state 5. States 1 to 3 call timerStart, so the timer must already exist, and
     * getOrderDetailResult builds it just before calling here.
     */
    private void initViewByState(int stateType,OrderDetailModel orderDetailModel) {
        //business用户
            switch(stateType){
                // The button row shows a call button and a right button that moves the order to
                // state 2, while the countdown runs in order_state_content_tv.
                case 1:
                    button_ll.setVisibility(View.VISIBLE);
                    order_call_business.setVisibility(View.GONE);
                    business_order_settlement_ll.setVisibility(View.GONE);

                    order_state_iv.setImageResource(R.mipmap.icon_state_wait_receipt);
                    order_state_title.setText(getResources().getString(R.string.order_state_title1));
                    order_state_content.setText(getResources().getString(R.string.order_state_remind1));
                    order_state_tv.setText(getResources().getString(R.string.order_state_tv1));
                    order_state_content_tv.setVisibility(View.VISIBLE);
                    timerStart();

                    button_right.setText(getResources().getString(R.string.order_receive));
                    button_left.setText(getResources().getString(R.string.order_call_customer));
                    order_state_content_ll.setVisibility(View.GONE);

                    break;
                // Same blocks as state 1 with another icon and other texts; the right button here
                // moves the order to state 3.
                case 2:
                    button_ll.setVisibility(View.VISIBLE);
                    order_call_business.setVisibility(View.GONE);
                    business_order_settlement_ll.setVisibility(View.GONE);

                    order_state_iv.setImageResource(R.mipmap.icon_state_arrive);
                    order_state_title.setText(getResources().getString(R.string.order_state_title2));
                    order_state_content.setText(getResources().getString(R.string.order_state_remind2));
                    order_state_tv.setText(getResources().getString(R.string.order_state_tv2));
                    order_state_content_tv.setVisibility(View.VISIBLE);
                    timerStart();
                    button_right.setText(getResources().getString(R.string.order_info_arrived));
                    button_left.setText(getResources().getString(R.string.order_call_customer));
                    order_state_content_ll.setVisibility(View.GONE);
                    break;
                // Settlement: the button row is hidden and the spend, rebate and payment block is
                // shown; the countdown keeps running.
                case 3:
                    button_ll.setVisibility(View.GONE);
                    order_call_business.setVisibility(View.GONE);
                    business_order_settlement_ll.setVisibility(View.VISIBLE);

                    order_state_iv.setImageResource(R.mipmap.icon_state_check);
                    order_state_title.setText(getResources().getString(R.string.order_state_title7));
                    order_state_content.setText(getResources().getString(R.string.order_state_remind3));
                    order_state_tv.setText(getResources().getString(R.string.order_state_tv3));
                    order_state_content_tv.setVisibility(View.VISIBLE);
                    order_state_content_ll.setVisibility(View.GONE);

                    timerStart();
                    break;
                // Finished: the single call button replaces the row, the countdown text is hidden
                // because its timer is built but never started here, and the state line lists
                // total spend, rule and rebate from the response.
                case 5:
                    button_ll.setVisibility(View.GONE);
                    order_call_business.setVisibility(View.VISIBLE);
                    business_order_settlement_ll.setVisibility(View.GONE);

                    order_state_iv.setImageResource(R.mipmap.icon_state_finish);
                    order_state_title.setText(getResources().getString(R.string.order_state_title8));
                    order_state_content.setText(getResources().getString(R.string.order_state_remind4));

                    order_state_content_ll.setVisibility(View.VISIBLE);
                    order_state_tv.setText("消费总金额："+orderDetailModel.getOrderMoney()+"\t\t结算比例："+orderDetailModel.getRebateRule()+"\t\t结算金额："+orderDetailModel.getRebateMoney());
                    order_state_content_tv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

    }


    @Override
    public void onClick(View v) {
        // Every click goes through ClickUtil.isNotFastClick; a click it turns down does nothing.
        if (ClickUtil.isNotFastClick()) {
            if (v.getId() == R.id.rl_back_left) {
                finish();
            } else if (v.getId() == R.id.button_left) {
                callPhone();
            } else if (v.getId() == R.id.button_right) {
                //修改订单状态
                if(this.stateType == 1){
                    this.stateType = 2;
                    orderStateUpdate(this.stateType);
                }else if(this.stateType == 2){
                    this.stateType = 3;
                    orderStateUpdate(this.stateType);
                }
            }else if(v.getId() == R.id.order_call_business){
                // Both call buttons open the same dialog with the phone from the last detail
                // response.
                callPhone();
            }else if(v.getId() == R.id.pay_button_wx){
                // payType 2 is WeChat and 1 is Alipay; the same number is sent to the server.
                myPay(2);
            }else if(v.getId() == R.id.pay_button_ali){
                myPay(1);
            }
        }
    }

    //校验业务，校验数据
    private boolean validate() {
        // Passes only when the trimmed spend is non-empty and Double.parseDouble accepts it;
        // otherwise a toast is shown and false is returned. The range is not checked, so 0 passes.
        boolean valid = false;

        String spend = business_order_spend.getText().toString().trim();

        if(TextUtils.isEmpty(spend)){
            Toast.makeText(this,"消费总数不能为空",Toast.LENGTH_SHORT).show();
        }else {
            try {
                Double.parseDouble(spend);
                valid = true;
            } catch (NumberFormatException e) {
                Toast.makeText(this,"请输入正确的消费总数",Toast.LENGTH_SHORT).show();
            }
        }

        return valid;
    }

    //拨打电话
    private String phone = "";

    /**
     * phone is filled in getOrderDetailResult with the customer's number.
     */
    private void callPhone() {
        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this,this,phone);
        callPhoneDialog.show();
    }

    private void myPay(int payType) {
        // The payment is sent only after validate passes, and money is parsed again from the field
        // text. The presenter's reply comes back through getAliPayResult or getWXPayResult.
        if(validate()){
            //提交订单支付
            HashMap<String,Object> hashMap = new HashMap<>();
            hashMap.put("userId",userId);
            hashMap.put("orderId",orderId);
            hashMap.put("orderSn",orderSn);
            hashMap.put("money",Double.parseDouble(business_order_spend.getText().toString()));
            hashMap.put("payType",payType);
            getPresenter().rebatePay(hashMap,true,true,payType);
        }
    }


    //ali 支付//2.支付成功后在 mHandler 中处理支付结果
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // The handler is created in a field initializer, so it runs on the main thread; what 1
            // carries the Alipay result map. Status 9000 counts as success, 4000 shows failure,
            // and any other status is reported as cancelled.
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");
                        // stateType is set before the refetch so the response is drawn as
                        // finished.
                        stateType = 5;
                        getOrderDetail();
                    } else {
                        if(TextUtils.equals(resultStatus, "4000")){
                            ToastUtils.showShort("支付失败");
                        }else {
                            ToastUtils.showShort("支付取消");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * payV2 runs on a new thread so the main thread stays free while payment is in progress; its
     * result map is posted to mHandler with what 1 and handled back on the main thread.
     */
    public void payAlipay(final String orderPayResult) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MineBusinessOrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(orderPayResult, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends userId and orderId as a string; the response comes to getOrderDetailResult. Called at
     * start, after a status update and after a successful payment.
     */
    private void getOrderDetail() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("orderId", String.valueOf(orderId));
        getPresenter().getOrderDetail(hashMap,false,true);
    }

    /**
     * The presenter's reply comes to getStatusUpdate, which fetches the detail again.
     */
    private void orderStateUpdate(int status) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("orderId", String.valueOf(orderId));
        hashMap.put("status", status);
        getPresenter().orderStatusUpdate(hashMap,false,true);
    }

    //alipay 支付回调支付结果
    @Override
    public void getAliPayResult(BaseResponse<String> data) {
        // The payload is the order string that payV2 receives.
        payAlipay(data.getData());
    }

    //微信支付下单结果
    @Override
    public void getWXPayResult(BaseResponse<WXModel> data) {
        toWXPay(data.getData());
    }

    //微信支付
    private void toWXPay(final WXModel wxModel) {

        // Registers the app id from the server, then marks the pending payment type as 2 in
        // PayConfig; onEventReceived sets it back to 0. The request goes out from a new thread,
        // and the result returns only as a BaseEvent.
        iwxapi = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        iwxapi.registerApp(wxModel.getAppid()); //注册appid

        PayConfig.setmPayType(2);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = wxModel.getAppid();
                request.partnerId = wxModel.getPartnerid();
                request.prepayId= wxModel.getPrepayid();
                // packageValue is the fixed literal that WeChat payment expects; every other field
                // is copied unchanged from the server's reply.
                request.packageValue = "Sign=WXPay";
                request.nonceStr= wxModel.getNoncestr();
                request.timeStamp= wxModel.getTimestamp();
                request.sign= wxModel.getSign();
                iwxapi.sendReq(request);//发送调起微信的请求
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs on the main thread and resets PayConfig's pay type for every event. Code 0 with
     * pay_success moves to state 5 and fetches again, code -1 with pay_fail shows a toast, and any
     * other event has no effect beyond the reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(BaseEvent event) {
        PayConfig.setmPayType(0);
        if(event.getCode() ==0 && event.getMsg().equals("pay_success")) {
            ToastUtils.showShort("支付成功");
            stateType = 5;
            getOrderDetail();

        }else if(event.getCode() ==-1 && event.getMsg().equals("pay_fail")) {
            ToastUtils.showShort("支付失败");
        }
    }

    //获取订单详情结果
    @Override
    public void getOrderDetailResult(BaseResponse<OrderDetailModel> data) {
        // Fills the shared fields, stores the phone and rebate rule, and rebuilds the timer before
        // initViewByState runs, because that call may start the timer.
        order_businessName.setText(data.getData().getBusinessName());
        order_time_tv.setText(getResources().getString(R.string.order_info_tv_business_time)+ DateUtils.timeStampToDate(data.getData().getArriveTime(),""));
        order_people_tv.setText(getResources().getString(R.string.order_info_tv_business_people)+data.getData().getUserName());
        order_phone_tv.setText(getResources().getString(R.string.order_info_tv_business_phone)+data.getData().getUserPhone());
        phone = ""+data.getData().getUserPhone();
        order_code.setText(""+data.getData().getOrderSn());
        order_remarks.setText(data.getData().getRemark());
        // Each response replaces the countdown, so a refetch starts again from the server's
        // remaining time instead of adding a second timer.
        countDownTime(data.getData().getCountDown());
        scaleNum = data.getData().getRebateRule();
        business_order_rebateScale.setText(scaleNum +"%");

        //根据页面状态来设置UI
        initViewByState(stateType,data.getData());
    }

    /**
     * 更新订单状态返回结果，重新获取订单详情
     * @param msg
     */
    @Override
    public void getStatusUpdate(String msg) {
        // stateType was already moved forward in onClick, so this refetch draws the page in the
        // new state; msg is not read.
        getOrderDetail();
    }

    /**
     * Cancels any running timer, then builds one that ticks every second from millisTime but does
     * not start it. Each tick writes HH:mm:ss, and at zero the text shows the overdue message.
     */
    private void countDownTime(long millisTime) {
        // 停掉上一次的倒计时，避免多个计时器同时刷新
        if (timer != null) {
            timer.cancel();
        }
         timer = new CountDownTimer(millisTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                order_state_content_tv.setText(formatTime(millisUntilFinished));

            }

            @Override
            public void onFinish() {
                //结束
                order_state_content_tv.setText("已逾期");

            }
        };
    }

    /**
     * 格式化时间
     * @param millisecond 毫秒
     * @return String HH:mm:ss
     */
    public static String formatTime(long millisecond) {
        // Hours do not wrap at 24: 3725000 ms is 3725 s, giving 1 h, 2 min and 5 s, or "01:02:05",
        // and 90000000 ms gives "25:00:00". Any part below 10 gets a leading zero.
        long totalSeconds = millisecond / 1000;
        int hour = (int) totalSeconds / 3600;
        int mint = (int) (totalSeconds % 3600) / 60;
        int sed = (int) totalSeconds % 60;

        String hourStr = String.valueOf(hour);
        if (hour < 10) {
            hourStr = "0" + hourStr;
        }
        String mintStr = String.valueOf(mint);
        if (mint < 10) {
            mintStr = "0" + mintStr;
        }
        String sedStr = String.valueOf(sed);
        if (sed < 10) {
            sedStr = "0" + sedStr;
        }
        return hourStr + ":" + mintStr + ":" +sedStr;
    }

    public void timerCancel() {
        timer.cancel();
    }

    public void timerStart() {
        // Needs countDownTime to have run first; in the shown code only initViewByState calls it.
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // 关闭定时器
        if (timer != null) {
            // Cancelling and clearing the timer stops ticks from writing to this activity's views;
            // EventBus is unregistered to match the register in init.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
