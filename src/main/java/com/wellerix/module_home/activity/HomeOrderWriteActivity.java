/*
 * Order entry screen for one merchant. It shows the merchant details that arrive as route extras
 * and collects a name, phone, remark and arrival time. init binds the views and fills in the
 * merchant block. onClick routes taps to closing the screen, opening the time picker, or validate
 * followed by createUserOrder, which hands a request map to the presenter. The time picker writes
 * a formatted string into order_time, and createUserOrder later parses that text back with the
 * same pattern. The View callbacks getOrderResult and onError re-enable the submit button.
 * dispatchTouchEvent hides the keyboard when a touch lands outside the focused input.
 */
package com.wellerix.module_home.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.model.MineOrderModel;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.ComUtil;
import com.wellerix.lib_common.utils.ConstantUtils;
import com.wellerix.lib_common.utils.DateUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.module_home.R;
import com.wellerix.module_home.contract.HomeOrderContract;
import com.wellerix.module_home.presenter.HomeOrderPresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 订单编辑页
 */
@Route(path = "/home/HomeOrderWriteActivity")
public class HomeOrderWriteActivity extends BaseActivity<HomeOrderContract.View, HomeOrderContract.Presenter> implements HomeOrderContract.View, View.OnClickListener {
    /**
     * 标题相关
     */
    private RelativeLayout rl_back_left;
    private TextView title_tv;
    private RelativeLayout chock_tv_right;
    /**
     * 商家信息相关
     */
    private TextView order_business_tv;
    private TextView order_business_info;
    private TextView order_business_contract;
    private TextView order_business_contract_phone;
    private TextView order_business_address;
    /**
     * 编辑信息相关
     */
    private EditText order_name;
    private EditText order_phone;
    private EditText order_remark;
    private RelativeLayout order_time_rl;
    private TextView order_time;
    private Button order_button;

    /**
     * 路由
     */
    @Autowired
    long businessId;
    @Autowired
    String businessAddress;
    @Autowired
    String businessName;
    @Autowired
    String managerName;
    @Autowired
    long phone;
    @Autowired
    String remark;

    /**
     * The current user's id, read from the shared "Cookies_Prefs" preferences in init and sent as
     * "userId".
     */
    long userId;

    /**
     * 时间相关选择
     */
    Calendar startDate = Calendar.getInstance();
    /**
     * Both calendars start at the moment the activity is created. init then moves endDate to 31
     * December of the following year, so the picker spans from now to the end of next year.
     */
    Calendar endDate = Calendar.getInstance();

