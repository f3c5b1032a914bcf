/*
 * Read-only video node. Unlike the album node it adds res_identifier and has no extend_extra, and
 * the editable OTTVideoBean has fields with the same names.
 */
package com.belnomex.bevatv.bean.content;

/**
 * Node data of one video as the api sends it.
 */
public class VideoDataBean {
    private int id;
    private int charge_pattern;
    private String title;
    private String picture_hori;
    private String res_identifier;

    public int getId() {
        return id;
    }

    public int getCharge_pattern() {
        return charge_pattern;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture_hori() {
        return picture_hori;
    }

    public String getRes_identifier() {
        return res_identifier;
    }
}
