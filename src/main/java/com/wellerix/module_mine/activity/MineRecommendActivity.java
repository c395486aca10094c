/*
 * A form screen where a user recommends a business: the text fields are collected, checked and
 * sent to the presenter's pushBusiness call. Three pickers feed the form: region lists parsed from
 * a bundled JSON asset on a worker thread, business-scope lists built from the presenter's
 * getScope reply, and a fixed 3% to 100% commission list. Each loader posts a message to mHandler,
 * which flips isLoaded or isClicked on the main thread, and those flags gate the matching picker.
 * Coordinates come either from the location button's geocoder reply or, at submit time, from
 * geocoding the chosen region text.
 */
package com.wellerix.module_mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.LocationManager;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.wellerix.lib_common.api.IMyLocation;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.JsonBean;
import com.wellerix.lib_common.bean.MyLocationBean;
import com.wellerix.lib_common.bean.ScopeBean;
import com.wellerix.lib_common.manager.MyLocationManager;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.GetJsonDataUtil;
import com.wellerix.lib_common.utils.LocationUtils;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.module_mine.R;
import com.wellerix.module_mine.contract.MineRecommendContract;
import com.wellerix.module_mine.presenter.MineRecommendPresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Response;

/**
 * Registered under an ARouter path. Acts as its own MVP view, as the click and radio listener, and
 * as the IMyLocation callback passed to MyLocationManager.
 */
@Route(path = "/mine/MineRecommendActivity")
public class MineRecommendActivity extends BaseActivity<MineRecommendContract.View, MineRecommendContract.Presenter> implements MineRecommendContract.View, View.OnClickListener, RadioGroup.OnCheckedChangeListener, IMyLocation {
    private RelativeLayout rl_back_left;
    private TextView title_tv;

    private EditText business_name_edt, contacts_edt, register_phone_edt, contacts_phone_edt,
            location_detail_edt, business_license_code_edt, brief_edt, remark_edt;
    private TextView location_edt, scope_edt, commission_scale_edt, coupon_edt;
    private RadioButton business_coupon_on, business_coupon_off;
    private RadioGroup business_coupon_radioGroup;
    private RelativeLayout rl_coupon;
    private RecyclerView coupon_recyclerView;
    private ImageView location_iv, location_detail_iv, scope_iv, scale_iv, coupon_iv;

