package com.privoza.networklibs.core.model;

import java.util.List;

/**
 * A full-screen banner of another app; the answer is one of these holding the list.
 */
public class MoreAppFullBanner {

    private List<MoreAppFullBanner> moreAppFullBanners;
    private String name;
    private String packageName;
    private String urlImage;
    private String urlTarget;

    public List<MoreAppFullBanner> getMoreAppFullBanners() {
        return moreAppFullBanners;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrlTarget() {
        return urlTarget;
    }
}
