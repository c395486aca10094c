/*
 * Retrofit interface with one GET that sends the given map as query parameters to geocoder/v2/ and
 * returns a Call parsed into MyLocationBean.
 */
package com.wellerix.lib_common.api;

import com.wellerix.lib_common.bean.MyLocationBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IApiServer {

    /**
     * 获取百度地图 位置信息
     * @param map 请求参数
     * @return
     */
    @GET("geocoder/v2/")
    Call<MyLocationBean> locationInfo(@QueryMap Map<String, String> map);

}
