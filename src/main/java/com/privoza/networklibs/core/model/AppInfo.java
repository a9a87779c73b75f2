package com.privoza.networklibs.core.model;

/**
 * What the server says of this app: the latest version and how to update to it.
 */
public class AppInfo {

    private String acc;
    private int versionCode;
    private String forceUpdate;
    private String urlSwitch;
    private String updateVi;
    private String updateEn;

    /**
     * The store account name of the maker.
     */
    public String getAcc() {
        return acc;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * "yes" when the update may not be put off.
     */
    public String getForceUpdate() {
        return forceUpdate;
    }

    /**
     * A page to open instead of this app's store page, or empty.
     */
    public String getUrlSwitch() {
        return urlSwitch;
    }

    /**
     * The update notes in HTML, in Vietnamese.
     */
    public String getUpdateVi() {
        return updateVi;
    }

    /**
     * The update notes in HTML, in English.
     */
    public String getUpdateEn() {
        return updateEn;
    }
}
