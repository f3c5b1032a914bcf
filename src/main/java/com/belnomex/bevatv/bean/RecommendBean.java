/*
 * Read-only tile shared by recommendation lists and the update check: titles, summary, pictures,
 * price flags, link and force flag.
 */
package com.belnomex.bevatv.bean;

/**
 * A recommendation tile: url is a beva:// link, fee in fen; for lt_update subtitle is the newest
 * versionCode and force_install "Y" forces the update.
 */
public class RecommendBean {
    private String title;
    /**
     * subtitle is a string even when it holds a versionCode, so it must be parsed to an int before
     * comparing, for example "120" against 118.
     */
    private String subtitle;
    private String summary;
    private String img;
    private String img_thumb;
    private int paid;
    private int fee;
    private String url;
    private String force_install;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getImg() {
        return img;
    }

    public String getImg_thumb() {
        return img_thumb;
    }

    public int getPaid() {
        return paid;
    }

    public int getFee() {
        return fee;
    }

    public String getUrl() {
        return url;
    }

    public String getForce_install() {
        return force_install;
    }
}
