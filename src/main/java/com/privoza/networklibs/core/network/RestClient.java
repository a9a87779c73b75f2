package com.privoza.networklibs.core.network;

import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.ApiService;

import retrofit2.Retrofit;

/**
 * Gives the services on the server set by NetworkConfig.
 */
public class RestClient {

    private final Retrofit mRetrofit;
    private final Class<?> mCustomClass;

    RestClient(Retrofit retrofit, Class<?> customClass) {
        mRetrofit = retrofit;
        mCustomClass = customClass;
    }

    public static RestClient getInstance() {
        return getInstance(null);
    }

    /**
     * @param customClass the app's own Retrofit interface, given by {@link #getCustomService()}
     */
    public static RestClient getInstance(Class<?> customClass) {
        return new RestClient(NetworkConfig.getRetrofit(), customClass);
    }

    public ApiService getService() {
        return mRetrofit.create(ApiService.class);
    }

    public Object getCustomService() {
        return mRetrofit.create(mCustomClass);
    }
}
