package com.privoza.networklibs;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Points every client of this library at one server. Call {@link #init(String, boolean)} before the first request;
 * calling it again with another URL re-points the clients made after it.
 */
public class NetworkConfig {

    private static final String TAG = "NetworkConfig";

    private static String sBaseUrl;
    private static boolean sDebug;
    private static Retrofit sRetrofit;

    public static synchronized void init(String baseUrl, boolean debug) {
        sBaseUrl = baseUrl;
        sDebug = debug;
        sRetrofit = newRetrofit(new OkHttpClient.Builder());
    }

    public static synchronized Retrofit getRetrofit() {
        return sRetrofit;
    }

    /**
     * A Retrofit on the configured base URL, with the given HTTP client settings.
     */
    public static synchronized Retrofit newRetrofit(OkHttpClient.Builder clientBuilder) {
        if (sDebug) {
            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                    return response;
                }
            });
        }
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