    @Override
    public void onClick(View v) {
        // Every action is gated by the fast-click check, so rapid repeated taps are dropped before
        // any branch runs.
        if (ClickUtil.isNotFastClick()){
            if (v.getId() == R.id.rl_back_left){
                finish();
            }else if (v.getId() == R.id.order_button){
                // The order is only sent when every field passes validate; otherwise validate has
                // already shown a toast.
                if (validate()){
                    createUserOrder();
                }
            }else if (v.getId() == R.id.order_time_rl){
                showTimePickerView();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_order;
    }

    @Override
    public HomeOrderContract.Presenter createPresenter() {
        return new HomeOrderPresenter(this);
    }

    @Override
    public HomeOrderContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        // Long.parseLong throws NumberFormatException if the stored user_id is not a number. When
        // the key is absent, the default "0" gives userId 0.
        userId = Long.parseLong(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_id", "0"));

        rl_back_left = (RelativeLayout) findViewById(R.id.rl_back_left);
        title_tv = (TextView) findViewById(R.id.title_tv);
        chock_tv_right = (RelativeLayout) findViewById(R.id.chock_tv_right);

        order_business_tv = (TextView) findViewById(R.id.order_business_tv);
        order_business_info = (TextView) findViewById(R.id.order_business_info);
        order_business_contract = (TextView) findViewById(R.id.order_business_contract);
        order_business_contract_phone = (TextView) findViewById(R.id.order_business_contract_phone);
        order_business_address = (TextView) findViewById(R.id.order_business_address);

        order_name = (EditText) findViewById(R.id.order_name);
        order_phone = (EditText) findViewById(R.id.order_phone);
        order_remark = (EditText) findViewById(R.id.order_remark);
        order_time_rl = (RelativeLayout) findViewById(R.id.order_time_rl);
        order_time = (TextView) findViewById(R.id.order_time);
        order_button = (Button) findViewById(R.id.order_button);
        //监听
        order_button.setOnClickListener(this);
        rl_back_left.setOnClickListener(this);
        order_time_rl.setOnClickListener(this);

        chock_tv_right.setVisibility(View.GONE);
        title_tv.setText(this.getResources().getString(R.string.order_write));

        // businessName and remark come from the route, so a missing extra shows up here as the
        // text "null".
        order_business_info.setText(businessName+"\n"+remark);
        order_business_contract.setText(managerName);
        // phone is a long, so a missing extra shows as "0" rather than an empty field.
        order_business_contract_phone.setText(String.valueOf(phone));
        order_business_address.setText(businessAddress);

        // 到店时间可选到明年年底
        endDate.set(startDate.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);

    }

    /**
     * The fields are checked in order: name, phone (non-empty and numeric), remark, then arrival
     * time. Only the first failure is reported, and true is returned only when all of them pass.
     */
    private boolean validate() {
        boolean flag = false;
        String name = order_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            Toast.makeText(this,"姓名不能为空",Toast.LENGTH_SHORT).show();
        }else {
            String phone = order_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)){
                Toast.makeText(this,"消费电话不能为空",Toast.LENGTH_SHORT).show();
            }else if (!ComUtil.isNumeric(phone)){
                Toast.makeText(this,"请输入正确的消费电话",Toast.LENGTH_SHORT).show();
            }else {
                String remark = order_remark.getText().toString().trim();
                if (TextUtils.isEmpty(remark)){
                    Toast.makeText(this,"备注不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    String time = order_time.getText().toString().trim();
                    if (TextUtils.isEmpty(time)){
                        Toast.makeText(this,"到店时间不能为空",Toast.LENGTH_SHORT).show();
                    }else {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }


    /**
     * 创建订单
     */
    private void createUserOrder() {
        /** 组装请求数据格式 */
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("userId",userId);
        hashMap.put("businessId",businessId);
        // The phone is sent as a number, so leading zeros are lost, and a value too large for a
        // long throws NumberFormatException.
        hashMap.put("phone",Long.valueOf(order_phone.getText().toString().trim()));
        hashMap.put("userName",order_name.getText().toString());
        hashMap.put("remark",order_remark.getText().toString());
        // The time text is parsed back to epoch milliseconds, and the first ten digits are kept to
        // get seconds. For example, 1700000000000 becomes "1700000000". This only matches seconds
        // while the millisecond value has exactly 13 digits.
        hashMap.put("arriveTime",Long.valueOf(String.valueOf(DateUtils.convertToLong(
                order_time.getText().toString(),"yyyy/MM/dd HH:mm:ss")).substring(0,10)));
        /** 发送请求 */
        getPresenter().createOrder(hashMap,false,true);
        // Disabling the button blocks a second submit while the request is pending. getOrderResult
        // or onError turns it back on.
        order_button.setClickable(false);
    }

    /************************时间控件***************************************/
    public void showTimePickerView() {// 弹出时间选择器
        // The picker is built fresh on every tap, with all six fields shown and the range set by
        // startDate and endDate.
        TimePickerView pvTime = new TimePickerBuilder(HomeOrderWriteActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is stored only as text. createUserOrder depends on this exact
                // format to parse it back.
                order_time.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleText("到店时间")
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setLabel("年","月","日","时","分","秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // This pattern must stay identical to the one createUserOrder passes to
        // DateUtils.convertToLong.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return  format.format(date);
    }

    @Override
    public void getOrderResult(BaseResponse<MineOrderModel> data) {
        order_button.setClickable(true);
        // On success the screen opens the user's order list and closes itself, so Back does not
        // return to the filled-in form.
        ARouter.getInstance().build("/mine/MineOrderActivity").navigation();
        finish();
    }

    @Override
    public void onError(String error) {
        // The error text is shown as given, and the button is re-enabled so the user can retry.
        ToastUtils.showShort(error);
        order_button.setClickable(true);
    }

    /**
     * 实现点击软键盘外的其他地方关闭键盘
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN, and the event is always passed on to super,
        // so normal touch handling still happens.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            View view = getCurrentFocus();
            if (isHideInput(view,ev)){
                hideSoftInput(view);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断当前是否需要关闭软键盘
     */
    private boolean isHideInput(View v, MotionEvent ev){
        // Only a focused EditText can trigger hiding. A null focus or any other view returns
        // false.
        if (v != null && (v instanceof EditText)){
            int[] leftTop = {0,0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds come from window coordinates and the comparisons are strict, so a touch
            // exactly on the edge counts as outside and hides the keyboard.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom){
                //点击的是输入框区域，保留点击EditText的事件
                return false;
            }else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideSoftInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager!=null){
            // HIDE_NOT_ALWAYS leaves the keyboard alone if the user opened it explicitly.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
