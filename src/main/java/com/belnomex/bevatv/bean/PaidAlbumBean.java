/*
 * Describes one bought album for the purchase list: id, title, two covers, description, end time
 * in raw and formatted form, and product type. Every field can be read and set.
 */
package com.belnomex.bevatv.bean;

/**
 * A bought album; end_time_fmt is when the purchase runs out.
 */
public class PaidAlbumBean {
    /**
     * Id of the album that was bought, usable where AlbumBean.id is expected.
     */
    private int albumId;
    private String title;
    private String cover;
    private String cover_vert;
    private String desc;
    /**
     * end_time and end_time_fmt are both strings and are set separately, so changing one leaves
     * the other as it was.
     */
    private String end_time;
    private String end_time_fmt;
    /**
     * prod_type is a free string, and the class does not limit its values.
     */
    private String prod_type;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover_vert() {
        return cover_vert;
    }

    public void setCover_vert(String cover_vert) {
        this.cover_vert = cover_vert;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time_fmt() {
        return end_time_fmt;
    }

    public void setEnd_time_fmt(String end_time_fmt) {
        this.end_time_fmt = end_time_fmt;
    }

    public String getProd_type() {
        return prod_type;
    }

    public void setProd_type(String prod_type) {
        this.prod_type = prod_type;
    }
}
