/*
 * Defines string keys and a map of their defaults; every key except REQUEST_MORE_APP carries the
 * FBASE_ROOT prefix.
 */
package com.AldaRen.ValentineVideoMaker.videoslideshow;

import java.util.HashMap;

public class FirebaseConstants {
	public static final String FBASE_ROOT = "VALENTINE_VIDEO_MAKER_";
	public static final String FBASE_KEY_TIMER_SHOW_FULL = FBASE_ROOT + "TIMER_SHOW_FULL";
	public static final String REQUEST_MORE_APP = "ALL_REQUEST_MORE_APP";
	public static final String FBASE_CHECK_UPDATE = FBASE_ROOT + "REQUEST_CHECK_UPDATE_APP";
	public static final String FBASE_LIST_STICKER = FBASE_ROOT + "REQUEST_LIST_STICKER";
	public static final String FBASE_NAVIGATE_AD = FBASE_ROOT + "REQUEST_NAVIGATE_AD";

	/**
	 * Returns a new HashMap on each call: the timer key maps to AppConst.TIME_TO_SHOW_FB_FULL
	 * (20000) and the other four keys to the Integer 1.
	 */
	public static HashMap<String, Object> getDefaultValues() {
		HashMap<String, Object> map = new HashMap<>();
		map.put(FBASE_KEY_TIMER_SHOW_FULL, AppConst.TIME_TO_SHOW_FB_FULL);
		map.put(REQUEST_MORE_APP, 1);
		map.put(FBASE_CHECK_UPDATE, 1);
		map.put(FBASE_LIST_STICKER, 1);
		map.put(FBASE_NAVIGATE_AD, 1);
		return map;
	}

}
