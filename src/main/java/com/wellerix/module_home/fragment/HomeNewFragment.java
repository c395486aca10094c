/*
 * Home screen fragment that loads its data in several steps and fills the views as results arrive.
 * init reads the user id, role and region codes from shared preferences, asks the presenter for
 * the category list and starts a location lookup. The geocoder callback sets the region codes and
 * coordinates, builds the nearby-business grid and requests the business list. The category result
 * fills a paged icon grid with dot indicators and a tab strip whose selection fetches businesses
 * by category. Refresh, load-more and an address picked in HomeAddressActivity re-request the list
 * with the current cityCode and countryCode.
 */
package com.wellerix.module_home.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.wellerix.lib_common.utils.ViewFindUtils;
import com.wellerix.lib_common.widget.decoration.HomeGridDecoration;
import com.wellerix.module_home.R;
import com.wellerix.module_home.activity.HomeAddressActivity;
import com.wellerix.module_home.adapter.GridViewAdapter;
import com.wellerix.module_home.adapter.HomeModuleAdapter;
import com.wellerix.module_home.adapter.HomeRecommendAdapter;
import com.wellerix.module_home.adapter.ViewPagerAdapter;
import com.wellerix.module_home.contract.HomeFragmentContract;
import com.wellerix.module_home.presenter.HomePrensenter;
import com.wellerix.module_home.utils.GlideImageLoader;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * @Description: 首页
 */
public class HomeNewFragment extends BaseLazyFragment<HomeFragmentContract.View, HomeFragmentContract.Presenter> implements HomeFragmentContract.View, View.OnClickListener, OnBannerListener, OnTabSelectListener, IMyLocation {

    /**
     * Request code tying requestPermission to the matching case in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CODES = 1001;
    /**
     * Candidate permissions; requestPermission asks only for those not yet granted.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET
    };
    /**
     * Set from the first entry of the permission result: false when it was denied, true otherwise.
     */
    private boolean permissionGranted = true;

    private ImageView address_image,message_image,message_spot;
    private TextView address_tv,title_tv,empty_tv;
    private LinearLayout address_left;
    private RelativeLayout message_right,home_title_rl;
    private RecyclerView home_recyclerView_order;
    private SmartRefreshLayout smartRefreshLayout_home;

    private Banner home_banner;

    private ViewPager viewPager,vp;
    private TextView home_recommendTv;
    private ImageView home_recommendIv;
    private LinearLayout ll_dot,module_ll;
    /**
     * currentIndex is the grid page now shown; the dot listener and the grid click handler both
     * read it, and only the dot listener updates it.
     */
    private int pageCount,currentIndex; // 总的页数
    
    /**
     * The number of icons per grid page. The offset in onItemClick uses it too.
     */
    private final int pageSize = 10; // 每页显示的个数
    /**
     * Drawable resource ids handed to the banner; filled by getBannerLocalUrls in initBanner.
     */
    private List<Integer> bannerLocalUrls = new ArrayList<>();
    private List<TwelveModel> iconTitleModels = new ArrayList<>();
    /**
     * Child categories of the last clicked icon, passed on to the classify screen as a parcelable
     * list.
     */
    private ArrayList<TwelveChildModel> serviceModels = new ArrayList();
    /**
     * Replaced by each order result and cleared on error; the business item click reads positions
     * from this field.
     */
    private List<OrderModel> orderModels = new ArrayList<>();
    private List<AdvertModel> advertModels = new ArrayList<>();
    private HomeModuleAdapter homeModuleAdapter;
    private HomeRecommendAdapter homeOrderAdapter;

    /**
     * Parsed from the "user_id" preference, default "0"; sent with the home business list request.
     */
    private long userId;
    private int userRole;
    /**
     * City and county codes go with every business request; a county code of 0 means only a city
     * is chosen.
     */
    private int cityCode;
    private int countryCode;
    /**
     * Coordinates from the geocoder, passed to the business adapter; they stay 0.0 when the lookup
     * fails.
     */
    private double lat;
    private double lng;

