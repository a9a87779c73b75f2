/*
 * Retrofit endpoint declarations, each answer wrapped in NetResponse. They cover the more-apps
 * list, app and game suggestions, full-screen banners and the ad configuration, queried by
 * package, language or both. A last call fetches the raw text of any absolute URL. A Retrofit
 * instance built on the configured base URL creates and runs these calls.
 */
package com.privoza.networklibs.core;

import com.privoza.networklibs.core.model.Advertisement;
import com.privoza.networklibs.core.model.ListMoreApp;
import com.privoza.networklibs.core.model.MoreAppFullBanner;
import com.privoza.networklibs.core.model.MoreAppSuggest;
import com.privoza.networklibs.core.network.NetResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The calls to the maker's server (paths relative to the base URL of NetworkConfig).
 */
public interface ApiService {

    /**
     * Both values go in as query strings; Retrofit leaves out a query parameter whose value is
     * null.
     */
    @GET("api/more-apps")
    Call<NetResponse<ListMoreApp>> getListMoreApp(@Query("package") String packageName, @Query("lang") String language);

    @GET("api/more-app-suggest")
    Call<NetResponse<MoreAppSuggest>> getMoreAppSuggest(@Query("lang") String language);

    @GET("api/more-game-suggest")
    Call<NetResponse<MoreAppSuggest>> getMoreGameSuggest(@Query("lang") String language);

    @GET("api/more-app-full-banner")
    Call<NetResponse<MoreAppFullBanner>> getMoreAppFullBanner(@Query("lang") String language);

    /**
     * Keyed only by package, with no language parameter.
     */
    @GET("api/navigate-ads")
    Call<NetResponse<Advertisement>> getNavigateAds(@Query("package") String packageName);

    /**
     * The plain-text body of a whole URL.
     */
    @GET
    Call<String> getLocalISO(@Url String url);
}
