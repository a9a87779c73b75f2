package com.privoza.networklibs.core.model;

/**
 * One of the maker's other apps in the more-apps menu.
 */
public class MoreApp {

    private String name;
    private String packageName;
    private String urlImage;
    private String urlTarget;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrlImage() {
        return urlImage;
    }

    /**
     * A web page to open instead of the store, or empty.
     */
    public String getUrlTarget() {
        return urlTarget;
    }
}
