/*
 * Drives the home screen: it reads the saved user and region codes, asks its presenter for the
 * service-icon categories and for the business list of the current city or district, and fills a
 * paged icon grid, a fixed four-entry promotion grid and a two-column business list. Location
 * arrives through the IMyLocation callbacks, whose geocoder result sets the shown city, the region
 * codes and the coordinates given to the business adapter, and then requests the list. The address
 * picker returns a region code through onActivityResult, which updates the same codes and fetches
 * again. cityCode and countryCode are shared by every request and navigation, with countryCode 0
 * meaning no district is chosen.
 */
package com.wellerix.module_home.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerix.lib_common.api.IMyLocation;
import com.wellerix.lib_common.base.BaseLazyFragment;
import com.wellerix.lib_common.base.BaseResponse;
import com.wellerix.lib_common.bean.MyLocationBean;
import com.wellerix.lib_common.bean.model.AdvertModel;
import com.wellerix.lib_common.bean.model.OrderModel;
import com.wellerix.lib_common.bean.model.TwelveChildModel;
import com.wellerix.lib_common.bean.model.TwelveModel;
import com.wellerix.lib_common.manager.MyLocationManager;
import com.wellerix.lib_common.utils.ClickUtil;
import com.wellerix.lib_common.utils.ConstantUtils;
import com.wellerix.lib_common.widget.decoration.HomeGridDecoration;
import com.wellerix.module_home.R;
import com.wellerix.module_home.activity.HomeAddressActivity;
import com.wellerix.module_home.adapter.GridViewAdapter;
import com.wellerix.module_home.adapter.HomeModuleAdapter;
import com.wellerix.module_home.adapter.HomeRecommendAdapter;
import com.wellerix.module_home.adapter.ViewPagerAdapter;
import com.wellerix.module_home.contract.HomeFragmentContract;
import com.wellerix.module_home.presenter.HomePrensenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * <p>
 * 首页
 */

