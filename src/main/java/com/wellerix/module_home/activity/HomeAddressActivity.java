/*
 * City picker screen that returns the chosen city or county to its caller as addressName and
 * addressCode extras with RESULT_OK. init sets up the views and loads the province-city-county
 * table from the bundled address.json into jsonBean. It then fills an alphabet-indexed list of
 * cities and adds header sections for fixed hot cities and for the located current city. Picking a
 * city in the main list opens a county header built from jsonBean for that city's code, while
 * header picks and search results finish the screen at once. Location starts with a runtime
 * permission request, then a delayed lookup whose geocoder reply fills the current-city
 * placeholder and enables the county toggle.
 */
package com.wellerix.module_home.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellerix.lib_common.api.IMyLocation;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.bean.JsonBean;
import com.wellerix.lib_common.bean.MyLocationBean;
import com.wellerix.lib_common.manager.MyLocationManager;
import com.wellerix.lib_common.utils.GetJsonDataUtil;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.module_home.R;
import com.wellerix.module_home.adapter.HomeCityAdapter;
import com.wellerix.module_home.bean.CityEntity;
import com.wellerix.module_home.contract.HomeAddressContract;
import com.wellerix.module_home.fragment.HomeSearchFragment;
import com.wellerix.module_home.presenter.HomeAddressPresenter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import org.json.JSONArray;

import retrofit2.Response;

