package com.privoza.networklibs.core.model;

import java.util.List;

/**
 * The more-apps menu: the maker's other apps and this app's own update info.
 */
public class ListMoreApp {

    private AppInfo appInfo;
    private List<MoreApp> listMoreApp;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public List<MoreApp> getListMoreApp() {
        return listMoreApp;
    }
}
