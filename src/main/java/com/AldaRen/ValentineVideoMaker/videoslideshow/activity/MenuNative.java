/*
 * Builds the home menu on top of a MenuActivity's existing view tree. It binds the views, sizes
 * the header image, icons, ad badge and text images from the screen width, attaches touch
 * listeners and loads one ad into the ad container. The touch helpers get this object as their
 * listener; OnCustomClick forwards to onClick, which applies a one-second debounce and then
 * dispatches by view id to MenuActivity actions or outside screens. When an ad loads, its pixel
 * height is written into layoutPhoto; in the advanced path this happens only for AdMob.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow.activity;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ValentineVideoMaker.videoslideshow.AppConst;
import com.AldaRen.ValentineVideoMaker.videoslideshow.CustomLayoutAdvanced;
import com.AldaRen.ValentineVideoMaker.videoslideshow.R;
import com.AldaRen.ValentineVideoMaker.videoslideshow.statics.SCREEN;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.AdNetworks;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class MenuNative implements View.OnClickListener, OnCustomClickListener {

    /**
     * Its height is set to the loaded ad's height in pixels. The parent must be a LinearLayout,
     * because the ad callbacks cast these layout params to LinearLayout.LayoutParams.
     */
    @BindView(R.id.layoutPhoto)
    FrameLayout layoutPhoto;
    /**
     * AdManager fills this container with either an advanced ad or a banner.
     */
    @BindView(R.id.layout_menu_ads)
    LinearLayout layoutAds;
    @BindView(R.id.image_top)
    ImageView imageTop;
    @BindView(R.id.btnMenu)
    ImageView btnMenu;
    @BindView(R.id.btnCreateVideo)
    LinearLayout btnCreateVideo;
    @BindView(R.id.icon_createvideo_menu_native)
    ImageView icon_createvideo_menu_native;
    @BindView(R.id.text_createvideo_menu_native)
    ImageView text_createvideo_menu_native;
    @BindView(R.id.btnMyVideo)
    LinearLayout btnMyVideo;
    @BindView(R.id.icon_myvideo_menu_native)
    ImageView icon_myvideo_menu_native;
    @BindView(R.id.text_myvideo_menu_native)
    ImageView text_myvideo_menu_native;
    @BindView(R.id.btnRateVideo)
    LinearLayout btnRateVideo;
    @BindView(R.id.icon_rate_menu_native)
    ImageView icon_rate_menu_native;
    @BindView(R.id.text_rateus_menu_native)
    ImageView text_rateus_menu_native;
    @BindView(R.id.btnPhotoEditorVideo)
    LinearLayout btnPhotoEditorVideo;
    @BindView(R.id.icon_photoeditor_menu_native)
    ImageView icon_photoeditor_menu_native;
    @BindView(R.id.text_photoeditor_menu_native)
    ImageView text_photoeditor_menu_native;
    @BindView(R.id.icon_ad)
    ImageView icon_ad;
    @BindView(R.id.TxtPrivacy)
    TextView txtPrivacy;

    /**
     * The owning activity supplies the root view, the ad key and the actions started from the
     * menu.
     */
    private MenuActivity menuActivity;

    /**
     * Holds the time of the last accepted tap on the elapsedRealtime clock. Starting at 0 lets the
     * first tap through once more than a second has passed since boot.
     */
    private long mLastClickTime = 0;

    /**
     * This is the only way to create an instance, and the constructor does all the setup. The
     * activity's content view must already be set, or the required-view lookups during binding
     * fail.
     */
    public static MenuNative handler(MenuActivity menuActivity) {
        return new MenuNative(menuActivity);
    }


    private MenuNative(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
        // Binds against the decor view, so views are looked up across the whole window. This must
        // run before any layout params below are touched.
        ButterKnife.bind(this, menuActivity.getWindow().getDecorView());

        //convert top menu
        int widthTop = SCREEN.width;
        // The header keeps a 720:510 width-to-height ratio. With SCREEN.width 1080 the height is
        // 1080 * 510 / 720 = 765; multiplying before dividing keeps integer precision.
        int heightTop = widthTop * 510 / 720;
        imageTop.getLayoutParams().width = widthTop;
        imageTop.getLayoutParams().height = heightTop;

        //convert menu icon
        int widthMenu = (int) (SCREEN.width / 100f * 15);
        // Icons are square at 15% of the screen width, so 1080 gives (int)(10.8 * 15) = 162 pixels
        // each.
        int heightMenu = widthMenu;

        icon_createvideo_menu_native.getLayoutParams().width = widthMenu;
        icon_createvideo_menu_native.getLayoutParams().height = heightMenu;

        icon_myvideo_menu_native.getLayoutParams().width = widthMenu;
        icon_myvideo_menu_native.getLayoutParams().height = heightMenu;

        icon_rate_menu_native.getLayoutParams().width = widthMenu;
        icon_rate_menu_native.getLayoutParams().height = heightMenu;

        icon_photoeditor_menu_native.getLayoutParams().width = widthMenu;
        icon_photoeditor_menu_native.getLayoutParams().height = heightMenu;

        //convert AD
        int widthAd = widthMenu / 2;
        // The ad badge is half an icon wide with a 68:38 ratio. From 162 the badge is 81 wide and
        // 81 * 38 / 68 = 45 high, since integer division drops the fraction.
        int heightAd = widthAd * 38 / 68;
        icon_ad.getLayoutParams().width = widthAd;
        icon_ad.getLayoutParams().height = heightAd;

        //convert text menu
        int widthTextMenu = (int) (SCREEN.width / 100f * 70);
        // Text images span 70% of the width with an 866:158 ratio, so 1080 gives 756 by 756 * 158
        // / 866 = 137.
        int heightTextMenu = widthTextMenu * 158 / 866;
        text_createvideo_menu_native.getLayoutParams().width = widthTextMenu;
        text_createvideo_menu_native.getLayoutParams().height = heightTextMenu;

        text_myvideo_menu_native.getLayoutParams().width = widthTextMenu;
        text_myvideo_menu_native.getLayoutParams().height = heightTextMenu;

        text_rateus_menu_native.getLayoutParams().width = widthTextMenu;
        text_rateus_menu_native.getLayoutParams().height = heightTextMenu;

        text_photoeditor_menu_native.getLayoutParams().width = widthTextMenu;
        text_photoeditor_menu_native.getLayoutParams().height = heightTextMenu;

        //set on click
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(btnCreateVideo, this);
        // The four rows and the privacy text use the alpha-touch helper, and btnMenu uses the
        // scale helper. Each gets this object as its listener, so every tap reaches onClick and
        // shares one debounce timer.
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(btnMyVideo, this);
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(btnRateVideo, this);
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(btnPhotoEditorVideo, this);

        //set on click scale
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnMenu, this);

        //event privacy
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(txtPrivacy, this);

        // Ad loading starts at the end of construction; its callbacks later resize layoutPhoto.
        loadAds();
    }

    /**
     * Picks a 300dp advanced ad, with separate AdMob and Facebook layouts, or a 250dp banner,
     * based on AdManager's isAdvanced flag. Both paths pass the activity's keyManagerAdMain and
     * leave the failure and close callbacks empty, so on failure layoutPhoto keeps its layout
     * height.
     */
    private void loadAds() {
        if (AdManager.getInstance().isAdvanced()) {
            AdManager.getInstance().createAdvancedAndAddView(menuActivity,
                    layoutAds,
                    CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(menuActivity),
                    CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(menuActivity),
                    AdSizeAdvanced.HEIGHT_300DP,
                    new OnAdsListener() {
                        @Override
                        public void OnLoaded(AdNetworks adNetworks) {
                            // Only an AdMob advanced ad resizes layoutPhoto; a Facebook load
                            // leaves the height unchanged. The 300dp value is converted to pixels
                            // for the current density.
                            if (adNetworks == AdNetworks.ADMOB) {
                                int heightAd = (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_300DP.getValue(), menuActivity);
                                LinearLayout.LayoutParams update_layout = (LinearLayout.LayoutParams) layoutPhoto.getLayoutParams();
                                update_layout.height = heightAd;
                                layoutPhoto.setLayoutParams(update_layout);
                            }
                        }

                        @Override
                        public void OnLoadFail() {

                        }

                        @Override
                        public void OnCloseAds() {

                        }
                    }, menuActivity.keyManagerAdMain);
        } else {
            // Declared final so the anonymous listener below can read it when sizing layoutPhoto.
            final AdSizeBanner adSizeBanner = AdSizeBanner.HEIGHT_250DP;
            AdManager.getInstance().createBanner(menuActivity,
                    layoutAds,
                    adSizeBanner,
                    new OnAdsListener() {
                        @Override
                        public void OnLoaded(AdNetworks adNetworks) {
                            // Unlike the advanced path, a banner load from any network resizes
                            // layoutPhoto, to 250dp in pixels.
                            int heightAd = (int) ExtraUtils.convertDpToPixel(adSizeBanner.getValue(), menuActivity);
                            LinearLayout.LayoutParams update_layout = (LinearLayout.LayoutParams) layoutPhoto.getLayoutParams();
                            update_layout.height = heightAd;
                            layoutPhoto.setLayoutParams(update_layout);
                        }

                        @Override
                        public void OnLoadFail() {

                        }

                        @Override
                        public void OnCloseAds() {

                        }
                    }, menuActivity.keyManagerAdMain);
        }
    }

    /**
     * Opens the detail page for this app's own package through UtilLib.
     */
    private void rateUs() {
        UtilLib.getInstance().showDetailApp(menuActivity, menuActivity.getPackageName());
    }

    /**
     * Accepts a tap only if at least 1000 ms have passed since the last accepted one. Rejected
     * taps do not reset the timer, so a burst of taps lets through at most one per second.
     */
    private boolean canTouch(){
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return false;
        }else{
            mLastClickTime = SystemClock.elapsedRealtime();
            return true;
        }
    }

    /**
     * A single dispatcher for all the menu views, keyed by view id. Ids not listed fall through
     * silently, but they still use up the debounce window.
     */
    @Override
    public void onClick(View v) {
        if(!canTouch())
            return;
        switch (v.getId()) {
            case R.id.btnMenu:
                menuActivity.toggleSlideMenu();
                break;

            case R.id.btnRateVideo:
                rateUs();
                break;

            case R.id.btnCreateVideo:
                menuActivity.pickImage();
                break;

            case R.id.btnPhotoEditorVideo:
                ExtraUtils.openMarket(menuActivity, AppConst.BEAUTY_MAKEUP);
                break;

            case R.id.btnMyVideo:
                // Opens the video list only when the storage read permission check returns true.
                // The request code is handed to that check; on false nothing more happens here.
                if(UtilLib.getInstance().isPermissionAllow(menuActivity, MenuActivity.REQUEST_CODE_NEXT_MY_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)){
                    menuActivity.myVideos();
                }
                break;
            case R.id.TxtPrivacy:
                // Opens the privacy policy page in a browser.
                ExtraUtils.openBrowser(menuActivity, "https://privacy.example/privacy-policy/");
                break;
        }
    }

    /**
     * The touch helpers call in here. Forwarding to onClick means custom touches obey the same
     * debounce and id switch as plain clicks.
     */
    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        onClick(view);
    }

}
