package com.AldaRen.ValentineVideoMaker.videoslideshow;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.AldaRen.ValentineVideoMaker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.9";
  // Fields from default config.
  public static final String SERVER_ENDPOINT = "https://203.0.113.10/";
  public static final boolean DEV_MODE = false;
}
