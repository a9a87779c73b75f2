/*
 * A model of suggested apps. The outer answer's listMoreApp holds the entries, and each entry
 * carries a name, package, store name, description, and icon, image and target URLs. There are
 * only getters, so values come from deserialization alone, and a field missing from the answer
 * stays null.
 */
package com.privoza.networklibs.core.model;

import java.util.List;

/**
 * A suggested app (exit dialog); the answer is one of these holding the list.
 */
public class MoreAppSuggest {

    private List<MoreAppSuggest> listMoreApp;
    private String name;
    private String packageName;
    private String storeName;
    private String appDescription;
    private String urlIcon;
    private String urlImage;
    private String urlTarget;

    public List<MoreAppSuggest> getListMoreApp() {
        return listMoreApp;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrlTarget() {
        return urlTarget;
    }
}
