/*
 * Base fragment that gives subclasses the REST client's default ApiService, the custom Service
 * from the client built for that interface, and the default locale's language code.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.fragment;

import androidx.fragment.app.Fragment;

import com.AldaRen.ValentineVideoMaker.videoslideshow.ie.Service;
import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment {

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public Service getCustomService() {
        return (Service) RestClient.getInstance(Service.class).getCustomService();
    }

    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView() {
        // Clearing runs before super, so getView() still returns this fragment's root here.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }


}
