/*
 * Mutable pairing of one play size with its URL, which can be filled from VideoPlayMP4Bean; for
 * example title 720, desc its name and url the hd link.
 */
package com.belnomex.bevatv.bean.player;

/**
 * One play size: title is the height (360, 480, 720, 1080), desc its name.
 */
public class VideoSizeBean {
    /**
     * An int, so sizes sort numerically: 360 < 480 < 720 < 1080.
     */
    private int title;
    private String desc;
    private String url;

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