    private SlidingTabLayout tabLayout;
    /**
     * One card fragment per category title, appended in initNewClassify and served by
     * MyPagerAdapter.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Tab titles, index-aligned with iconTitleModels so a tab position is also a category
     * position.
     */
    private String[] mTitles;

    @Override
    public int getLayoutId() {
        return R.layout.home_new_fragment;
    }

    @Override
    public HomeFragmentContract.Presenter createPresenter() {
        return new HomePrensenter(mContext);
    }


    @Override
    public HomeFragmentContract.View createView() {
        return this;
    }

    /**
     * The address picker gets the county code when one is set, else the city code, plus the label
     * now shown; its result returns through onActivityResult under request code 1.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_right) { // 消息
            ARouter.getInstance().build("/app/NoticeListActivity").navigation();
        } else if (v.getId() == R.id.address_left) { // 定位
            if (ClickUtil.isNotFastClick()) {
                Intent intent = new Intent(getContext(), HomeAddressActivity.class);
                if (countryCode != 0) { // 有县传县id
                    intent.putExtra("code", countryCode);
                } else { // 没有县传市id
                    intent.putExtra("code", cityCode);
                }
                intent.putExtra("current", address_tv.getText().toString());
                startActivityForResult(intent,1);
            }
        }
    }

    @Override
    public void init(View rootView) {
        // Permissions are asked for at runtime only from Android M on; on older versions they come
        // with installation. The preference reads below then parse stored strings into numbers, so
        // a stored value that is not numeric makes parseLong or parseInt throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        }
        // 用户id
        userId = Long.parseLong(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_id", "0"));
        // 用户角色
        userRole = Integer.parseInt(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_role", "1"));
        // 市编码
        cityCode = Integer.parseInt(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_city", "0"));
        // 县编码
        countryCode = Integer.parseInt(ConstantUtils.getAPPContext().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString("user_county", "0"));

        address_image = rootView.findViewById(R.id.address_image);
        address_tv = rootView.findViewById(R.id.address_tv);
        address_left = rootView.findViewById(R.id.address_left);

        title_tv = rootView.findViewById(R.id.title_tv);
        message_image = rootView.findViewById(R.id.message_image);
        message_spot = rootView.findViewById(R.id.message_spot);
        message_right = rootView.findViewById(R.id.message_right);
        home_title_rl = rootView.findViewById(R.id.home_title_rl);

        home_banner = rootView.findViewById(R.id.home_banner);

        viewPager =  rootView.findViewById(R.id.viewPager);
        ll_dot = rootView.findViewById(R.id.ll_dot);
        module_ll = rootView.findViewById(R.id.module_ll);
        home_recommendTv = rootView.findViewById(R.id.home_recommendTv);
        home_recommendIv = rootView.findViewById(R.id.home_recommendIv);
        empty_tv = rootView.findViewById(R.id.empty_tv);

        home_recyclerView_order = rootView.findViewById(R.id.home_recyclerView_order);
        smartRefreshLayout_home = rootView.findViewById(R.id.smartRefreshLayout_home);

        // Both headers share onClick, which tells them apart by view id.
        address_left.setOnClickListener(this);
        message_right.setOnClickListener(this);

        message_right.setVisibility(View.VISIBLE);
        message_spot.setVisibility(View.GONE);

        // Categories load first; their result builds the icon grid and the tab strip.
        getPresenter().getIconTitleList(false, true);

        // Refresh and load-more both reload the whole home list with the same parameters;
        // getOrderListResult and getError close both indicators.
        smartRefreshLayout_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHomePageBusinessList();
            }
        });
        smartRefreshLayout_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getHomePageBusinessList();
            }
        });

        // The fragment itself is the callback: the manager reads the LocationManager and Context
        // from it and reports back through onSuccessGeocoder or onFileGeocoder.
        MyLocationManager myLocationManager = new MyLocationManager(this);
        Location location = myLocationManager.beginLocatioon();
        myLocationManager.getLocationByLonAndLat(location, "", "");
        initBanner();
    }

    /**
     * Shows the list when it has items and the empty text otherwise. The adapter receives the new
     * list through setNewData, so the click handler and adapter both use the latest orderModels.
     */
    @Override
    public void getOrderListResult(BaseResponse<List<OrderModel>> data) {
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
        smartRefreshLayout_home.finishRefresh();
        smartRefreshLayout_home.finishLoadMore();
    }

