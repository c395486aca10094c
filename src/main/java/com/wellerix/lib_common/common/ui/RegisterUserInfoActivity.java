/*
 * Collects nickname, gender, birthday, region and street address in a second sign-up step, then
 * sends them through the presenter. Routed extras arrive in the @Autowired fields before init
 * runs. init wires the views, sets titles by the replenish flag and loads the region lists from
 * assets. The birthday and region pickers write the values that userInfo later reads, and validate
 * checks that each required field was filled. On submit, userId or phone and password are added
 * before posting, and the presenter reports back through postRegisterResult or onError.
 */
package com.wellerix.lib_common.common.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellerix.lib_common.ConstantArouter;
import com.wellerix.lib_common.R;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.JsonBean;
import com.wellerix.lib_common.bean.ScopeBean;
import com.wellerix.lib_common.common.contract.RegisterContract;
import com.wellerix.lib_common.common.presenter.RegisterPresenter;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.GetJsonDataUtil;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 用户注册第二步：填写用户信息；replenish 为 true 时为已有账号完善资料（按 userId 提交）
 */
@Route(path = ConstantArouter.PATH_COMMON_REGISTERUSERINFOACTIVITY)
public class RegisterUserInfoActivity extends BaseActivity<RegisterContract.View, RegisterContract.Presenter>
        implements RegisterContract.View, View.OnClickListener {
    private RelativeLayout chock_tv_right, rl_back_left;
    private TextView title_tv, birthday_edt, location_edt;
    private EditText nick_name_edt, location_detail_edt;
    private RadioGroup gender_rg;
    private Button button_submit;

    /**
     * Seconds since the epoch, set only by the birthday picker; stays 0 until a date is chosen.
     */
    private long birthday;
    /**
     * These three codes stay 0 until the region picker fires. validate checks the region text,
     * which only that picker sets.
     */
    private int provinceCode = 0;
    private int cityCode = 0;
    private int areaCode = 0;
    /**
     * Region names joined with no separator; null until a region is picked.
     */
    private String addressDetail;

    /**
     * 省市区三级选择器数据，下标一一对应
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * options2ItemsTv.get(i) holds the city names of province i, and options3ItemsTv.get(i).get(j)
     * holds the county names of city j in that province.
     */
    private ArrayList<ArrayList<String>> options2ItemsTv = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsTv = new ArrayList<>();

    /**
     * Filled from intent extras by ARouter injection in BaseActivity.onCreate, which runs after
     * createPresenter but before init.
     */
    @Autowired
    String phone;
    @Autowired
    String password;
    @Autowired
    String identifyCode;
    @Autowired
    boolean replenish;
    @Autowired
    long userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_user_info;
    }

    @Override
    public RegisterContract.Presenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public RegisterContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        rl_back_left = findViewById(R.id.rl_back_left);
        title_tv = findViewById(R.id.title_tv);
        chock_tv_right = findViewById(R.id.chock_tv_right);
        nick_name_edt = findViewById(R.id.nick_name_edt);
        gender_rg = findViewById(R.id.gender_rg);
        birthday_edt = findViewById(R.id.birthday_edt);
        location_edt = findViewById(R.id.location_edt);
        location_detail_edt = findViewById(R.id.location_detail_edt);
        button_submit = findViewById(R.id.button_submit);

        rl_back_left.setOnClickListener(this);
        birthday_edt.setOnClickListener(this);
        location_edt.setOnClickListener(this);
        button_submit.setOnClickListener(this);
        chock_tv_right.setVisibility(View.GONE);
        // replenish picks the title and button text, so these must be set after injection, which
        // running them in init ensures.
        title_tv.setText(getResources().getString(replenish ? R.string.login_write_user : R.string.register_title_user));
        button_submit.setText(getResources().getString(replenish ? R.string.register_improve_submit : R.string.register_title));
        // Loading here fills the picker lists before any tap can open the region picker.
        initJsonData();
    }

    @Override
    public void onClick(View v) {
        // Taps are handled only when ClickUtil.isNotFastClick returns true.
        if (ClickUtil.isNotFastClick()) {
            if (v.getId() == R.id.rl_back_left) {
                finish();
            } else if (v.getId() == R.id.birthday_edt) {
                showTimePickerView();
            } else if (v.getId() == R.id.location_edt) {
                showPickerView();
            } else if (v.getId() == R.id.button_submit) {
                if (validate()) {
                    // 完善资料按 userId 提交，新注册提交手机号、密码和验证码
                    if (replenish) {
                        improveUserCommit();
                    } else {
                        registerUserCommit();
                    }
                }
            }
        }
    }

    /**
     * 用户类型固定为 1（注册页传来的 userType 为 0）
     */
    private HashMap<String, Object> userInfo() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("userType", 1);
        parameters.put("checkCode", identifyCode);
        parameters.put("nickName", nick_name_edt.getText().toString().trim());
        // Woman maps to 2; any other state, including no button checked, sends 1.
        parameters.put("gender", gender_rg.getCheckedRadioButtonId() == R.id.gender_woman ? 2 : 1);
        parameters.put("birthday", birthday);
        parameters.put("province", provinceCode);
        parameters.put("city", cityCode);
        parameters.put("county", areaCode);
        // Region names come first, then the trimmed detail: picking A, B, C and typing D sends
        // ABCD.
        parameters.put("address", addressDetail + location_detail_edt.getText().toString().trim());
        return parameters;
    }

    private void improveUserCommit() {
        HashMap<String, Object> parameters = userInfo();
        // userInfo always includes checkCode, so this request also carries identifyCode, which is
        // null if the extra was absent.
        parameters.put("userId", userId);
        getPresenter().postImprove(parameters, true, true);
    }

    private void registerUserCommit() {
        HashMap<String, Object> parameters = userInfo();
        // phone must be all digits; Long.parseLong throws NumberFormatException on anything else,
        // including null.
        parameters.put("phone", Long.parseLong(phone));
        parameters.put("password", password);
        getPresenter().postRegister(parameters, true, true);
    }

    /**
     * Checks run in order and stop at the first empty field, so only one toast shows per tap.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(nick_name_edt.getText().toString().trim())) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(birthday_edt.getText().toString().trim())) {
            Toast.makeText(this, "请选择生日", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(location_edt.getText().toString().trim())) {
            Toast.makeText(this, "省市区不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(location_detail_edt.getText().toString().trim())) {
            Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 生日选择器
     */
    private void showTimePickerView() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this sets the first day of year 1900 as the lower bound.
        // endDate is the current time, so future days cannot be chosen.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Date.getTime is in milliseconds, so dividing by 1000 stores whole seconds; for
                // example, 1500 ms becomes 1.
                birthday = date.getTime() / 1000;
                // Shows year-month-day; only those three columns are enabled in setType below.
                birthday_edt.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("选择生日")
                .setRangDate(startDate, endDate)
                .build();
        pvTime.show();
    }

    /**
     * 地址选择器
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three indices select from options1Items and the parallel name lists built in
                // initJsonData, so they resolve to the same province, city and county objects.
                JsonBean province = options1Items.get(options1);
                JsonBean.CityBean city = province.getCityList().get(options2);
                JsonBean.AreaBean area = city.getAreaList().get(options3);
                provinceCode = province.getProvinceCode();
                cityCode = city.getCityCode();
                areaCode = area.getCountyCode();
                // Stored without separators for the submitted address, while the label below uses
                // dashes for display.
                addressDetail = province.getPickerViewText() + city.getCityName() + area.getCountyName();
                location_edt.setText(province.getPickerViewText() + "-" + city.getCityName() + "-" + area.getCountyName());
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Passing all three lists links the columns, so the second and third follow the current
        // first and second choice.
        pvOptions.setPicker(options1Items, options2ItemsTv, options3ItemsTv);
        pvOptions.show();
    }

    /**
     * 解析 assets 下的 address.json，每个城市都有地区
     */
    private void initJsonData() {
        // Reads the whole asset file as one string through GetJsonDataUtil.
        String jsonData = new GetJsonDataUtil().getJson(this, "address.json");
        // A TypeToken is needed because List<JsonBean> loses its element type at runtime, and Gson
        // would otherwise build plain maps.
        options1Items = new Gson().fromJson(jsonData, new TypeToken<List<JsonBean>>() {
        }.getType());
        for (JsonBean province : options1Items) {
            ArrayList<String> cityListTv = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceAreaListTv = new ArrayList<>();
            for (JsonBean.CityBean city : province.getCityList()) {
                cityListTv.add(city.getCityName());
                ArrayList<String> cityAreaListTv = new ArrayList<>();
                for (JsonBean.AreaBean area : city.getAreaList()) {
                    cityAreaListTv.add(area.getCountyName());
                }
                provinceAreaListTv.add(cityAreaListTv);
            }
            // Added in the same loop order as options1Items, keeping index i of all three lists on
            // the same province.
            options2ItemsTv.add(cityListTv);
            options3ItemsTv.add(provinceAreaListTv);
        }
    }

    @Override
    public void postRegisterResult(BaseResponse<String> data) {
        // Shows the server message, then returns to login.
        ToastUtils.showShort(data.getMsg());
        Intent intent_login = new Intent();
        intent_login.setClass(this, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing login screen in the
        // back stack, this one included.
        intent_login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent_login);
    }

    /**
     * 用户注册不选经营范围
     */
    @Override
    public void getScopeResult(BaseResponse<List<ScopeBean>> model) {
    }

    @Override
    public void onError(String error) {
        // Errors from the presenter are shown as a short toast and nothing else changes.
        ToastUtils.showShort(error);
    }
}
