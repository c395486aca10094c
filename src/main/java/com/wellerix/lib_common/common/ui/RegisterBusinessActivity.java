/*
 * A merchant sign-up form that either registers a new business account or completes an existing
 * one, chosen by the injected replenish flag. init binds the views and asks for location
 * permissions. It then posts MSG_LOAD_DATA, so a worker thread parses address.json into aligned
 * province, city and county lists, and asks the presenter for the business scope tree, whose
 * result fills aligned category and child lists. The handler sets isLoaded and isClicked once each
 * data set is ready, and those flags gate the address and scope pickers. Picker callbacks store
 * codes, the rate and serviceId in fields, and submit validates the text fields before sending
 * those values with the form text through the presenter.
 */
package com.wellerix.lib_common.common.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.ConstantArouter;
import com.wellerix.lib_common.R;
import com.wellerix.lib_common.api.IMyLocation;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.JsonBean;
import com.wellerix.lib_common.bean.MyLocationBean;
import com.wellerix.lib_common.bean.ScopeBean;
import com.wellerix.lib_common.common.contract.RegisterContract;
import com.wellerix.lib_common.common.presenter.RegisterPresenter;
import com.wellerix.lib_common.manager.MyLocationManager;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.GetJsonDataUtil;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Response;

@Route(path = ConstantArouter.PATH_COMMON_REGISTERBUSINESSACTIVITY)
public class RegisterBusinessActivity extends BaseActivity<RegisterContract.View, RegisterContract.Presenter>
        implements RegisterContract.View, View.OnClickListener, IMyLocation {
    /**
     * View references that init assigns with findViewById.
     */
    private RelativeLayout chock_tv_right, rl_back_left, rl_commission_scale;
    private TextView title_tv, location_edt, scope_edt, commission_scale_edt, business_license_select, coupon_edt;
    private RelativeLayout rl_name, rl_contacts, rl_contacts_phone, rl_location, rl_business_license_code, rl_business_license, rl_location_detail, rl_scope;
    private EditText business_name_edt, contacts_edt, contacts_phone_edt, location_detail_edt, business_license_code_edt, brief_edt, remark_edt;
    private ImageView location_iv, location_detail_iv, scope_iv, scale_iv, business_license_iv, coupon_iv;
    private RecyclerView coupon_recyclerView;
    private Button button_submit;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CODES = 1001;
    /**
     * requestPermission checks each of these and requests only the ones not yet granted.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET};

    /**
     * Starts true and changes only from the first entry of a permission result; it gates the
     * locate action in onClick.
     */
    private boolean permissionGranted = true;
    /**
     * The worker that runs initJsonData; keeping it means a repeated MSG_LOAD_DATA cannot start a
     * second parse that would append to the address lists again.
     */
    private Thread thread;
    /**
     * scopeBeans holds the top-level categories, and childBeans and childBeansTv hold, at the same
     * index, each category's children as beans and as display names, so one picker index pair
     * (options1, options2) addresses all three.
     */
    private List<ScopeBean> scopeBeans = new ArrayList<>();
    private ArrayList<ArrayList<ScopeBean.ChildBean>> childBeans = new ArrayList<>();
    private ArrayList<ArrayList<String>> childBeansTv = new ArrayList<>();
    /**
     * Percent sent as commissionRate; 3 is both the starting value and the lowest option built by
     * initCommissionRateData.
     */
    private int rate = 3;
    /**
     * Parallel lists in which index i holds the int rate i + 3 and its label, e.g. index 0 holds 3
     * and "3%".
     */
    private List<String> optionsRateTvItems = new ArrayList<>();
    private List<Integer> optionsRateItems = new ArrayList<>();
    private int areaId = 0;
    /**
     * County, city and province codes taken from the address picker and sent as county, city and
     * province; each stays 0 until a selection is made or when that level is empty.
     */
    private int areaCode = 0;
    /**
     * Province, city and county names from the address picker, joined without separators; on
     * submit it is put in front of the typed detail address.
     */
    private String addressDetail;
    private int cityCode = 0;
    private int provinceCode = 0;
    /**
     * Chosen scope id: the child's id when the picked category has children, otherwise the
     * category's own id.
     */
    private long serviceId;
    /**
     * what codes for mHandler: MSG_LOAD_DATA starts the address parse, MSG_LOAD_SUCCESS marks the
     * address lists ready, MSG_LOAD_SUCCESSFUL marks the scope lists ready, and MSG_LOAD_FAILED,
     * posted when parsing throws, triggers no action.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    private static final int MSG_LOAD_SUCCESSFUL = 4;
    /**
     * Set once this screen's address lists are built; it gates opening the address picker.
     */
    private boolean isLoaded = false;
    /**
     * Like isLoaded; set once the scope lists are built, and it gates opening the scope
     * picker.
     */
    private boolean isClicked = false;

    /**
     * Address picker data by province i, city j and county k: options1Items[i] is a province,
     * options2Items[i][j] and options2ItemsTv[i][j] its city bean and name, and
     * options3Items[i][j][k] and options3ItemsTv[i][j][k] its county bean and name.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsTv = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.AreaBean>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsTv = new ArrayList<>();

    /**
     * Injected from intent extras by the generated ARouter class; replenish selects between
     * completing an account identified by userId and registering a new one with phone and
     * password.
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
    @Autowired
    int userType;


    /**
     * init sets this empty; onActivityResult replaces it with the picked image's file path.
     */
    private String businessLicenseImg;

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the activity, and messages posted by the worker thread are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // File reading and parsing run here, off the handler's thread;
                                // initJsonData posts MSG_LOAD_SUCCESS when it finishes.
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_SUCCESSFUL:
                    isClicked = true;
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Every branch runs only when ClickUtil.isNotFastClick() returns true, so taps it rejects
        // are dropped.
        if (ClickUtil.isNotFastClick()) {
            if (v.getId() == R.id.rl_back_left) {
                finish();
            } else if (v.getId() == R.id.button_submit) {
                // validate toasts the first empty required field and returns false, so nothing is
                // sent until every check passes; replenish then chooses the completion or the
                // registration request.
                if (validate()) {
                    if (replenish) {
                        improveBusinessCommit();
                    } else {
                        registerBusinessCommit();
                    }
                }
            } else if (v.getId() == R.id.location_edt) {
                //地址选择
                if (isLoaded)
                    showPickerView();
            } else if (v.getId() == R.id.location_detail_iv) {
                //定位
                if (!permissionGranted) {
                    Toast.makeText(this, "请打开权限", Toast.LENGTH_SHORT).show();
                } else {
                    // A new MyLocationManager is built on each tap, with this activity passed as
                    // its IMyLocation.
                    MyLocationManager manager = new MyLocationManager(this);
                    manager.getLocationByLonAndLat(manager.beginLocatioon(), "", "");
                }
            } else if (v.getId() == R.id.commission_scale_edt) {
                showRatePickerView();
            } else if (v.getId() == R.id.scope_edt) {
                // Taps made before getScopeResult has built the child lists do nothing.
                if (isClicked)
                    showServicePickerView();
            } else if (v.getId() == R.id.business_license_select) {
                this.photoAndCamera();
            } else if (v.getId() == R.id.coupon_edt || v.getId() == R.id.coupon_iv) {
                // Both the coupon text and its arrow do the same thing: flip the arrow and reveal
                // the coupon list.
                coupon_iv.setRotation(180);
                coupon_recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds the completion request, which identifies the user by userId instead of phone and
     * password and otherwise sends the same fields as registerBusinessCommit.
     */
    private void improveBusinessCommit() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("userId", userId);
        parameters.put("userType", 2);
        parameters.put("province", provinceCode);
        parameters.put("city", cityCode);
        parameters.put("county", areaCode);
        // Joins the picked names with the typed detail, e.g. picks "A", "B", "C" and detail "D 1"
        // give "ABCD 1".
        parameters.put("address", addressDetail + location_detail_edt.getText().toString().trim());
        parameters.put("checkCode", identifyCode);
        parameters.put("businessName", business_name_edt.getText().toString().trim());
        parameters.put("managerName", contacts_edt.getText().toString().trim());
        parameters.put("businessPhone", contacts_phone_edt.getText().toString().trim());
        parameters.put("serviceId", serviceId);
        parameters.put("commissionRate", rate);
        parameters.put("businessLicenseImg", businessLicenseImg);
        parameters.put("businessLicenseNumber", business_license_code_edt.getText().toString().trim());
        parameters.put("remark", brief_edt.getText().toString().trim());
        parameters.put("businessInfo", remark_edt.getText().toString().trim());

        getPresenter().postImprove(parameters, true, true);
    }

    private void registerBusinessCommit() {
        HashMap<String, Object> parameters = new HashMap<>();
        // phone must be a numeric string; Long.parseLong throws NumberFormatException for null or
        // for non-digit text.
        parameters.put("phone", Long.parseLong(phone));
        parameters.put("password", password);
        parameters.put("userType", 2);
        parameters.put("province", provinceCode);
        parameters.put("city", cityCode);
        parameters.put("county", areaCode);
        parameters.put("address", addressDetail + location_detail_edt.getText().toString().trim());
        parameters.put("checkCode", identifyCode);
        parameters.put("businessName", business_name_edt.getText().toString().trim());
        parameters.put("managerName", contacts_edt.getText().toString().trim());
        parameters.put("businessPhone", contacts_phone_edt.getText().toString().trim());
        parameters.put("serviceId", serviceId);
        parameters.put("commissionRate", rate);
        parameters.put("businessLicenseImg", businessLicenseImg);
        parameters.put("businessLicenseNumber", business_license_code_edt.getText().toString().trim());
        parameters.put("remark", brief_edt.getText().toString().trim());
        parameters.put("businessInfo", remark_edt.getText().toString().trim());

        getPresenter().postRegister(parameters, true, true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_register_business;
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
        // Runtime permission requests exist only from API 23 (M); on older versions
        // permissionGranted stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        }
        rl_back_left = findViewById(R.id.rl_back_left);
        title_tv = findViewById(R.id.title_tv);
        chock_tv_right = findViewById(R.id.chock_tv_right);

        business_name_edt = findViewById(R.id.business_name_edt);
        contacts_edt = findViewById(R.id.contacts_edt);
        contacts_phone_edt = findViewById(R.id.contacts_phone_edt);
        location_edt = findViewById(R.id.location_edt);
        location_iv = findViewById(R.id.location_iv);
        location_detail_edt = findViewById(R.id.location_detail_edt);
        location_detail_iv = findViewById(R.id.location_detail_iv);
        scope_edt = findViewById(R.id.scope_edt);
        scope_iv = findViewById(R.id.scope_iv);
        commission_scale_edt = findViewById(R.id.commission_scale_edt);
        business_license_code_edt = findViewById(R.id.business_license_code_edt);
        business_license_iv = findViewById(R.id.business_license_iv);
        business_license_select = findViewById(R.id.business_license_select);
        coupon_edt = findViewById(R.id.coupon_edt);
        coupon_iv = findViewById(R.id.coupon_iv);
        coupon_recyclerView = findViewById(R.id.coupon_recyclerView);
        brief_edt = findViewById(R.id.brief_edt);
        remark_edt = findViewById(R.id.remark_edt);
        button_submit = findViewById(R.id.button_submit);

        //设置按钮
        rl_back_left.setOnClickListener(this);
        location_edt.setOnClickListener(this);
        location_detail_iv.setOnClickListener(this);
        scope_edt.setOnClickListener(this);
        business_license_select.setOnClickListener(this);
        commission_scale_edt.setOnClickListener(this);
        button_submit.setOnClickListener(this);
        coupon_edt.setOnClickListener(this);
        coupon_iv.setOnClickListener(this);

        chock_tv_right.setVisibility(View.GONE);
        // replenish chooses both the title and the submit label, so they match the request that
        // submit will send.
        title_tv.setText(getResources().getString(replenish ?
                R.string.register_title_business_improve :
                R.string.register_title_business));
        button_submit.setText(getResources().getString(replenish ?
                R.string.register_improve_submit :
                R.string.register_title));
        // Starts the address load asynchronously; the thread is created inside handleMessage, so
        // init returns before the lists are ready.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        businessLicenseImg = "";

        // Rate options are built synchronously, so unlike the address and scope pickers the rate
        // picker needs no ready flag.
        initCommissionRateData();
        // Scope data arrives later in getScopeResult, which enables the scope picker through
        // MSG_LOAD_SUCCESSFUL.
        getPresenter().getScope();
    }


    /**
     * 从相册选择图片
     */
    public void photoAndCamera() {


        // CHOOSE_REQUEST is the request code that onActivityResult matches.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful CHOOSE_REQUEST results are handled; a cancelled pick leaves the previous
        // path and preview.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    businessLicenseImg = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                    business_license_iv.setImageURI(Uri.parse("file://" + businessLicenseImg));
                    break;
            }
        }
    }

    /**
     * 地址选择器
     */
    private void showPickerView() {// 弹出选择器

        // Each level is read only when its list is non-empty, otherwise falling back to "" and
        // code 0; a city without counties still has the placeholder AreaBean(0, "") from
        // initJsonData, so the county name is empty.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                provinceCode = options1Items.size() > 0
                        ? options1Items.get(options1).getProvinceCode() : 0;

                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2).getCityName()
                        : "";
                cityCode = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2).getCityCode()
                        : 0;


                // The outer size test uses options2Items, which grows in step with options3Items
                // because both get one entry per province.
                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0
                        ? options3Items.get(options1).get(options2).get(options3).getCountyName() : "";

                areaCode = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0
                        ? options3Items.get(options1).get(options2).get(options3).getCountyCode()
                        : 0;

                // Example: picks P, C and A show "P-C-A" in the field and store "PCA" as
                // addressDetail; an empty county shows "P-C-".
                String tx = opt1tx + "-" + opt2tx + "-" + opt3tx;
                addressDetail = opt1tx + opt2tx + opt3tx;
                location_edt.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Levels two and three get the name lists, whose indexes match the bean lists the callback
        // reads codes from.
        pvOptions.setPicker(options1Items, options2ItemsTv, options3ItemsTv);//三级选择器
        pvOptions.show();
    }

    /**
     * Runs on the worker thread: reads address.json, parses it, then builds each province's city
     * and county lists twice, once as beans and once as names.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this,
                "address.json");

        // If parsing throws, parseData returns the entries parsed so far, and this method still
        // builds from them and posts MSG_LOAD_SUCCESS.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<JsonBean.CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<JsonBean.AreaBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            ArrayList<String> cityListTv = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaListTv = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getCityName();
                int cityId = jsonBean.get(i).getCityList().get(c).getCityCode();
                cityListTv.add(cityName);
                // Only the city's code and name go into the second-level bean; its counties go to
                // options3Items.
                cityList.add(new JsonBean.CityBean(cityId, cityName));//添加城市
                ArrayList<JsonBean.AreaBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                ArrayList<String> city_AreaListTv = new ArrayList();
                //如果无地区数据，添加空数据，防止三个选项长度不匹配
                if (jsonBean.get(i).getCityList().get(c).getAreaList() == null
                        || jsonBean.get(i).getCityList().get(c).getAreaList().size() == 0) {
                    city_AreaListTv.add("");
                    city_AreaList.add(new JsonBean.AreaBean(0, ""));
                } else {
                    for (JsonBean.AreaBean areaBean : jsonBean.get(i).getCityList().get(c).getAreaList()) {
                        city_AreaListTv.add(areaBean.getCountyName());
                    }
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getAreaList());
                }

                province_AreaList.add(city_AreaList);//添加该省所有地区数据
                province_AreaListTv.add(city_AreaListTv);

            }

            /**
             * 添加城市数据
             */
            options2ItemsTv.add(cityListTv);
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3ItemsTv.add(province_AreaListTv);
            options3Items.add(province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Turns a JSON array string into JsonBean entries, one object at a time with Gson. On any
     * exception it posts MSG_LOAD_FAILED and returns the entries parsed before the failure, so
     * input that is not a JSON array gives an empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * 佣金比例选择器
     */
    private void showRatePickerView() {

        // options1 indexes the rate lists directly, e.g. index 4 gives "7%" and rate 7; with empty
        // lists the rate falls back to 3.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsRateTvItems.size() > 0
                        ? optionsRateTvItems.get(options1) : "";

                rate = optionsRateItems.size() > 0
                        ? optionsRateItems.get(options1) : 3;

                commission_scale_edt.setText(tx);
            }
        })
                .setTitleText("选择佣金比例")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(optionsRateTvItems);

        pvOptions.show();
    }

    /**
     * Builds 98 options, 3% to 100% in steps of 1; both lists are cleared first, so a second call
     * does not duplicate entries.
     */
    private void initCommissionRateData() {

        optionsRateItems.clear();
        optionsRateTvItems.clear();

        for (int i = 3; i <= 100; i++) {
            optionsRateItems.add(i);
            optionsRateTvItems.add(i + "%");
        }

    }

    /**
     * 经营范围
     */
    private void showServicePickerView() {

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = scopeBeans.size() > 0 ?
                        scopeBeans.get(options1).getServiceName() : "";

                // Overwritten by the child id below when the category has children.
                serviceId = scopeBeans.size() > 0
                        ? scopeBeans.get(options1).getServiceId() : 0;

                // When the chosen category has children, the child's name and id win; otherwise
                // opt2tx is empty and serviceId keeps the category id, e.g. a category with id 10
                // and no children sends 10 and shows "Name-".
                String opt2tx = childBeans.size() > 0
                        && childBeans.get(options1).size() > 0
                        ? childBeans.get(options1).get(options2).getChildName()
                        : "";
                serviceId = childBeans.size() > 0
                        && childBeans.get(options1).size() > 0
                        ? childBeans.get(options1).get(options2).getChildId()
                        : serviceId;


                String tx = opt1tx + "-" + opt2tx;
                scope_edt.setText(tx);
            }
        })
                .setTitleText("选择经营范围")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Only child names go to the second column; the callback maps the chosen indexes back to
        // childBeans to get ids.
        pvOptions.setPicker(scopeBeans, childBeansTv);
        pvOptions.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending callback and message, so no load message is
            // handled after the screen is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Checks eight required text fields in form order and stops at the first empty one, showing
     * one toast for it; text is trimmed, so whitespace alone counts as empty.
     */
    private boolean validate() {
        boolean verdict = false;
        String edt = business_name_edt.getText().toString().trim();

        if (TextUtils.isEmpty(edt)) {
            Toast.makeText(this, "商家名称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            edt = contacts_edt.getText().toString().trim();
            if (TextUtils.isEmpty(edt)) {
                Toast.makeText(this, "商家联系人不能为空", Toast.LENGTH_SHORT).show();
            } else {
                edt = contacts_phone_edt.getText().toString().trim();
                if (TextUtils.isEmpty(edt)) {
                    Toast.makeText(this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    edt = location_edt.getText().toString().trim();
                    if (TextUtils.isEmpty(edt)) {
                        Toast.makeText(this, "省市区不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        edt = location_detail_edt.getText().toString().trim();
                        if (TextUtils.isEmpty(edt)) {
                            Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            edt = scope_edt.getText().toString().trim();
                            if (TextUtils.isEmpty(edt)) {
                                Toast.makeText(this, "经营范围不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                edt = commission_scale_edt.getText().toString().trim();
                                if (TextUtils.isEmpty(edt)) {
                                    Toast.makeText(this, "佣金比例不能为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    edt = business_license_code_edt.getText().toString().trim();
                                    if (TextUtils.isEmpty(edt)) {
                                        Toast.makeText(this, "营业执照号不能为空", Toast.LENGTH_SHORT).show();
                                    } else {
                                        verdict = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return verdict;
    }

    @Override
    public LocationManager getLocationManager() {
        return (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    public void onSuccessGeocoder(Response<MyLocationBean> response) {
        if (null != response) {
            // The detail address becomes the street followed by the geocoder's semantic
            // description; a null response leaves the field unchanged.
            String location = response.body().getResult().getAddressComponent().getStreet()
                    + response.body().getResult().getSematic_description();
            location_detail_edt.setText(location);
        }
    }

    @Override
    public void onFileGeocoder(Throwable t) {

    }

    /**
     * Requests all missing permissions in one call; when all are already granted nothing is
     * requested and permissionGranted stays true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.size() > 0) {
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSION_CODES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODES:
                // Only grantResults[0], the first permission asked for, decides the flag; an empty
                // result array, which the platform returns when a request is interrupted, counts
                // as granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permissionGranted = false;
                } else {
                    permissionGranted = true;
                }
                break;
        }
    }

    @Override
    public void postRegisterResult(BaseResponse<String> data) {
        ToastUtils.showShort(data.getMsg());
        Intent intent_login = new Intent();
        intent_login.setClass(this, LoginActivity.class);
        intent_login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent_login);
    }

    @Override
    public void getScopeResult(BaseResponse<List<ScopeBean>> data) {

        scopeBeans = data.getData();

        for (int i = 0; i < data.getData().size(); i++) {//遍历一级列表
            ArrayList<ScopeBean.ChildBean> childs = new ArrayList<>();//子级别列表（第二级）
            ArrayList<String> childsTv = new ArrayList<>();//二级列表
            if (null != data.getData().get(i).getChildList()) {
                for (int c = 0; c < data.getData().get(i).getChildList().size(); c++) {//遍历子列表所有经营范围
                    String childName = data.getData().get(i).getChildList().get(c).getChildName();
                    long childId = data.getData().get(i).getChildList().get(c).getChildId();
                    childsTv.add(childName);
                    childs.add(new ScopeBean.ChildBean(childId, childName));//添加范围

                }
            }
            //无子列表时也添加空列表，保持与一级列表下标一致
            childBeansTv.add(childsTv);
            childBeans.add(childs);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSFUL);
    }

    @Override
    public void onError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isHideInput(view, ev)) {
                hideSoftInput(view);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判定是否需要隐藏
     * 根据坐标判断是否要隐藏键盘
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
