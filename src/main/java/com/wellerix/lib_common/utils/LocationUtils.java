/*
 * Computes great-circle distance with the haversine formula on a sphere of radius 6378.137 km. It
 * also resolves address text to an Address through the platform Geocoder.
 */
package com.wellerix.lib_common.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 位置工具：两点间距离、地址转经纬度
 */
public class LocationUtils {

    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * 两点间的球面距离，单位 km，保留两位小数
     */
    public static double getDistanceKM(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Gives the central angle in radians, and multiplying by the radius gives km rounded half
        // up to two places. For example, one degree of latitude gives 111.32.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return new BigDecimal(s * EARTH_RADIUS_KM).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 地址转经纬度，查不到时返回 null
     */
    public static Address getGeoPointBystr(Context context, String address) {
        // Returns null without querying when the device has no Geocoder backend. A lookup
        // exception or an empty result also ends in null, and only one match is requested.
        if (address == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocationName(address, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
