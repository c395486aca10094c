/*
 * Shows one order's details and lets the user advance it, cancel it, open the business page or
 * call the business. init binds the views, copies the injected stateType into changeType and
 * requests the detail. The presenter answers through getOrderDetailResult, which fills the text
 * views, builds a fresh countdown timer and lays the screen out for changeType. A status change
 * sets changeType before its request, and getStatusUpdate reloads the detail so the next layout
 * shows the new state. The shared timer field is rebuilt per response, started from the layout
 * step and cancelled on destroy.
 */
package com.wellerix.module_home.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.OrderDetailModel;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.DateUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.lib_common.widget.CallPhoneDialog;
import com.wellerix.module_home.R;
import com.wellerix.module_home.contract.HomeOrderDetailContract;
import com.wellerix.module_home.presenter.HomeOrderDetailPresenter;

import java.util.HashMap;

@Route(path = "/home/HomeOrderDetailActivity")
public class HomeOrderDetailActivity extends BaseActivity<HomeOrderDetailContract.View, HomeOrderDetailContract.Presenter> implements HomeOrderDetailContract.View, View.OnClickListener {
    /**
     * State given at launch; onClick reads it to choose button actions, and nothing here reassigns
     * it, while changeType holds the state used for layout.
     */
    @Autowired
    int stateType;//状态
    @Autowired
    long userId;
    @Autowired
    long orderSn;
    @Autowired
    long orderId;
    @Autowired
    long businessId;

    private LinearLayout order_all;
    private RelativeLayout rl_back_left;
    private TextView title_tv;
    private RelativeLayout chock_tv_right;

    private ImageView order_state_iv;
    private TextView order_state_title;
    private TextView order_state_content;
    private ImageView order_state_content_iv;//卡片内部线性布局内的图标
    private TextView order_state_tv;//卡片内部文本
    private TextView order_state_content_tv;
    private LinearLayout order_state_content_ll;//卡片中布局
    private View order_state_line;//卡片中布局分隔线

    private LinearLayout button_ll;
    private Button button_left;
    private Button button_right;

    private ImageView order_businessImage;
    private TextView order_businessName;
    private LinearLayout order_businessInfoLl;

    private TextView order_code;
    private TextView order_createTime;
    private TextView order_businessContract;//商家联系人
    private TextView order_businessContractPhone;//商家联系电话
    private TextView order_remarks;//订单备注
    private Button order_call_business;//联系商家电话

    /**
     * State that the next getOrderDetailResult lays out; starts as stateType and is overwritten
     * just before a status update or cancel request so the reload shows the target state.
     */
    private int changeType;
    /**
     * Text for order_state_tv: a fixed string in states 1 to 3, a money summary in state 5.
     */
    private String timeState;//状态内容内的文字
    /**
     * Null until the first detail response; each response replaces it via countDownTime.
     */
    private CountDownTimer timer;//计时器


    @Override
    public int getLayoutId() {
        return R.layout.home_activity_order_detail_info;
    }

    @Override
    public HomeOrderDetailContract.Presenter createPresenter() {
        return new HomeOrderDetailPresenter(this);
    }

    @Override
    public HomeOrderDetailContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // Needs stateType already injected, since the first layout after getOrderDetail uses this
        // copy.
        changeType = stateType;
        order_all = (LinearLayout) findViewById(R.id.order_all);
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

        button_ll = (LinearLayout) findViewById(R.id.button_ll);
        button_left = (Button) findViewById(R.id.button_left);
        button_right = (Button) findViewById(R.id.button_right);

        order_businessImage = (ImageView) findViewById(R.id.order_businessImage);
        order_businessName = (TextView) findViewById(R.id.order_businessName);
        order_businessInfoLl = (LinearLayout) findViewById(R.id.order_businessInfoLl);

        order_code = (TextView) findViewById(R.id.order_code);
        order_createTime = (TextView) findViewById(R.id.order_createTime);
        order_businessContract = (TextView) findViewById(R.id.order_businessContract);
        order_businessContractPhone = (TextView) findViewById(R.id.order_businessContractPhone);
        order_remarks = (TextView) findViewById(R.id.order_remarks);
        order_call_business = (Button) findViewById(R.id.order_call_business);

        title_tv.setText(getResources().getString(R.string.order_title));

        order_businessImage.setVisibility(View.GONE);

        chock_tv_right.setVisibility(View.GONE);

        rl_back_left.setOnClickListener(this);
        button_left.setOnClickListener(this);
        button_right.setOnClickListener(this);

