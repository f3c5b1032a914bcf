/*
 * Flat, editable album record with a setter for every field. Unlike VideoAlbumDataBean it has
 * detail_introduction and no nested extend_extra. Because it is Serializable and holds only ints
 * and Strings, the whole object can be passed between components as is.
 */
package com.belnomex.bevatv.bean.content;

import java.io.Serializable;

/**
 * Album as the screens use it, converted from the api node by ContentParseUtil.
 */
public class OTTVideoAlbumBean implements Serializable {
    /**
     * There is no equals or hashCode override, so two albums with the same id are still different
     * objects in a list or a set.
     */
    private int id;
    /**
     * An int code with no meanings defined in this class.
     */
    private int charge_pattern;
    private String title;
    private String picture_hori;
    private String detail_introduction;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCharge_pattern() {
        return charge_pattern;
    }

    public void setCharge_pattern(int charge_pattern) {
        this.charge_pattern = charge_pattern;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture_hori() {
        return picture_hori;
    }

    public void setPicture_hori(String picture_hori) {
        this.picture_hori = picture_hori;
    }

    public String getDetail_introduction() {
        return detail_introduction;
    }

    public void setDetail_introduction(String detail_introduction) {
        this.detail_introduction = detail_introduction;
    }
}
