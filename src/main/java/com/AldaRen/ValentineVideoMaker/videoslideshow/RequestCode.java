package com.AldaRen.ValentineVideoMaker.videoslideshow;

/**
 * Request codes, each one more than the previous, from SAVE_PHOTO_FOR_SHARE at 100 up to CROP at
 * 111.
 */
public class RequestCode {
    /**
     * Every later code derives from the one before, so inserting a constant shifts all values
     * after it; for example PICK_IMAGE_SCREEN is 100 + 8 = 108.
     */
    public static final int SAVE_PHOTO_FOR_SHARE = 100;
    public static final int SAVE_PHOTO = SAVE_PHOTO_FOR_SHARE + 1;
    public static final int CAMERA = SAVE_PHOTO + 1;
    public static final int BLUR = CAMERA + 1;
    public static final int CHOOSE_PHOTO_VIA_CAMERA = BLUR + 1;
    public static final int CHOOSE_PHOTO_VIA_FILE = CHOOSE_PHOTO_VIA_CAMERA + 1;
    public static final int PHOTO_FRAMES_SCREEN = CHOOSE_PHOTO_VIA_FILE + 1;
    public static final int CODE_NEXT_MY_PHOTO = PHOTO_FRAMES_SCREEN + 1;
    public static final int PICK_IMAGE_SCREEN = CODE_NEXT_MY_PHOTO + 1;
    public static final int STICKER_SCREEN = PICK_IMAGE_SCREEN + 1;
    public static final int PICK_IMAGE = STICKER_SCREEN + 1;
    public static final int CROP = PICK_IMAGE + 1;


}
