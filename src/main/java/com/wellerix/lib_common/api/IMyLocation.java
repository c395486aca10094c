/*
 * Callback contract for a location lookup: the implementer supplies a LocationManager and Context,
 * then receives either the geocoder Response or the failure Throwable.
 */
package com.wellerix.lib_common.api;

import android.content.Context;
import android.location.LocationManager;

import com.wellerix.lib_common.bean.MyLocationBean;

import retrofit2.Response;

public interface IMyLocation {

    LocationManager getLocationManager();

    Context getMyContext();

    void onSuccessGeocoder(Response<MyLocationBean> response);
    void onFileGeocoder(Throwable t);
}
