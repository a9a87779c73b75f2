package com.privoza.networklibs;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Points every client of this library at one server. Call {@link #init(String, boolean)} before the first request;
 * calling it again with another URL re-points the clients made after it.
 */
public class NetworkConfig {

    private static String sBaseUrl;
    private static Retrofit sRetrofit;

    public static void init(String baseUrl, boolean debug) {
        sBaseUrl = baseUrl;
        sRetrofit = newRetrofit(new OkHttpClient.Builder());
    }

    public static Retrofit getRetrofit() {
        return sRetrofit;
    }

    /**
     * A Retrofit on the configured base URL, with the given HTTP client settings.
     */
    public static Retrofit newRetrofit(OkHttpClient.Builder clientBuilder) {
        return new Retrofit.Builder()
                .baseUrl(sBaseUrl)
                .client(clientBuilder.build())
                .callbackExecutor(new Executor() {
                    // the callbacks touch views: on the main thread, as Retrofit does by itself only on Dalvik
                    private final Handler mHandler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mHandler.post(command);
                    }
                })
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
