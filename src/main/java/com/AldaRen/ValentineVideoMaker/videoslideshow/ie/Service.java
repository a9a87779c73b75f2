package com.AldaRen.ValentineVideoMaker.videoslideshow.ie;

import com.AldaRen.ValentineVideoMaker.videoslideshow.model.ListVideoEffect;
import com.privoza.networklibs.core.network.NetResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The app's own calls to the maker's server.
 */
public interface Service {

    @GET("api/video-effects")
    Call<NetResponse<ListVideoEffect>> getListVideoEffect();
}
