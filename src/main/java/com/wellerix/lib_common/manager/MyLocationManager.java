/*
 * Finds the device's last known position and turns coordinates into an address through the API
 * server, reporting each outcome to the IMyLocation callback given to the constructor. The
 * callback also supplies the LocationManager, so both methods depend on it. beginLocatioon runs
 * synchronously and returns a position or null, and that result can be passed to
 * getLocationByLonAndLat. getLocationByLonAndLat sends an asynchronous request and reports either
 * onSuccessGeocoder with the raw response or onFileGeocoder with an exception.
 */
package com.wellerix.lib_common.manager;

import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.wellerix.lib_common.api.IMyLocation;
import com.wellerix.lib_common.bean.MyLocationBean;
import com.wellerix.lib_common.net.ServerUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 定位：取设备最后一次已知位置（GPS，没有时取网络定位），再由百度逆地理编码（geocoder/v2/）得到所在城市、街道，
 * 结果通过 IMyLocation 回调
 */
public class MyLocationManager {

    private final IMyLocation myLocation;

    public MyLocationManager(IMyLocation myLocation) {
        this.myLocation = myLocation;
    }

    /**
     * 最后一次已知位置；没有位置或没有定位权限时为 null
     */
    public Location beginLocatioon() {
        LocationManager locationManager = myLocation.getLocationManager();
        if (locationManager == null) {
            return null;
        }
        try {
            // The GPS fix is tried first. The network provider is asked only when GPS has no
            // cached fix.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 逆地理编码
     *
     * @param location 位置，为 null 时用 lat、lng
     * @param lat      纬度
     * @param lng      经度
     */
    public void getLocationByLonAndLat(Location location, String lat, String lng) {
        // A non-null Location overrides the string arguments. For example, latitude 31.2 becomes
        // "31.2".
        if (location != null) {
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
        }
        // Empty coordinates fail at once through the same error callback that network failures
        // use, and no request is sent.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            myLocation.onFileGeocoder(new IllegalStateException("无法获取当前位置"));
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Latitude comes first, then longitude, joined by a comma, and the coordinates are
        // declared as wgs84ll.
        map.put("location", lat + "," + lng);
        map.put("coordtype", "wgs84ll");
        map.put("output", "json");
        ServerUtils.getApiServer().locationInfo(map).enqueue(new Callback<MyLocationBean>() {
            @Override
            public void onResponse(Call<MyLocationBean> call, Response<MyLocationBean> response) {
                // Retrofit calls this for every HTTP response, including non-2xx ones, so the
                // callback has to check the response status itself.
                myLocation.onSuccessGeocoder(response);
            }

            @Override
            public void onFailure(Call<MyLocationBean> call, Throwable t) {
                myLocation.onFileGeocoder(t);
            }
        });
    }
}
