package com.privoza.firebasetrackerlib;

/**
 * The constant names are sent as event names. Renaming or removing a constant changes or splits
 * the reported event.
 */
public enum TrackActions {
    APP_OPEN,//open app
    OPEN_APP_5_TIMES,//open 5 lan
    OPEN_APP_10_TIMES,//open 10 lan
    KEEP_APP_5_DAYS,//giu app 5 ngay

    OPEN_MENU_LEFT, //click left menu
    CLICK_DOWNLOAD_MENU_LEFT, //click download item ben menu left

    MORE_APPS,//open more app in google play
    RATE_APPS,//open rate app in google play

    DOWNLOAD_AD_EXTRA_APPS,//extras app  (tat ca ben duoi)
    CLICK_VIDEO_GALLERY,
    SHOW_FULL_BANNER_ADS,
    DOWNLOAD_INSTALL_FULL_BANNER,
    SHOW_SUGGEST_APP,
    INSTALL_SUGGEST_APPS,//user download app suggest

    CHANGE_VIDEO_DURATION,
    CLICK_ADD_MUSIC_SCREEN,//add music
    CLICK_5_TIMES_DOWNLOAD_FILTER,//5 lan bam vao download filter
    CLICK_TAB_PHOTO_EDITOR,//photo editor
    SAVE_VIDEO_SUCCESS,//save video thanh cong 1 lan tra ve result
    SAVE_VIDEO_5_TIMES,
    SAVE_VIDEO_10_TIMES,

    CLICK_SHARE_VIDEO//click button share
}