        order_call_business.setOnClickListener(this);
        // The listener is attached for every state; states 4 and 5 later switch this row's clicks
        // off with setClickable(false).
        order_businessInfoLl.setOnClickListener(this);
        // First request; the order fields and status card are filled only when
        // getOrderDetailResult arrives.
        getOrderDetail();
    }


    /**
     * Each case touches only the views it names, so visibility or clickability left by an earlier
     * call carries over when a reload lands in another state; values outside 1 to 5 change
     * nothing. States 1 to 3 start the countdown, which needs countDownTime to have built the
     * timer first.
     */
    private void initViewByState(int stateType, OrderDetailModel orderDetailModel) {
        switch (stateType) {
            case 1:
                button_ll.setVisibility(View.VISIBLE);
                // State 1 keeps only the left button, which onClick treats as cancel.
                button_right.setVisibility(View.GONE);

                order_state_line.setVisibility(View.INVISIBLE);
                order_state_iv.setImageResource(R.mipmap.icon_state_wait_receipt);
                order_state_title.setText(getResources().getString(R.string.order_state_title1));
                order_state_content.setText(getResources().getString(R.string.order_state_remind1));
                timeState = getResources().getString(R.string.order_state_tv1);
                order_state_tv.setText(timeState);
                order_state_content_ll.setVisibility(View.GONE);
                timerStart();
                break;
            case 2:
                button_ll.setVisibility(View.VISIBLE);

                order_state_line.setVisibility(View.INVISIBLE);
                order_state_iv.setImageResource(R.mipmap.icon_state_arrive);
                order_state_title.setText(getResources().getString(R.string.order_state_title2));
                order_state_content.setText(getResources().getString(R.string.order_state_remind2));
                timeState = getResources().getString(R.string.order_state_tv2);
                order_state_tv.setText(timeState);
                order_state_content_ll.setVisibility(View.GONE);
                timerStart();
                break;
            case 3:
                // State 3 shows no action buttons but still runs the countdown.
                button_ll.setVisibility(View.GONE);

                order_state_line.setVisibility(View.VISIBLE);
                order_state_iv.setImageResource(R.mipmap.icon_state_check);
                order_state_title.setText(getResources().getString(R.string.order_state_title4));
                order_state_content.setText(getResources().getString(R.string.order_state_remind3));
                timeState = getResources().getString(R.string.order_state_tv3);
                order_state_tv.setText(timeState);
                order_state_content_ll.setVisibility(View.GONE);
                timerStart();
                break;
            case 4:
                //已取消
                order_businessInfoLl.setClickable(false);

                // State 4 hides the whole status content and starts no timer.
                button_ll.setVisibility(View.GONE);

                order_state_line.setVisibility(View.GONE);
                order_state_content_ll.setVisibility(View.GONE);
                order_state_content.setVisibility(View.GONE);
                order_state_iv.setImageResource(R.mipmap.icon_state_cancel);
                order_state_title.setText(getResources().getString(R.string.order_state_title6));
                break;
            case 5:
                //已完成
                button_ll.setVisibility(View.VISIBLE);
                order_businessInfoLl.setClickable(false);
                order_state_content_iv.setVisibility(View.GONE);

                order_state_line.setVisibility(View.GONE);
                order_state_iv.setImageResource(R.mipmap.icon_state_finish);
                order_state_title.setText(getResources().getString(R.string.order_state_title5));
                order_state_content.setText(getResources().getString(R.string.order_state_remind4));
                button_right.setText(getResources().getString(R.string.order_info_service));
                // The right button gets its label but stays hidden.
                button_right.setVisibility(View.GONE);
                button_left.setText(getResources().getString(R.string.order_info_again));

                order_state_content_ll.setVisibility(View.VISIBLE);
                // Joins the three model values with tab separators and a % after the rule, e.g.
                // money 100, rule 5 and rebate 5 give 总消费：100\t获利比例：5%\t利：5.
                timeState = "总消费：" + orderDetailModel.getOrderMoney() +
                        "\t获利比例：" + orderDetailModel.getRebateRule() + "%" +
                        "\t利：" + orderDetailModel.getRebateMoney();
                order_state_tv.setText(timeState);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps for which ClickUtil.isNotFastClick returns false are ignored entirely.
        if (ClickUtil.isNotFastClick()) {
            if (v.getId() == R.id.rl_back_left) {
                setResult(RESULT_CANCELED);
                finish();
            } else if (v.getId() == R.id.button_left) {
                // The left button opens the cancel popup in every state except 5.
                if (stateType != 5) {
                    showCancelPopwindow(order_all);
                }
            } else if (v.getId() == R.id.button_right) {
                if (stateType == 5) {
                    //服务评价
                    ARouter.getInstance()
                            .build("/home/HomeOrderAfterActivity")
                            .withLong("userId", userId)
                            .withLong("orderId", orderId)
                            .navigation();
                } else {
                    // The request always sends status 3, whatever stateType is; only the layout
                    // state moves on. Because stateType itself never changes, repeated taps target
                    // the same state, e.g. stateType 2 gives changeType 3 each time.
                    changeType = stateType + 1;
                    orderStateUpdate(3);
                }
            } else if (v.getId() == R.id.order_call_business) {
                callBusiness();
            } else if (v.getId() == R.id.order_businessInfoLl) {
                // Passes the name currently on screen, which is whatever the last detail response
                // set.
                ARouter.getInstance()
                        .build("/home/HomeBusinessDetailActivity")
                        .withString("businessName", order_businessName.getText().toString())
                        .withLong("businessId", businessId)
                        .navigation();
            }
        }
    }


    /**
     * 弹出框
     */
    public void showCancelPopwindow(View convertView) {
        // Builds a full-screen popup over a 0xb0000000 background, which is black at alpha 0xb0
        // (about 69% opaque), centred in the window of convertView.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_order, null);
        //创建PopupWindow对象
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the EditText in the popup can take keyboard input.
        window.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.showAtLocation(convertView, Gravity.CENTER, 0, 0);
        RelativeLayout order_pop_close = (RelativeLayout) view.findViewById(R.id.order_pop_close);
        final EditText order_pop_edit = (EditText) view.findViewById(R.id.order_pop_edit);
        Button order_pop_button = (Button) view.findViewById(R.id.order_pop_button);
        order_pop_close.setOnClickListener(new View.OnClickListener() {
            //实现关闭
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        order_pop_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed remark, which may be empty, then closes the popup; cancelOrder
                // sets changeType to 4 before its request.
                cancelOrder(order_pop_edit.getText().toString());
                window.dismiss();
            }
        });
        //设置popWindow的消失监听
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void callBusiness() {
        // Dials the number text currently shown, as set by the last detail response.
        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this, HomeOrderDetailActivity.this, order_businessContractPhone.getText().toString());
        callPhoneDialog.show();
    }

    @Override
    public void getOrderDetailResult(BaseResponse<OrderDetailModel> data) {
        // A response whose data is null throws NullPointerException here.
        order_businessName.setText(data.getData().getBusinessName());
        order_code.setText(String.valueOf(data.getData().getOrderSn()));
        order_createTime.setText(DateUtils.timeStampToDate(data.getData().getCreateTime(), ""));
        order_businessContract.setText(data.getData().getManagerName());
        order_businessContractPhone.setText(String.valueOf(data.getData().getBusinessPhone()));
        order_remarks.setText(data.getData().getRemark());
        // Must run before initViewByState, which starts the timer in states 1 to 3; in the other
        // order timerStart would find no timer on the first load.
        countDownTime(data.getData().getCountDown());
        initViewByState(changeType, data.getData());
    }

    @Override
    public void getStatusUpdate(String success) {
        // Reloads after a status change; the layout then follows the changeType set before the
        // request.
        getOrderDetail();
    }

    private void getOrderDetail() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        // orderId is sent as a String here while userId stays a long.
        hashMap.put("orderId", String.valueOf(orderId));
        getPresenter().getOrderDetail(hashMap, false, true);
    }

    private void orderStateUpdate(int status) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("orderId", String.valueOf(orderId));
        // The caller supplies the status code; onClick passes 3.
        hashMap.put("status", status);
        getPresenter().orderStatusUpdate(hashMap, false, true);
    }

    private void cancelOrder(String remark) {
        // The reload after a successful cancel lays out by changeType, so it must show the
        // cancelled state.
        changeType = 4;
        HashMap<String, Object> hashMap = new HashMap<>();
        // Unlike the other two requests, orderId goes as a long and no userId is sent.
        hashMap.put("orderId", orderId);
        hashMap.put("remark", remark);
        getPresenter().orderCancel(hashMap, false, true);
    }

    /**
     * 计时器
     */
    private void countDownTime(long millisTime) {
        // 刷新详情时先停掉旧的计时器, 避免两个计时器同时改写文本
        if (timer != null) {
            timer.cancel();
        }
        // Counts down millisTime with a tick every 1000 ms; it is only built here and runs once
        // timerStart is called.
        timer = new CountDownTimer(millisTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 65000 ms remaining shows 00:01:05.
                order_state_content_tv.setText(formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Replaces the countdown with a fixed expired label once time runs out.
                order_state_content_tv.setText("已逾期");
            }
        };
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, zero-padding each below 10: 3725000 ms
     * gives 3725 s, hour 1, minute 2, second 5, so "01:02:05". Hours are not capped, so 100 hours
     * prints three digits. The (int) cast applies to second before the division, so the seconds
     * count must fit in an int.
     */
    public static String formatTime(long millisecond) {
        int hour, mint, sed;
        long second;
        second = millisecond / 1000;
        hour = (int) second / 3600;
        mint = (int) (second % 3600) / 60;
        sed = (int) second % 60;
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
        return hourStr + ":" + mintStr + ":" + sedStr;
    }

    public void timerCancel() {
        // Throws NullPointerException if called before the first detail response builds the timer.
        timer.cancel();
    }

    public void timerStart() {
        // Called from initViewByState, after countDownTime has built the timer; starting needs a
        // non-null timer.
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // 页面关闭时停掉倒计时
        if (timer != null) {
            // Stops ticks from writing to views of a destroyed page; the null check covers a page
            // closed before any response arrived.
            timer.cancel();
        }
        super.onDestroy();
    }
}
