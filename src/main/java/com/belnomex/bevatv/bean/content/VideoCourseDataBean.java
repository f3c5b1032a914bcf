/*
 * Read-only course node. A second description and the tags sit in a nested extend_extra, while
 * OTTVideoCourseBean keeps such values flat and editable.
 */
package com.belnomex.bevatv.bean.content;

/**
 * Node data of a video course; prices are in fen.
 */
public class VideoCourseDataBean {
    private int id;
    private String title;
    /**
     * This is the top-level description; VideoCourseDataExtendBean has its own, and this class
     * does not say which one to show.
     */
    private String description;
    private int charge_pattern;
    private String picture_vert;
    /**
     * Can be null, so reading the tags or the inner description needs a null check first.
     */
    private VideoCourseDataExtendBean extend_extra;
    /**
     * A String id kept apart from the int id; the two are separate identifiers.
     */
    private String product_id;
    private int price;
    private int original_price;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getCharge_pattern() {
        return charge_pattern;
    }

    public String getPicture_vert() {
        return picture_vert;
    }

    public VideoCourseDataExtendBean getExtend_extra() {
        return extend_extra;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getPrice() {
        return price;
    }

    public int getOriginal_price() {
        return original_price;
    }
}
