package com.AldaRen.ValentineVideoMaker.videoslideshow.model;

import java.util.List;

/**
 * A video effect laid over the slideshow; the server's answer is one of these holding the list.
 */
public class ListVideoEffect {

    private List<ListVideoEffect> listVideoEffect;
    private String fileName;
    private int duration;
    private String thumb;
    private String videoUrl;
    private int thumblocalResId;

    public List<ListVideoEffect> getListVideoEffect() {
        return listVideoEffect;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The thumbnail URL (http or file:///android_asset/...).
     */
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * A drawable shown instead of a thumbnail URL, or 0.
     */
    public int getThumblocalResId() {
        return thumblocalResId;
    }

    public void setThumblocalResId(int thumblocalResId) {
        this.thumblocalResId = thumblocalResId;
    }
}
