package com.privoza.networklibs.core.model;

import java.io.Serializable;

/**
 * An app advertised in the exit dialog (handed to it in a Bundle).
 */
public class AdsInfo implements Serializable {

    private String packageName;
    private String urlImage;
    private String urlTarget;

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
