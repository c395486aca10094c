/*
 * Builds and caches one Retrofit instance that every API interface uses. It has 15-second connect
 * and read timeouts, Gson JSON conversion and RxJava2 call adapters. Each getter reads the base
 * URL again, so a changed system property makes the next call rebuild the client. Otherwise the
 * cached instance is reused.
 */
package com.wellerix.lib_common.net;

import com.wellerix.lib_common.AppConfig;
import com.wellerix.lib_common.api.BaseApi;
import com.wellerix.lib_common.api.IApiServer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口。服务器地址取系统属性 twelvestreet.baseUrl，未设置时为 AppConfig.BASE_URL
 */
public class ServerUtils {

    public static final String BASE_URL_PROPERTY = "twelvestreet.baseUrl";

    private static Retrofit sRetrofit;
    private static String sBaseUrl;

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, AppConfig.BASE_URL);
    }

    /**
     * Synchronized so that concurrent first calls cannot build two clients or leave sRetrofit and
     * sBaseUrl out of step.
     */
    private static synchronized Retrofit getRetrofit() {
        String baseUrl = getBaseUrl();
        if (sRetrofit == null || !baseUrl.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // Stored so the next call can detect a URL change by comparing strings.
            sBaseUrl = baseUrl;
        }
        return sRetrofit;
    }

    public static BaseApi getCommonApi() {
        return getRetrofit().create(BaseApi.class);
    }

    public static IApiServer getApiServer() {
        return getRetrofit().create(IApiServer.class);
    }
}