public class HomeDarkFragment extends BaseLazyFragment<HomeFragmentContract.View, HomeFragmentContract.Presenter> implements HomeFragmentContract.View, View.OnClickListener, IMyLocation {
    private ImageView address_image;
    private TextView address_tv;
    private LinearLayout address_left;
    private TextView title_tv;
    private ImageView message_image;
    private ImageView message_spot;
    private RelativeLayout message_right;
    private RelativeLayout home_title_rl;
    private ViewPager viewPager;
    private LinearLayout ll_dot;//小圆点
    /**
     * Index of the icon page now shown; onPageSelected keeps it current, and the grid click
     * handler uses it to turn a cell position on the page into an index in iconTitleModels.
     */
    private int currentIndex; // 当前页
    private LinearLayout module_ll;
    private RecyclerView home_recyclerView_advert;//广告推荐
    private RecyclerView home_recyclerView_order;//更多推荐
    private TextView empty_tv;
    private TextView home_recommendTv;
    private ImageView home_recommendIv;
    private SmartRefreshLayout smartRefreshLayout_home;
    private HomeRecommendAdapter homeOrderAdapter;
    private HomeModuleAdapter homeModuleAdapter;
    /**
     * Login and region values read from the Cookies_Prefs preferences in init; the address picker
     * and the geocoder overwrite both region codes later, and countryCode 0 means only a city is
     * chosen.
     */
    private long userId = 0;
    private int userRole = 0;
    private int cityCode = 0;
    private int countryCode = 0;
    /**
     * Coordinates from the last successful geocoding result, 0 until one arrives; they are handed
     * to the business adapter when it is built.
     */
    private double lat;
    private double lng;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the location
     * permission request.
     */
    private static final int PERMISSION_CODES = 1001;
    /**
     * Set from the first entry of the permission answer.
     */
    private boolean permissionGranted = true;
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET};
    private int pageCount;
    /**
     * Icons per grid page; initModule divides the category list by it and the click handler
     * multiplies the page index by it.
     */
    private final int pageSize = 6;
    private List<TwelveModel> iconTitleModels = new ArrayList<>();
    private ArrayList<TwelveChildModel> serviceModels = new ArrayList<>();
    /**
     * orderModels is replaced by each list response and given to the adapter, and the business
     * item click handler reads it, so a click picks the entry at the same position in the latest
     * response.
     */
    private List<OrderModel> orderModels = new ArrayList<>();
    private List<AdvertModel> advertModels = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.home_dark_fragment;
    }

    @Override
    public HomeFragmentContract.Presenter createPresenter() {
        // The presenter gets the fragment's context, and createView returns this fragment, so the
        // presenter's results reach the View methods implemented below.
        return new HomePrensenter(mContext);
    }

    @Override
    public HomeFragmentContract.View createView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_right) {
            ARouter.getInstance().build("/app/NoticeListActivity").navigation();
        } else if (v.getId() == R.id.address_left) {
            // The address picker opens only outside the fast-click window; it gets the district
            // code when one is set, otherwise the city code, plus the address text now shown, and
            // request code 1 is the one onActivityResult handles.
            if (ClickUtil.isNotFastClick()) {
                Intent addressIntent = new Intent(getContext(), HomeAddressActivity.class);
                if (countryCode != 0) {
                    addressIntent.putExtra("code", countryCode);
                } else {
                    addressIntent.putExtra("code", cityCode);
                }
                addressIntent.putExtra("current", address_tv.getText().toString());
                startActivityForResult(addressIntent, 1);
            }
        }
    }

    @Override
    public void init(View view) {
        // Runtime permission requests exist only from Android 6.0 on; on earlier versions the
        // manifest permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermission();
        // The stored values are strings, so Long.parseLong and Integer.parseInt throw
        // NumberFormatException if one is not a whole number; missing keys fall back to user 0,
        // role 1 and region codes 0.
        userId = Long.parseLong(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_id", "0"));
        userRole = Integer.parseInt(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_role", "1"));
        cityCode = Integer.parseInt(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_city", "0"));
        countryCode = Integer.parseInt(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_county", "0"));
        address_image = view.findViewById(R.id.address_image);
        address_tv = view.findViewById(R.id.address_tv);
        address_left = view.findViewById(R.id.address_left);
        title_tv = view.findViewById(R.id.title_tv);
        message_image = view.findViewById(R.id.message_image);
        message_spot = view.findViewById(R.id.message_spot);
        message_right = view.findViewById(R.id.message_right);
        home_title_rl = view.findViewById(R.id.home_title_rl);
        viewPager = view.findViewById(R.id.viewPager);
        ll_dot = view.findViewById(R.id.ll_dot);
        module_ll = view.findViewById(R.id.module_ll);
        home_recyclerView_advert = view.findViewById(R.id.home_recyclerView_advert);
        home_recommendTv = view.findViewById(R.id.home_recommendTv);
        home_recommendIv = view.findViewById(R.id.home_recommendIv);
        empty_tv = view.findViewById(R.id.empty_tv);
        home_recyclerView_order = view.findViewById(R.id.home_recyclerView_order);
        smartRefreshLayout_home = view.findViewById(R.id.smartRefreshLayout_home);
        address_left.setOnClickListener(this);
        message_right.setOnClickListener(this);
        message_right.setVisibility(View.VISIBLE);
        message_spot.setVisibility(View.GONE);
        // Only the icon categories are requested here; the business list waits for the geocoder
        // callback, which supplies the region codes first.
        getPresenter().getIconTitleList(false, true);
        // Pull-to-refresh and load-more send the same request, because the request map carries no
        // page number; the result handlers close both indicators whichever gesture started it.
        smartRefreshLayout_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                getHomePageBusinessList();
            }
        });
        smartRefreshLayout_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                getHomePageBusinessList();
            }
        });
        // This fragment is the IMyLocation callback: it supplies the system LocationManager and
        // its context, and it implements the geocoder methods below.
        MyLocationManager manager = new MyLocationManager(this);
        manager.getLocationByLonAndLat(manager.beginLocatioon(), "", "");
        // The promotion grid is built from local data and needs no request.
        initAdvertList();
    }

    @Override
    public void getOrderListResult(BaseResponse<List<OrderModel>> data) {
        // The response list replaces orderModels; an empty list shows the empty text instead of
        // the grid.
        orderModels = data.getData();
        if (orderModels.size() > 0) {
            empty_tv.setVisibility(View.GONE);
            home_recyclerView_order.setVisibility(View.VISIBLE);
            // A list that comes before geocoding has called back gets its adapter here.
            if (homeOrderAdapter == null) {
                initBusinessOrderList(lat, lng);
            }
            homeOrderAdapter.setNewData(orderModels);
            homeOrderAdapter.notifyDataSetChanged();
        } else {
            empty_tv.setVisibility(View.VISIBLE);
            home_recyclerView_order.setVisibility(View.GONE);
        }
        // Both indicators are closed because either gesture can lead here.
        smartRefreshLayout_home.finishRefresh();
        smartRefreshLayout_home.finishLoadMore();
    }

    @Override
    public void getIconTitleListResult(BaseResponse<List<TwelveModel>> data) {
        iconTitleModels = data.getData();
        module_ll.setVisibility(View.VISIBLE);
        // initModule builds the pages from iconTitleModels, so it has to run after the list is
        // set.
        initModule();
    }

    @Override
    public void getError(String error) {
        // On failure the old entries are dropped and the error text is shown in place of the grid.
        orderModels.clear();
        empty_tv.setText(error);
        empty_tv.setVisibility(View.VISIBLE);
        home_recyclerView_order.setVisibility(View.GONE);
        smartRefreshLayout_home.finishRefresh();
        smartRefreshLayout_home.finishLoadMore();
    }

    @Override
    public void twelveError(String error) {
        // A failed category request hides the whole icon section while the business list stays.
        module_ll.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the address picker started in onClick; other codes and cancelled
        // results change nothing.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String addressName = data.getStringExtra("addressName");
                String addressCode = String.valueOf(data.getIntExtra("addressCode", 510101));
                // The code is split by its last two digits: one ending in 00 is a city and clears
                // the district, any other is a district whose city is the same code with the last
                // two digits set to 00; for example 123456 gives cityCode 123400 and countryCode
                // 123456, while 123400 gives cityCode 123400 and countryCode 0.
                if (addressCode.endsWith("00")) {//截取province-city-code
                    cityCode = Integer.valueOf(addressCode);
                    countryCode = 0;
                } else {
                    cityCode = Integer.valueOf(addressCode.substring(0, addressCode.length() - 2) + "00");
                    countryCode = Integer.valueOf(addressCode);
                }
                address_tv.setText(addressName);
                // The list is fetched again with the new codes; the coordinates already given to
                // the adapter stay as they were.
                getHomePageBusinessList();
            }
        }
    }

    @Override
    public LocationManager getLocationManager() {
        return (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Context getMyContext() {
        return getContext();
    }

    @Override
    public void onSuccessGeocoder(Response<MyLocationBean> response) {
        // With no geocoding result (a failed lookup, no body, no result or no full adcode) the
        // adapter is still built with coordinates 0,0 so later results have somewhere to go.
        if (response == null || response.body() == null || response.body().getResult() == null
                || response.body().getResult().getAddressComponent().getAdcode().length() <= 2) {
            initBusinessOrderList(0, 0);
        } else {
            // The adcode is split the same way as in onActivityResult, so 123456 gives city 123400
            // and district 123456, and the coordinates are kept in lat and lng for any later
            // adapter build.
            address_tv.setText(response.body().getResult().getAddressComponent().getCity());
            String areaCode = response.body().getResult().getAddressComponent().getAdcode();
            cityCode = Integer.parseInt(areaCode.substring(0, areaCode.length() - 2) + "00");
            countryCode = Integer.parseInt(areaCode);
            lat = response.body().getResult().getLocation().getLat();
            lng = response.body().getResult().getLocation().getLng();
            initBusinessOrderList(lat, lng);
        }
        // The business list is requested on both paths, so a failed lookup still loads the list
        // using the codes read from preferences.
        getHomePageBusinessList();
    }

    @Override
    public void onFileGeocoder(Throwable t) {
        // A failed lookup takes the same path as an empty result: the adapter is built at 0,0 and
        // the list is requested.
        onSuccessGeocoder(null);
    }

    private void initModule() {
        // Pages needed for all icons, rounded up: 14 icons with pageSize 6 give ceil(14 / 6.0) = 3
        // pages, the last holding 2 icons; an empty list gives 0 pages.
        pageCount = (int) Math.ceil(iconTitleModels.size() * 1.0 / pageSize);
        final List<View> viewList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            final GridView gridView = (GridView) getLayoutInflater().inflate(R.layout.home_layout_grid_view, viewPager, false);
            // Each grid's adapter receives the whole category list together with its page index
            // and the page size.
            gridView.setAdapter(new GridViewAdapter(getContext(), iconTitleModels, i, pageSize));
            //每一个GridView作为一个View对象添加到ViewPager集合中
            viewList.add(gridView);
            //设置item的点击监听
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Cell positions restart at 0 on every page, so the page offset is added: cell
                    // 2 on page 1 is list index 2 + 1 * 6 = 8.
                    int pos = position + currentIndex * pageSize;
                    // serviceModels is replaced by the tapped category's children before
                    // navigating, and the same list is passed on as the parcelable extra.
                    serviceModels = iconTitleModels.get(pos).getChildList();
                    if (ClickUtil.isNotFastClick()) {
                        // The first child's id is parsed as the service id; a category with no
                        // children opens the whole category.
                        ARouter.getInstance().build("/home/HomeClassifyBusinessActivity")
                                .withLong("serviceId", serviceModels.isEmpty() ? iconTitleModels.get(pos).getServcieId() : Long.parseLong(serviceModels.get(0).getChildId()))
                                .withString("classifyTitle", iconTitleModels.get(pos).getServiceName())
                                .withInt("position", pos)//获取点击题的位置
                                .withParcelableArrayList("serviceModels", serviceModels)
                                .withInt("cityCode", cityCode)
                                .withInt("countryCode", countryCode)
                                .navigation();
                    }
                }
            });
        }
        // With zero pages there is no dot to select below.
        viewPager.setAdapter(new ViewPagerAdapter(viewList));
        //循环加入点点
        for (int j = 0; j < pageCount; j++) {
            // One dot per page, added in page order, so a dot's index equals the page index that
            // onPageSelected receives.
            ll_dot.addView(getLayoutInflater().inflate(R.layout.home_view_dot, null));
        }
        //默认选中第一个
        if (ll_dot.getChildCount() > 0) {
            ((ll_dot.getChildAt(0)).findViewById(R.id.v_dot)).setBackgroundResource(R.mipmap.home_image_select);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                (ll_dot.getChildAt(currentIndex)).findViewById(R.id.v_dot).setBackgroundResource(R.mipmap.home_image_selected);
                (ll_dot.getChildAt(position)).findViewById(R.id.v_dot).setBackgroundResource(R.mipmap.home_image_select);
                // currentIndex changes only after both dot updates, because the first one reads
                // the previous page from it; the grid click handler reads it as well.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /***
     * 初始化广告数据
     */
    private void initAdvertList() {
        // The local entries fill a four-column grid that is kept out of nested scrolling, with a
        // decoration of 10 and the default item animator.
        advertModels = getAdverts();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        home_recyclerView_advert.setLayoutManager(gridLayoutManager);
        home_recyclerView_advert.addItemDecoration(new HomeGridDecoration(getContext(), 10));//设置GridView的边距
        home_recyclerView_advert.setItemAnimator(new DefaultItemAnimator());
        home_recyclerView_advert.setNestedScrollingEnabled(false);
        homeModuleAdapter = new HomeModuleAdapter(getActivity(), R.layout.home_item_advert, advertModels);
        home_recyclerView_advert.setAdapter(homeModuleAdapter);
        homeModuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isNotFastClick()) {
                }
            }
        });
    }

    /**
     * 初始化广告数据
     */
    private List<AdvertModel> getAdverts() {
        // Four fixed entries, each with an id, two labels and an icon resource; nothing here comes
        // from the network.
        List<AdvertModel> data = new ArrayList<>();
        data.add(new AdvertModel(1, "领优惠券", "吃霸王餐", R.mipmap.icon_home_item1));
        data.add(new AdvertModel(2, "会员特权", "购买即享受", R.mipmap.icon_home_item2));
        data.add(new AdvertModel(3, "吃货清单", "品质优选", R.mipmap.icon_home_item3));
        data.add(new AdvertModel(4, "美物地图", "编辑最爱", R.mipmap.icon_home_item4));
        return data;
    }

    /***
     * 初始化商家列表数据
     *
     * @param lat
     * @param lng
     */
    private void initBusinessOrderList(double lat, double lng) {
        // Builds the two-column business grid around the given coordinates, which the adapter
        // takes at construction; it runs from the geocoder callback or from getOrderListResult
        // when no adapter exists yet.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        home_recyclerView_order.setLayoutManager(gridLayoutManager);
        //设置GridView的边距
        home_recyclerView_order.addItemDecoration(new HomeGridDecoration(getContext(), 5));//设置GridView的边距
        home_recyclerView_order.setItemAnimator(new DefaultItemAnimator());
        home_recyclerView_order.setNestedScrollingEnabled(false);
        // The adapter starts with the current orderModels, and later responses reach it through
        // setNewData.
        homeOrderAdapter = new HomeRecommendAdapter(getActivity(), R.layout.home_item_recommend, orderModels, lat, lng);
        home_recyclerView_order.setAdapter(homeOrderAdapter);
        homeOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isNotFastClick()) {
                    // The tapped row's name and id come from orderModels, which holds the list
                    // last given to the adapter.
                    ARouter.getInstance().build("/home/HomeBusinessDetailActivity")
                            .withString("businessName", orderModels.get(position).getBusinessName())
                            .withLong("businessId", orderModels.get(position).getBusinessId())
                            .navigation();
                }
            }
        });
    }

    public void getHomePageBusinessList() {
        // The request carries the saved user id and both region codes; countryCode goes out as 0
        // when only a city is chosen.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("city", cityCode);
        hashMap.put("country", countryCode);
        getPresenter().getBusinessOrderList(hashMap, false, true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        // Only permissions not yet granted are collected, and no request is made when every one is
        // already held.
        List<String> permissionList = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (permissionList.size() > 0) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), PERMISSION_CODES);
        }
    }


    @Override//权限申请回调监听
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the location request code is handled; its outcome is read from the first result
        // alone, and anything other than a denial there, an empty result array included, counts as
        // granted.
        switch (requestCode) {
            case PERMISSION_CODES: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permissionGranted = false;
                } else {
                    permissionGranted = true;
                    // The lookup in init ran before this answer; with the grant it can find the position.
                    MyLocationManager manager = new MyLocationManager(this);
                    manager.getLocationByLonAndLat(manager.beginLocatioon(), "", "");
                }
            }
            break;
        }
    }
}
