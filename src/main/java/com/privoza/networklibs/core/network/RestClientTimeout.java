/*
 * Builds an ApiService whose OkHttp client stops connecting or reading after the given number of
 * seconds. The Retrofit instance comes from NetworkConfig.newRetrofit with that builder, and the
 * service is created once in the constructor and returned by every getService call.
 */
package com.privoza.networklibs.core.network;

import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Like RestClient, with connect and read timeouts of the given seconds.
 */
public class RestClientTimeout {

    private final ApiService mService;

    private RestClientTimeout(int seconds) {
        // OkHttp treats zero seconds as no timeout and throws IllegalArgumentException for a
        // negative value.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS);
        mService = NetworkConfig.newRetrofit(builder).create(ApiService.class);
    }

    public static RestClientTimeout newInstance(int seconds) {
        return new RestClientTimeout(seconds);
    }

    public ApiService getService() {
        return mService;
    }
}