@Route(path = "/home/HomeAddressActivity")
public class HomeAddressActivity extends BaseActivity<HomeAddressContract.View, HomeAddressContract.Presenter> implements HomeAddressContract.View, View.OnClickListener, IMyLocation, HomeSearchFragment.SearchListener {
    private HomeSearchFragment mSearchFragment;
    private IndexableLayout indexableLayout;
    private HomeCityAdapter cityAdapter;
    private SimpleHeaderAdapter mHotCityAdapter;
    private SimpleHeaderAdapter localCityAdapter;
    private SimpleHeaderAdapter countyAdapter;
    private List<CityEntity> mDatas;
    private SearchView mSearchView;
    private FrameLayout mProgressBar;
    private RelativeLayout rl_back_left;
    private LinearLayout address_change_bt;
    private TextView address_selected;
    private ImageView change_iv;
    private ArrayList<JsonBean> jsonBean;
    /**
     * Code of the current choice: it starts from the caller's code extra (510101 when absent) and
     * later holds a city code ending in 00 or a tapped item's id.
     */
    private int selectCode;
    private String selectName;
    private String currentName;
    /**
     * Starts true so devices below M, which never get the permission request, go straight to
     * location.
     */
    private boolean permissionGranted = true;
    private static final int PERMISSION_CODES = 1001;
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET};
    /**
     * One-element list holding the current-city placeholder with id 0. The same list backs
     * localCityAdapter, so onSuccessGeocoder edits this entry in place and notifies the adapter.
     */
    private List<CityEntity> gpsCity = iniyGPSCityDatas();
    private List<CityEntity> countyList = new ArrayList<>();
    /**
     * Whether the county header is open; the toggle button flips it and showressOfCounty sets it.
     */
    private Boolean isShow = false;
    /**
     * Kept so onDestroy can cancel the pending location lookup.
     */
    private Runnable locate;

    @Override
    public void init() {
        //初始化沉浸式状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        //权限请求
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asked only on M and above, where runtime permissions exist; the answer arrives in
            // onRequestPermissionsResult.
            requestPermission();
        }
        rl_back_left = findViewById(R.id.rl_back_left);
        mSearchFragment = (HomeSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        indexableLayout = findViewById(R.id.indexableLayout);
        mSearchView = findViewById(R.id.searchview);
        mProgressBar = findViewById(R.id.progress);
        address_change_bt = findViewById(R.id.address_change_bt);
        address_selected = findViewById(R.id.address_selected);
        change_iv = findViewById(R.id.change_iv);
        address_change_bt.setOnClickListener(this);
        rl_back_left.setOnClickListener(this);
        // The county toggle stays disabled until a location reply sets a city code.
        address_change_bt.setClickable(false);
        //indexablelayout设置
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));

        selectCode = getIntent().getIntExtra("code", 510101);
        currentName = getIntent().getStringExtra("current");
        address_selected.setText(currentName);
        // Pinyin is set up with the city dictionary before any entities reach the adapter for
        // indexing.
        Pinyin.init(Pinyin.newConfig()
                .with(CnCityDict.getInstance(this)));

        indexableLayout.setCompareMode(IndexableLayout.MODE_FAST);
        cityAdapter = new HomeCityAdapter(this);
        indexableLayout.setAdapter(cityAdapter);
        // initDatas also fills jsonBean, which setCountyList reads later, so it must run before
        // any county lookup.
        mDatas = initDatas();
        cityAdapter.setDatas(mDatas, new IndexableAdapter.IndexCallback<CityEntity>() {
            @Override
            public void onFinished(List<EntityWrapper<CityEntity>> datas) {
                //数据处理完成后回调
                mSearchFragment.bindDatas(mDatas);
                // The progress overlay is hidden only after indexing finishes and the search
                // fragment has the same list.
                mProgressBar.setVisibility(View.GONE);
            }
        });
        indexableLayout.setOverlayStyle_Center();
        //添加原始数据点击事件
        cityAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                // Entries from the main list have a non-negative original position and open the
                // county header. Header items such as hot or current city return the selection at
                // once; the current-city entry only once located (id 0 until then).
                if (originalPosition >= 0) {
                    address_selected.setText(entity.getName());
                    selectName = entity.getName();
                    selectCode = (int) entity.getId();
                    showressOfCounty();
                } else if (entity.getId() != 0) {
                    selectName = entity.getName();
                    selectCode = (int) entity.getId();
                    Intent intent = new Intent();
                    intent.putExtra("addressName", selectName);
                    intent.putExtra("addressCode", selectCode);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        //添加指示器，顶部Title栏点击事件
        cityAdapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {

            }
        });

        //设置热点城市
        mHotCityAdapter = new SimpleHeaderAdapter<>(cityAdapter, "热", "热门城市", iniyHotCityDatas());
        indexableLayout.addHeaderAdapter(mHotCityAdapter);
        //设置当前城市
        localCityAdapter = new SimpleHeaderAdapter<>(cityAdapter, "定", "当前城市", gpsCity);
        indexableLayout.addHeaderAdapter(localCityAdapter);

        // Location lookup waits 3000 ms, giving the permission dialog from init time to be
        // answered before permissionGranted is read. onDestroy drops it if the screen closes first.
        indexableLayout.postDelayed(locate = new Runnable() {
            @Override
            public void run() {

                localCity();

            }
        }, 3000);

        initSearch();
    }

    /**
     * Rebuilds or removes the county header according to isShow, then refreshes and scrolls to the
     * top so the header section is in view. Any earlier county adapter is replaced, because the
     * list is rebuilt for the current selectCode.
     */
    public void addressOfCounty() {
        if (isShow) {
            if (countyAdapter != null) {
                indexableLayout.removeHeaderAdapter(countyAdapter);
            }
            setCountyList(selectCode);
            countyAdapter = new SimpleHeaderAdapter<>(cityAdapter, "区", "区县", countyList);
            indexableLayout.addHeaderAdapter(countyAdapter);
        } else {
            indexableLayout.removeHeaderAdapter(countyAdapter);
        }
        cityAdapter.notifyDataSetChanged();
        indexableLayout.getRecyclerView().scrollToPosition(0);
    }

    /**
     * Same rebuild as the open branch of addressOfCounty, but it forces the open state and up
     * arrow first; tapping a main-list city calls it.
     */
    public void showressOfCounty() {
        isShow = true;
        change_iv.setImageResource(R.mipmap.icon_black_up);
        if (countyAdapter != null) {
            indexableLayout.removeHeaderAdapter(countyAdapter);
        }
        setCountyList(selectCode);
        countyAdapter = new SimpleHeaderAdapter<>(cityAdapter, "区", "区县", countyList);
        indexableLayout.addHeaderAdapter(countyAdapter);
        cityAdapter.notifyDataSetChanged();
        indexableLayout.getRecyclerView().scrollToPosition(0);
    }

    //按城市编码加载区县列表
    private void setCountyList(int code) {
        List<CityEntity> data = new ArrayList<>();
        String codeStr = String.valueOf(code);
        // The last two digits are replaced by 00 to get the city code, so county code 510104 and
        // city code 510100 both give 510100. A one-digit code makes substring throw.
        int intValue = Integer.valueOf(codeStr.substring(0, codeStr.length() - 2) + "00");
        // Scans every province and city; a code with no match leaves countyList empty, which gives
        // an empty county header.
        for (JsonBean item1 : jsonBean) {
            for (JsonBean.CityBean cityBean : item1.getCityList()) {
                if (intValue == cityBean.getCityCode()) {
                    for (JsonBean.AreaBean areaBean : cityBean.getAreaList()) {
                        data.add(new CityEntity(areaBean.getCountyCode(), areaBean.getCountyName()));
                    }
                }
            }
        }
        countyList = data;
    }

    //定位当前城市
    public void localCity() {
        // A denied permission only shows a toast, and nothing retries the lookup later.
        if (!permissionGranted) {
            Toast.makeText(this, "请打开权限", Toast.LENGTH_SHORT).show();
        } else {
            initGPS();
        }
    }

    //更新热门城市
    public void update(View view) {
        // Passes the same four fixed cities to the hot-city header's addDatas; the View parameter
        // matches an XML onClick handler signature.
        List<CityEntity> list = new ArrayList<>();
        list.add(new CityEntity(330100l, "杭州市"));
        list.add(new CityEntity(110100l, "北京市"));
        list.add(new CityEntity(310100l, "上海市"));
        list.add(new CityEntity(440100l, "广州市"));
        mHotCityAdapter.addDatas(list);
        Toast.makeText(HomeAddressActivity.this, "更新数据", Toast.LENGTH_SHORT).show();
    }


    /**
     * Flattens the cities of every province into one list keyed by city code. Counties are left
     * out here and are built from jsonBean on demand.
     */
    private List<CityEntity> initDatas() {

        //读取json格式数据
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(this, "address.json");

        jsonBean = parseData(JsonData);//用Gson 转成实体

        List<CityEntity> data = new ArrayList<>();
        for (JsonBean item : jsonBean) {
            for (JsonBean.CityBean cityBean : item.getCityList()) {
                CityEntity c = new CityEntity();
                c.setName(cityBean.getCityName());
                c.setId(cityBean.getCityCode());
                data.add(c);
            }
        }
        return data;
    }

    //解析数据
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        // Each array element is turned back into a string and parsed by Gson as one JsonBean. Any
        // exception, such as malformed JSON or a non-object element, stops parsing and returns
        // what was collected so far, possibly nothing.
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
        }
        return detail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_address;
    }

    @Override
    public HomeAddressContract.Presenter createPresenter() {
        return new HomeAddressPresenter(this);
    }

    @Override
    public HomeAddressContract.View createView() {
        return this;
    }

    //初始化热门城市集合
    private List<CityEntity> iniyHotCityDatas() {
        List<CityEntity> list = new ArrayList<>();
        list.add(new CityEntity(330100l, "杭州市"));
        list.add(new CityEntity(110100l, "北京市"));
        list.add(new CityEntity(310100l, "上海市"));
        list.add(new CityEntity(440100l, "广州市"));
        return list;
    }

    /**
     * Placeholder shown until a location reply arrives; its id 0 makes onItemClick ignore taps on
     * it.
     */
    private List<CityEntity> iniyGPSCityDatas() {
        List<CityEntity> list = new ArrayList<>();
        list.add(new CityEntity(0, "定位中..."));
        return list;
    }

    /**
     * The search fragment starts hidden and is shown only while the trimmed query is non-empty.
     * Every change, empty or not, is still passed to bindQueryText.
     */
    private void initSearch() {
        getSupportFragmentManager()
                .beginTransaction()
                .hide(mSearchFragment)
                .commit();

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .show(mSearchFragment)
                                .commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .hide(mSearchFragment)
                                .commit();
                    }
                }
                mSearchFragment.bindQueryText(newText);
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back_left) {
            // The back arrow returns the selection only when both the shown text and selectName
            // are non-empty; otherwise the tap does nothing and the screen stays open.
            if ("".equals(address_selected.getText().toString()) || selectName == null || "".equals(selectName)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("addressName", selectName);
            intent.putExtra("addressCode", selectCode);
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.address_change_bt) {
            // Flips the county header and its arrow icon; addressOfCounty then adds or removes the
            // header to match.
            if (isShow) {
                isShow = false;
                change_iv.setImageResource(R.mipmap.icon_black_down);
            } else {
                isShow = true;
                change_iv.setImageResource(R.mipmap.icon_black_up);
            }
            addressOfCounty();
        }
    }

    @Override
    public void onBackPressed() {
        // While search is showing, back clears the query and hides the fragment instead of leaving
        // the screen.
        if (!mSearchFragment.isHidden()) {
            mSearchView.setQuery(null, false);
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(mSearchFragment)
                    .commit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Part of IMyLocation, which this activity implements and passes to MyLocationManager.
     */
    @Override
    public LocationManager getLocationManager() {
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    public void onSuccessGeocoder(Response<MyLocationBean> result) {
        if (result != null) {
            // An error status has no body, and a place outside the area table an empty adcode.
            if (result.body() != null && result.body().getResult() != null && result.body().getResult().getAddressComponent().getAdcode().length() > 2) {
                String areaCode = result.body().getResult().getAddressComponent().getAdcode();
                selectName = result.body().getResult().getAddressComponent().getCity();
                // The district adcode is cut to its city code, for example 330106 becomes 330100,
                // so it matches the city codes that setCountyList searches in jsonBean.
                selectCode = Integer.parseInt(areaCode.substring(0, areaCode.length() - 2) + "00");
                // Editing the shared placeholder entry in place gives it a real name and a nonzero
                // id, so tapping it now returns the city.
                gpsCity.get(0).setName(result.body().getResult().getAddressComponent().getCity());
                gpsCity.get(0).setId(Integer.parseInt(areaCode.substring(0, areaCode.length() - 2) + "00"));
                localCityAdapter.notifyDataSetChanged();
                // The toggle is enabled only now, because selectCode holds a usable city code from
                // this point.
                address_change_bt.setClickable(true);
            } else {
                // Without a usable reply, the caller's current name becomes the selection, so the
                // back arrow can still return it with the unchanged code.
                selectName = currentName;
            }
        }
    }

    @Override
    public void onFileGeocoder(Throwable t) {

    }


    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        // Only permissions not yet granted are requested; if all are granted, no dialog appears
        // and permissionGranted stays true.
        final List<String> permissionsList = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
            }
        }
        if (permissionsList.size() > 0) {
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), PERMISSION_CODES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODES:
                // Only the first result sets the flag. For example, if coarse location comes first
                // and is granted while fine location is denied, permissionGranted stays true.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permissionGranted = false;
                } else {
                    permissionGranted = true;
                }
                break;
        }
    }

    private void initGPS() {

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. When it is off, the user gets a toast and a dialog
        // that can open the location settings screen under request code 101.
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            Toast.makeText(this, "请打开GPS", Toast.LENGTH_SHORT).show();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("请打开GPS，用于确定当前城市");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 101);
                }
            });

            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // With GPS on, a new MyLocationManager takes a location and passes it to
            // getLocationByLonAndLat with two empty strings.
            MyLocationManager mMyLocationManager = new MyLocationManager(this);
            Location location = mMyLocationManager.beginLocatioon();
            mMyLocationManager.getLocationByLonAndLat(location, "", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location is tried again on any return from the settings screen, whatever resultCode is.
        // initGPS is not rerun, so the GPS provider is not checked again.
        if (requestCode == 101) {//gps
            MyLocationManager mMyLocationManager = new MyLocationManager(this);
            Location location = mMyLocationManager.beginLocatioon();
            mMyLocationManager.getLocationByLonAndLat(location, "", "");
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed locate task if it has not run yet, so localCity does not run after
        // the screen is gone.
        indexableLayout.removeCallbacks(locate);
        super.onDestroy();
    }

    @Override
    public void searchResult(String addressName, long addressCode) {
        address_selected.setText(addressName);
        Intent intent = new Intent();
        intent.putExtra("addressName", addressName);
        intent.putExtra("addressCode", (int) addressCode);
        setResult(RESULT_OK, intent);
        finish();
    }
}