    @Override
    public void getIconTitleListResult(BaseResponse<List<TwelveModel>> data) {
        iconTitleModels = data.getData();
        module_ll.setVisibility(View.VISIBLE);
        initModule();
        initNewClassify();
    }

    /**
     * The error message becomes the empty-state text and the list is hidden; both refresh
     * indicators are closed so the layout does not stay busy.
     */
    @Override
    public void getError(String msg) {
        orderModels.clear();
        empty_tv.setText(msg);
        empty_tv.setVisibility(View.VISIBLE);
        home_recyclerView_order.setVisibility(View.GONE);
        smartRefreshLayout_home.finishRefresh();
        smartRefreshLayout_home.finishLoadMore();
    }

    /**
     * Without categories the module area is hidden, leaving the grid and tabs unbuilt.
     */
    @Override
    public void twelveError(String msg) {
        module_ll.setVisibility(View.GONE);
    }

    /**
     * Only request code 1 from the address picker is handled. A code ending in "00" is taken as a
     * city: 123400 gives cityCode 123400 and countryCode 0. Otherwise it is a county: 123456 gives
     * cityCode 123400 (last two digits replaced by "00") and countryCode 123456.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String addressName = data.getStringExtra("addressName");
            // A fixed default code is used when the picker returns no "addressCode" extra.
            String addressCode = String.valueOf(data.getIntExtra("addressCode", 510101));
            if (addressCode.endsWith("00")) { // 选择市
                cityCode = Integer.valueOf(addressCode);
                countryCode = 0;
            } else { // 选择县
                cityCode = Integer.valueOf(addressCode.substring(0, addressCode.length() - 2) + "00");
                countryCode = Integer.valueOf(addressCode);
            }
            address_tv.setText(addressName);
            getHomePageBusinessList();
        }
    }

    /**
     * Supplies the system location service to MyLocationManager through IMyLocation.
     */
    @Override
    public LocationManager getLocationManager() {
        return (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Context getMyContext() {
        return getContext();
    }

    /**
     * Receives the reverse-geocode result. A usable adcode sets the label, both region codes and
     * the coordinates; e.g. adcode "123456" gives cityCode 123400 and countryCode 123456. Either
     * way the business grid is set up and the home list requested, so a failed lookup still shows
     * businesses for the region codes read from preferences.
     */
    @Override
    public void onSuccessGeocoder(Response<MyLocationBean> response) {
        // A null response (failed lookup), or one with no body, result or full adcode, falls back
        // to coordinates 0.0, 0.0 for the distance display.
        if (response != null && response.body() != null && response.body().getResult() != null
                && response.body().getResult().getAddressComponent().getAdcode().length() > 2) {
            address_tv.setText(response.body().getResult().getAddressComponent().getCity());
            String code = response.body().getResult().getAddressComponent().getAdcode();
            cityCode = Integer.parseInt(code.substring(0,code.length() - 2) + "00");
            countryCode = Integer.parseInt(code);
            lat = response.body().getResult().getLocation().getLat();
            lng = response.body().getResult().getLocation().getLng();
            // 初始化附近商家列表
            initBusinessOrderList(lat, lng);
        } else {
            // 初始化附近商家列表
            initBusinessOrderList(0.0, 0.0);
        }
        getHomePageBusinessList();
    }

    /**
     * A failed lookup goes through the same fallback path as an empty response.
     */
    @Override
    public void onFileGeocoder(Throwable t) {
        onSuccessGeocoder(null);
    }

    /**
     * Starts an auto-playing banner that changes image every 8000 ms, with this fragment as click
     * listener; the page-change callbacks do nothing.
     */
    private void initBanner() {
        bannerLocalUrls = getBannerLocalUrls();
        // 设置图片加载器
        home_banner.setImageLoader(new GlideImageLoader()).setDelayTime(8000)
                .isAutoPlay(true)
                .setIndicatorGravity(6)
                .setOnBannerListener(this)
                .setImages(bannerLocalUrls)
                .start();

        home_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * Returns two entries of the same local banner drawable.
     */
    public  List<Integer> getBannerLocalUrls() {
        List<Integer> datas = new ArrayList<>();
        datas.add(R.mipmap.default_banner);
        datas.add(R.mipmap.default_banner);
        return datas;
    }

    /**
     * 初始化分类模块
     */
    private void initModule() {
        // 计算页数
        pageCount = (int) Math.ceil(iconTitleModels.size() * 1.0 / pageSize);
        // 填充viewpager
        List<View> viewList = new ArrayList<>();
        // One GridView page per pageSize icons; each adapter gets the full list and its page
        // index, e.g. 23 icons give ceil(2.3) = 3 pages, and an empty list gives no pages and no
        // dots.
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) getLayoutInflater().inflate(R.layout.home_layout_grid_view, viewPager, false);
            gridView.setAdapter(new GridViewAdapter(getContext(), iconTitleModels, i, pageSize));
            viewList.add(gridView);
            // 点击事件
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 点击的模块对应的位置
                    int pos = position + currentIndex * pageSize;
                    // pos maps the cell to the full list: cell 3 on the second page (currentIndex
                    // 1) is 3 + 1 * 10 = 13.
                    serviceModels = iconTitleModels.get(pos).getChildList();
                    if (ClickUtil.isNotFastClick()) {
                        // The serviceId sent is the category's own id when it has no children,
                        // otherwise the first child's id parsed to a long.
                        ARouter.getInstance()
                                .build("/home/HomeClassifyBusinessActivity")
                                .withLong("serviceId", serviceModels.isEmpty() ? iconTitleModels.get(pos).getServcieId() : Long.parseLong(serviceModels.get(0).getChildId()))
                                .withString("classifyTitle", iconTitleModels.get(pos).getServiceName())
                                .withInt("position",pos)
                                .withParcelableArrayList("serviceModels", serviceModels)
                                .withInt("cityCode", cityCode)
                                .withInt("countryCode", countryCode)
                                .navigation();
                    }
                }
            });
        }
        // 设置数据
        viewPager.setAdapter(new ViewPagerAdapter(viewList));
        // 初始化小圆点
        for (int i = 0; i < pageCount; i++) {
            // 动态加载布局文件
            View inflate = getLayoutInflater().inflate(R.layout.home_view_dot, null);
            ll_dot.addView(inflate);
        }
        // 让第一个小圆点处于选中状态
        if (ll_dot.getChildCount() > 0) {
            // The first page starts marked: home_image_select marks the current page's dot.
            ll_dot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.mipmap.home_image_select);
        }

        // On a page change the previous dot gets home_image_selected and the new one
        // home_image_select, then currentIndex moves, so the dot update and the click offset use
        // the same index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                // 取消上一页小圆点的选中状态，让当前页的小圆点处于选中状态
                ll_dot.getChildAt(currentIndex).findViewById(R.id.v_dot).setBackgroundResource(R.mipmap.home_image_selected);
                ll_dot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.mipmap.home_image_select);
                currentIndex = position;
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化精选分类
     */
    private void initNewClassify(){
        // Titles and card fragments are built in category order, so tab i, card i and
        // iconTitleModels entry i match.
        mTitles = new String[iconTitleModels.size()];
        for (int i = 0; i < iconTitleModels.size(); i++){
            mTitles[i] = iconTitleModels.get(i).getServiceName();
        }

        for (String title : mTitles) {
            mFragments.add(HomeSimpleCardFragment.getInstance(title));
        }

        // The pager and tab layout are looked up through the activity's decor view, not through
        // rootView.
        View decorView = getActivity().getWindow().getDecorView();
        vp = ViewFindUtils.find(decorView, R.id.vp);
        tabLayout = ViewFindUtils.find(decorView, R.id.home_classify_tab);
        // The pager's pages are nested in this fragment, so they live in its child fragment
        // manager.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp.setAdapter(mAdapter);
        // Binding the tabs to the pager with mTitles keeps tab and page selection in step.
        tabLayout.setViewPager(vp, mTitles);
        tabLayout.setOnTabSelectListener(this);
    }

    /**
     * 初始化附近商家列表
     */
    private void initBusinessOrderList(double lat,double lng) {
        // Two-column grid with a spacing decoration; nested scrolling is off so the grid scrolls
        // with its parent rather than by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        home_recyclerView_order.setLayoutManager(gridLayoutManager);
        home_recyclerView_order.addItemDecoration(new HomeGridDecoration(getContext(), 10));
        home_recyclerView_order.setItemAnimator(new DefaultItemAnimator());
        home_recyclerView_order.setNestedScrollingEnabled(false);
        //Adapter
        homeOrderAdapter = new HomeRecommendAdapter(getActivity(), R.layout.home_item_recommend, orderModels, lat, lng);
        // The adapter gets the coordinates at construction; later lists are set through setNewData
        // in getOrderListResult.
        home_recyclerView_order.setAdapter(homeOrderAdapter);

        homeOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isNotFastClick()) {
                    // Opens the business detail for the tapped item, reading name and id from
                    // orderModels; the fast-click guard blocks repeated taps.
                    ARouter.getInstance().build("/home/HomeBusinessDetailActivity")
                            .withString("businessName", orderModels.get(position).getBusinessName())
                            .withLong("businessId", orderModels.get(position).getBusinessId())
                            .navigation();
                }
            }
        });
    }

    /**
     * 获取首页商家列表
     */
    public void getHomePageBusinessList() {
        // Home list request keyed by user id and the current city and county codes.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("city", cityCode);
        hashMap.put("country", countryCode);
        getPresenter().getBusinessOrderList(hashMap, false, true);
    }

    /**
     * 按分类获取商家列表
     */
    public void getOrders(long serviceId) {
        // Category request: like the home list, but keyed by serviceId instead of userId.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("serviceId", serviceId);
        hashMap.put("city", cityCode);
        hashMap.put("country", countryCode);
        getPresenter().getOrderList(hashMap,false, true);
    }


    /**
     * Collects only permissions not yet granted; when none are missing nothing is requested and no
     * permission result arrives.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        List<String> permissionList = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // 检查权限
            if (ContextCompat.checkSelfPermission(getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED)
                permissionList.add(permission);
        }
        if (permissionList.size()>0) {
            // 请求权限
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), PERMISSION_CODES);
        }
    }

    /**
     * Only the first grant result is checked. Anything but a denial, including an empty result
     * array, counts as granted and starts a new location lookup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODES:
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    permissionGranted = false;
                } else {
                    permissionGranted = true;
                    // The lookup in init ran before this answer; with the grant it can find the position.
                    MyLocationManager myLocationManager = new MyLocationManager(this);
                    myLocationManager.getLocationByLonAndLat(myLocationManager.beginLocatioon(), "", "");
                }
                break;
        }
    }

    /**
     * Tab positions match iconTitleModels indexes, so selecting a tab loads that category's
     * businesses.
     */
    @Override
    public void onTabSelect(int position) {
        getOrders(iconTitleModels.get(position).getServcieId());
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Serves card fragments from mFragments and titles from mTitles; initNewClassify fills both
     * lists from the same categories, so their lengths match.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Index-aligned with mFragments because initNewClassify builds both from mTitles.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }
    }
}
