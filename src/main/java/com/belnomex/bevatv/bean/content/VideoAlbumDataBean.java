/*
 * Read-only, so making an editable album means copying each field into a new OTTVideoAlbumBean.
 */
package com.belnomex.bevatv.bean.content;

/**
 * Node data of a video album as the api sends it.
 */
public class VideoAlbumDataBean {
    private int id;
    private int charge_pattern;
    private String title;
    private String picture_hori;
    /**
     * May be null when the node has no extra block; check it before reading any field inside.
     */
    private VideoAlbumDataExtendBean extend_extra;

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

    public VideoAlbumDataExtendBean getExtend_extra() {
        return extend_extra;
    }
}
