package com.privoza.networklibs.core.model;

/**
 * Which ad networks to use and in what order, and the Facebook placement ids.
 * The server's answer is one of these holding the config in {@code advertisement}.
 */
public class Advertisement {

    private Advertisement advertisement;
    private boolean adMob;
    private boolean facebook;
    private boolean typeAdFirst;
    private String local;
    private String listCountryFacebookTarget;
    private String fbAdsBanner;
    private String fbAdsFull;
    private String fbAdsNative;
    private String fbAdsNativeBanner;
    private String fbAdsRewarded;

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public boolean isAdMob() {
        return adMob;
    }

    public void setAdMob(boolean adMob) {
        this.adMob = adMob;
    }

    public boolean isFacebook() {
        return facebook;
    }

    public void setFacebook(boolean facebook) {
        this.facebook = facebook;
    }

    public boolean isTypeAdFirst() {
        return typeAdFirst;
    }

    public void setTypeAdFirst(boolean typeAdFirst) {
        this.typeAdFirst = typeAdFirst;
    }

    /**
     * The user's country code, set on the device.
     */
    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    /**
     * Comma-separated country codes.
     */
    public String getListCountryFacebookTarget() {
        return listCountryFacebookTarget;
    }

    public void setListCountryFacebookTarget(String listCountryFacebookTarget) {
        this.listCountryFacebookTarget = listCountryFacebookTarget;
    }

    public String getFbAdsBanner() {
        return fbAdsBanner;
    }

    public String getFbAdsFull() {
        return fbAdsFull;
    }

    public String getFbAdsNative() {
        return fbAdsNative;
    }

    public String getFbAdsNativeBanner() {
        return fbAdsNativeBanner;
    }

    public String getFbAdsRewarded() {
        return fbAdsRewarded;
    }
}
