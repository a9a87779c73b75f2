package com.dorrilia;

public class Constants {
    // endings of the image files the picker lists
    public static final String[] FORMAT_IMG = new String[]{".jpg", ".jpeg", ".png", ".JPG", ".JPEG", ".PNG"};
}
