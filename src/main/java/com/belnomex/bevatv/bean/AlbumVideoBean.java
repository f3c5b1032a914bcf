/*
 * Row object for the combined favourites table, with one class serving both kinds of entry. The
 * type field tells which kind a row holds, and the other fields are read in that light. Every
 * field can be written, and every field but leaf can be read.
 */
package com.belnomex.bevatv.bean;

/**
 * A row of the old combined favourites table: type 0 a video, 1 an album.
 */
public class AlbumVideoBean {
    private int id;
    /**
     * Holds 0 or 1 as noted above; any other value is stored unchanged, so callers must treat it
     * as unknown.
     */
    private int type;
    private String title;
    private String cover;
    private String cover_vert;
    private String icon;
    private String desc;
    /**
     * Play id of a video row, a string as in VideoBean.vid.
     */
    private String vid;
    /**
     * Id of the album a video row belongs to.
     */
    private int album;
    private int paid;
    private int ishot;
    private int isnew;
    /**
     * leaf has a setter only, so the value written here is never read back through this class.
     */
    private int leaf;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getAlbum() {
        return album;
    }

    public void setAlbum(int album) {
        this.album = album;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public void setLeaf(int leaf) {
        this.leaf = leaf;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