    private Button button_submit;
    private static final int PERMISSION_CODES = 1001;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET};
    /**
     * Starts true, so it stays true when every permission was already held and no request was
     * made; only onRequestPermissionsResult sets it to false.
     */
    private boolean permissionGranted = true;
    private String addressDetail;
    /**
     * Zero means no coordinates yet: recommendBusiness geocodes addressDetail when either value is
     * still 0, and onSuccessGeocoder fills both.
     */
    private double lat = 0, lng = 0;

    private List<ScopeBean> scopeBeans = new ArrayList<>();
    private ArrayList<ArrayList<ScopeBean.ChildBean>> childBeans = new ArrayList<>();
    private ArrayList<ArrayList<String>> childBeansTv = new ArrayList<>();

    /**
     * Defaults to 3, the first entry of the rate list, so an untouched picker submits
     * commissionRate "3".
     */
    private int rate = 3;
    private List<String> optionsRateTvItems = new ArrayList<>();
    private List<Integer> optionsRateItems = new ArrayList<>();

    /**
     * The province, city and county codes stay 0 until the region picker is confirmed, and are
     * sent as "0" if it never is.
     */
    private int areaId = 0, areaCode=0, cityCode=0, provinceCode=0;
    private long serviceId;

    @Autowired
    long userId;
    @Autowired
    int userType;

    /**
     * MSG_LOAD_DATA starts the region parse, MSG_LOAD_SUCCESS sets isLoaded, MSG_LOAD_SUCCESSFUL
     * sets isClicked, and MSG_LOAD_FAILED is received but changes nothing.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private static final int MSG_LOAD_SUCCESSFUL = 0x0004;
    /**
     * Set once this screen's lists are built. isLoaded gates the region picker and isClicked gates
     * the scope picker.
     */
    private boolean isLoaded = false;
    private boolean isClicked = false;


    /**
     * Worker thread that runs initJsonData; it is created on the first MSG_LOAD_DATA only.
     */
    private Thread thread;
    /**
     * Region levels held in parallel lists: options2Items.get(i) holds the cities of province i,
     * and options3Items.get(i).get(c) holds the areas of city c. The Tv twins hold the same
     * entries as names, which the picker shows.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsTv = new ArrayList<>();

    /**
     * Every city has at least one entry here, because initJsonData inserts a blank placeholder
     * when a city has no areas.
     */
    private ArrayList<ArrayList<ArrayList<JsonBean.AreaBean>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsTv = new ArrayList<>();

    private int isCoupon = 1;//是否接受优惠券，1接受，0不接受

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_recommend_business;
    }

    @Override
    public MineRecommendContract.Presenter createPresenter() {
        return new MineRecommendPresenter(this);
    }

    @Override
    public MineRecommendContract.View createView() {
        return this;
    }

    /**
     * Sets up the status bar, asks for location permissions on Android 6.0 and later, binds the
     * views and listeners, and then starts all three data loads, so the pickers become usable only
     * after their loads finish.
     */
    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // 设置透明状态栏
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0开始的动态权限，这里进行版本判断
            requestPermission();
        }

        rl_back_left = findViewById(R.id.rl_back_left);
        title_tv = findViewById(R.id.title_tv);

        business_name_edt = findViewById(R.id.business_name_edt);
        contacts_edt = findViewById(R.id.contacts_edt);
        register_phone_edt = findViewById(R.id.register_phone_edt);
        contacts_phone_edt = findViewById(R.id.contacts_phone_edt);
        location_edt = findViewById(R.id.location_edt);
        location_iv = findViewById(R.id.location_iv);
        location_detail_edt = findViewById(R.id.location_detail_edt);
        location_detail_iv = findViewById(R.id.location_detail_iv);
        scope_edt = findViewById(R.id.scope_edt);
        scope_iv = findViewById(R.id.scope_iv);
        commission_scale_edt = findViewById(R.id.commission_scale_edt);
        scale_iv = findViewById(R.id.scale_iv);
        business_license_code_edt = findViewById(R.id.business_license_code_edt);
        business_coupon_on = findViewById(R.id.business_coupon_on);
        business_coupon_off = findViewById(R.id.business_coupon_off);
        business_coupon_radioGroup = findViewById(R.id.business_coupon_radioGroup);
        coupon_edt = findViewById(R.id.coupon_edt);
        coupon_iv = findViewById(R.id.coupon_iv);
        rl_coupon = findViewById(R.id.rl_coupon);
        coupon_recyclerView = findViewById(R.id.coupon_recyclerView);
        brief_edt = findViewById(R.id.brief_edt);
        remark_edt = findViewById(R.id.remark_edt);
        button_submit = findViewById(R.id.button_submit);


        button_submit.setOnClickListener(this);
        rl_back_left.setOnClickListener(this);
        location_edt.setOnClickListener(this);
        location_detail_iv.setOnClickListener(this);
        scope_edt.setOnClickListener(this);
        commission_scale_edt.setOnClickListener(this);
        button_submit.setOnClickListener(this);

        coupon_edt.setOnClickListener(this);
        coupon_iv.setOnClickListener(this);

        business_coupon_radioGroup.setOnCheckedChangeListener(this);
        // The region parse starts through the handler, so the worker thread is created from the
        // main thread; isLoaded flips once the parse posts MSG_LOAD_SUCCESS.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        // The rate list is built synchronously, so the commission picker needs no load flag.
        initCommissionRateData();
        // The reply arrives in getScopeResult, which builds the scope lists and then enables the
        // scope picker.
        getPresenter().getScope();
    }



    /**
     * Created when the activity is constructed, so it handles messages on the main thread. Flags
     * set here are therefore never written by the parsing thread itself.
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
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                // This is posted by initJsonData only after every region list is filled, so the
                // picker never sees a half-built list. It is posted even when parseData failed, in
                // which case the lists are empty.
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

    /**
     * Clicks go through only when ClickUtil.isNotFastClick returns true; each branch then acts on
     * the id of the clicked view.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.isNotFastClick()) {
            if (v.getId() == R.id.rl_back_left) {
                finish();
            } else if (v.getId() == R.id.button_submit) {
                if (validate()) {
                    recommendBusiness();
                }
            } else if (v.getId() == R.id.location_edt) {
                // Taps made before the region parse finishes are ignored without any message.
                if (isLoaded) {
                    showPickerView();
                }
            } else if (v.getId() == R.id.location_detail_iv) {
                // When the first permission in the request was denied, only a toast is shown.
                // Otherwise a new MyLocationManager is created with this activity as its
                // IMyLocation.
                if (!permissionGranted) {
                    Toast.makeText(this, "请打开权限", Toast.LENGTH_SHORT).show();
                } else {
                    MyLocationManager manager = new MyLocationManager(this);
                    manager.getLocationByLonAndLat(manager.beginLocatioon(),"","");
                }
            } else if (v.getId() == R.id.commission_scale_edt) {
                showRatePickerView();
            } else if (v.getId() == R.id.scope_edt) {
                if (isClicked) {
                    showServicePickerView();
                }
            } else if (v.getId() == R.id.business_license_select) {
                // 营业执照选择暂不处理
            } else if (v.getId() == R.id.coupon_edt || v.getId() == R.id.coupon_iv) {
                // Rotates the arrow icon and shows the coupon list; nothing here hides it again.
                coupon_iv.setRotation(180);
                coupon_recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * IMyLocation hook that gives the location manager the system LocationManager service.
     */
    @Override
    public LocationManager getLocationManager() {
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Context getMyContext() {
        return this;
    }
    /**
     * Builds the detail-address text from the street followed by the semantic description, with no
     * separator between them. It then stores the returned coordinates, so a later submit skips
     * geocoding addressDetail.
     */
    @Override
    public void onSuccessGeocoder(Response<MyLocationBean> response) {
        if (response != null) {
            String location = response.body().getResult().getAddressComponent().getStreet() +
                    response.body().getResult().getSematic_description();
            location_detail_edt.setText(location);
            lat = response.body().getResult().getLocation().getLat();
            lng = response.body().getResult().getLocation().getLng();
        }
    }
    @Override
    public void onFileGeocoder(Throwable t) {
    }
    /**
     * Collects only the permissions that are not yet granted and requests just those under
     * PERMISSION_CODES. When none are missing, no dialog appears.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        if (missingPermissions.size() > 0) {
            requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), PERMISSION_CODES);
        }
    }

    /**
     * Only grantResults[0] decides the flag, so the result for the first requested permission sets
     * permissionGranted for all of them; an empty result array counts as granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODES:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permissionGranted = false;
                } else {
                    permissionGranted = true;
                }
                break;
        }
    }

    /**
     * Builds the request map from the form, with every value turned into a String, and sends it
     * through the presenter. The reply comes back in pushBusinessResult or onError.
     */
    private void recommendBusiness() {
        HashMap<String, Object> parameters = new HashMap<>();
        // addressDetail holds the picker text without separators, for example province + city +
        // county. It stays null until the region picker has been confirmed, and adds nothing then.
        parameters.put("address", (addressDetail != null ? addressDetail : "") + location_detail_edt.getText().toString().trim());
        parameters.put("businessName", business_name_edt.getText().toString().trim());
        parameters.put("managerName", contacts_edt.getText().toString().trim());
        parameters.put("businessPhone", contacts_phone_edt.getText().toString().trim());
        parameters.put("isCoupon", String.valueOf(isCoupon));
        parameters.put("commissionRate", String.valueOf(rate));
        parameters.put("businessLicenseNumber", business_license_code_edt.getText().toString().trim());
        parameters.put("businessInfo", remark_edt.getText().toString().trim());
        parameters.put("remark", brief_edt.getText().toString().trim());
        parameters.put("userId", String.valueOf(userId));
        parameters.put("phone", register_phone_edt.getText().toString().trim());
        // These come from the region picker; for a city without areas the county is the
        // placeholder's code, 0.
        parameters.put("province", String.valueOf(provinceCode));
        parameters.put("city", String.valueOf(cityCode));
        parameters.put("county", String.valueOf(areaCode));
        parameters.put("serviceId", String.valueOf(serviceId));
        // 未定位时按所选省市区解析经纬度
        if (lng == 0 || lat == 0){
            Address address = LocationUtils.getGeoPointBystr(MineRecommendActivity.this, addressDetail);
            if (address != null) {
                lng = address.getLongitude();
                lat = address.getLatitude();
            }
        }
        parameters.put("lng", String.valueOf(lng));
        parameters.put("lat", String.valueOf(lat));
        // The map is handed to the presenter together with two boolean flags, and the outcome is
        // handled by pushBusinessResult or onError.
        getPresenter().pushBusiness(parameters, true,true);

    }

    /**
     * On success the screen shows a short toast and closes itself.
     */
    @Override
    public void pushBusinessResult(BaseResponse<String> data) {
        ToastUtils.showShort("推店成功");
        finish();
    }

    /**
     * Keeps the scope list as the first picker level. For each scope it adds one child list of ids
     * and names and one of names only, in the same order.
     */
    @Override
    public void getScopeResult(BaseResponse<List<ScopeBean>> data) {
        scopeBeans = data.getData();

        for (int i = 0; i < data.getData().size(); i++) {
            ArrayList<ScopeBean.ChildBean> childs = new ArrayList<>();
            ArrayList<String> childsTv = new ArrayList<>();
            // A scope with a null childList adds an empty list, so childBeans and childBeansTv
            // stay index-aligned with scopeBeans.
            if (data.getData().get(i).getChildList() != null) {
                for (int c = 0; c < data.getData().get(i).getChildList().size(); c++) {
                    String childName = data.getData().get(i).getChildList().get(c).getChildName();
                    long childId = data.getData().get(i).getChildList().get(c).getChildId();
                    childsTv.add(childName);
                    childs.add(new ScopeBean.ChildBean(childId, childName));
                }
            }
            childBeansTv.add(childsTv);
            childBeans.add(childs);
        }

        // The scope picker is enabled through the handler rather than here, so isClicked is always
        // set by the main-thread handler.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESSFUL);
    }

    /**
     * Any presenter error is shown to the user as a short toast, and the form stays open.
     */
    @Override
    public void onError(String error) {
        ToastUtils.showShort(error);
    }

    /**
     * Checks eight text fields in a fixed order and stops at the first empty one, whose toast
     * names it. The region, scope and rate pickers are not checked, so unpicked values go out as
     * their defaults.
     */
    private boolean validate() {
        boolean valid = false;
        String business_name = business_name_edt.getText().toString().trim();
        if (TextUtils.isEmpty(business_name)) {
            Toast.makeText(this, "请输入商家名字", Toast.LENGTH_SHORT).show();
        } else {
            String contacts = contacts_edt.getText().toString().trim();
            if (TextUtils.isEmpty(contacts)) {
                Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
            } else {
                String register_phone = register_phone_edt.getText().toString().trim();
                if (TextUtils.isEmpty(register_phone)) {
                    Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                } else {
                    String contacts_phone = contacts_phone_edt.getText().toString().trim();
                    if (TextUtils.isEmpty(contacts_phone)) {
                        Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
                    } else {
                        String location_detail = location_detail_edt.getText().toString().trim();
                        if (TextUtils.isEmpty(location_detail)) {
                            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                        } else {
                            String business_license_code = business_license_code_edt.getText().toString().trim();
                            if (TextUtils.isEmpty(business_license_code)) {
                                Toast.makeText(this, "请输入营业执照", Toast.LENGTH_SHORT).show();
                            } else {
                                String brief = brief_edt.getText().toString().trim();
                                if (TextUtils.isEmpty(brief)) {
                                    Toast.makeText(this, "请输入简介", Toast.LENGTH_SHORT).show();
                                } else {
                                    String remark = remark_edt.getText().toString().trim();
                                    if (TextUtils.isEmpty(remark)) {
                                        Toast.makeText(this, "请输入备注", Toast.LENGTH_SHORT).show();
                                    } else  {
                                        valid = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Three-level region picker. The callback maps the selected indexes back to beans to read
     * names and codes, and each size guard yields "" or 0 when a level is empty.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // These codes are read later by recommendBusiness; they stay at their old values
                // if the picker is dismissed without confirming.
                provinceCode = options1Items.size() > 0 ?
                        options1Items.get(options1).getProvinceCode() : 0;

                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2).getCityName() : "";

                cityCode = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2).getCityCode() : 0;

                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0
                        ? options3Items.get(options1).get(options2).get(options3).getCountyName() : "";

                areaCode = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0
                        ? options3Items.get(options1).get(options2).get(options3).getCountyCode() : 0;

                // For province index 0, city 1 and area 2 the label becomes "P-C-A" and
                // addressDetail becomes "PCA". A city with only the blank placeholder gives "P-C-"
                // and areaCode 0.
                String tx = opt1tx + "-" + opt2tx + "-" + opt3tx;
                addressDetail = opt1tx + opt2tx + opt3tx;
                location_edt.setText(tx);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The picker shows province beans at the first level but uses the name lists for the
        // second and third levels.
        pvOptions.setPicker(options1Items, options2ItemsTv, options3ItemsTv);//三级选择器
        pvOptions.show();
    }


    /**
     * Runs on the worker thread. It reads assets/address.json, parses it, and fills the parallel
     * name and bean lists province by province before posting MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "address.json");//获取assets目录下的json文件数据

        // Returns an empty list if the asset text cannot be parsed, so the loops below add
        // nothing.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<JsonBean.CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<JsonBean.AreaBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            ArrayList<String> cityListTv = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaListTv = new ArrayList<>();//该省的所有地区列表（第三极）

            // Each city is stored as a new CityBean with only its code and name, and its areas are
            // gathered into one inner list per city.
            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getCityName();
                int cityId = jsonBean.get(i).getCityList().get(c).getCityCode();
                cityListTv.add(cityName);
                cityList.add(new JsonBean.CityBean(cityId, cityName));//添加城市

                ArrayList<JsonBean.AreaBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                ArrayList<String> city_AreaListTv = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getAreaList() == null
                        || jsonBean.get(i).getCityList().get(c).getAreaList().size() ==0) {
                    // Gives every city at least one area entry, with a name of "" and a code of 0,
                    // so the third level is never empty for any city.
                    city_AreaListTv.add("");
                    city_AreaList.add(new JsonBean.AreaBean(0, ""));
                } else {
                    for (JsonBean.AreaBean areaBean:jsonBean.get(i).getCityList().get(c).getAreaList()) {
                        city_AreaListTv.add(areaBean.getCountyName());
                    }
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getAreaList());
                }

                province_AreaList.add(city_AreaList);//添加该省所有地区数据

                province_AreaListTv.add(city_AreaListTv);//添加该省所有地区数据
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

        // Posted only after all the lists are filled; the handler then sets isLoaded.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Turns a JSON array text into one JsonBean per element using Gson. Any exception stops the
     * loop and posts MSG_LOAD_FAILED, and the items parsed so far are still returned.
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
     * Single-level picker over the rate labels. The chosen index reads the matching integer from
     * optionsRateItems, so index 7 gives rate 10 and the text "10%".
     */
    private void showRatePickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的是选中位置
                String tx = optionsRateTvItems.size() > 0 ?
                        optionsRateTvItems.get(options1) : "";
                rate = optionsRateItems.size() > 0 ?
                        optionsRateItems.get(options1) : 3;
                commission_scale_edt.setText(tx);
            }
        })

                .setTitleText("选择佣金比例")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Uses the label list, which initCommissionRateData fills in step with optionsRateItems,
        // so the same index is valid in both.
        pvOptions.setPicker(optionsRateTvItems);//一级选择器
        pvOptions.show();
    }

    /**
     * Clears both lists and fills them together, giving 98 entries from 3 to 100. Index i
     * therefore holds i + 3 and its label "i+3%".
     */
    private void initCommissionRateData() {

        optionsRateItems.clear();
        optionsRateTvItems.clear();

        //设置3-100的值
        for (int i =3; i<=100; i++) {
            optionsRateItems.add(i);
            optionsRateTvItems.add(i + "%");
        }
    }

    /**
     * Two-level picker over scopeBeans and childBeansTv. It sets the scope label and serviceId
     * from the selected indexes.
     */
    private void showServicePickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是两个级别的选中位置
                String opt1tx = scopeBeans.size() > 0 ?
                        scopeBeans.get(options1).getServiceName() : "";
                serviceId = scopeBeans.size() > 0 ?
                        scopeBeans.get(options1).getServiceId() : 0;

                // When the chosen scope has children, the child's id replaces the parent serviceId
                // set just above. When it has none, the parent's serviceId stays.
                String opt2tx = childBeans.size() > 0
                        && childBeans.get(options1).size() > 0
                        ? childBeans.get(options1).get(options2).getChildName() : "";
                serviceId = childBeans.size() > 0
                        && childBeans.get(options1).size() > 0
                        ? childBeans.get(options1).get(options2).getChildId() : serviceId;

                // A scope without children gives a label ending in "-", for example "Name-".
                String tx = opt1tx + "-" + opt2tx;
                scope_edt.setText(tx);
            }
        })

                .setTitleText("选择经营范围")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(scopeBeans, childBeansTv);//二级选择器
        pvOptions.show();
    }

    /**
     * Drops pending handler messages so that none is handled after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler!=null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Checks one button, clears the other, and sets isCoupon to 1 for on or 0 for off; this value
     * is sent as isCoupon at submit.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.business_coupon_on) {
            business_coupon_on.setChecked(true);
            business_coupon_off.setChecked(false);
            isCoupon = 1;
        } else if (checkedId == R.id.business_coupon_off) {
            business_coupon_off.setChecked(true);
            business_coupon_on.setChecked(false);
            isCoupon = 0;
        }
    }


    /**
     * On each ACTION_DOWN, hides the keyboard when an EditText has focus and the touch lands
     * outside it. The event is always passed on to super, so the touched view still gets it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取当前得到焦点的View
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否隐藏软键盘,点击其他地方焦点消失
     * @param v
     * @param ev
     * @return
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // Compares the touch point with the focused EditText's window rectangle. The inequalities
        // are strict, so a touch exactly on an edge counts as outside. For a field at (40, 300)
        // that is 200 by 50, a touch at (100, 320) returns false and one at (100, 400) returns
        // true.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    //隐藏键盘
    private void hideSoftInput(View view) {
        // HIDE_NOT_ALWAYS leaves a keyboard open if it was shown by force. When no input service
        // is returned, nothing happens.
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager
                    .HIDE_NOT_ALWAYS);
    }
}
