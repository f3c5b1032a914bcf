/*
 * Holds one album for lists and the detail screen: titles, three cover sizes, icon, description,
 * flags, price and episode list. It is Serializable, so an album can be handed on as one object;
 * every field except video can be set, and video has only a getter.
 */
package com.belnomex.bevatv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An album: paid 0 free, 1 limited free, 2 VIP, 3 must be bought; fee in fen; video its episodes
 * when the album detail is loaded.
 */
public class AlbumBean implements Serializable {
    private int id;
    private int parent;
    private String title;
    private String cover;
    private String cover_vert;
    /**
     * cover_1080 is a separate url from cover and cover_vert, and choosing among them is left to
     * the caller.
     */
    private String cover_1080;
    private String icon;
    private String desc;
    /**
     * Stored as a raw int, so a value outside 0 to 3 is kept exactly as it arrives.
     */
    private int paid;
    private int ishot;
    private int isnew;
    private int leaf;
    /**
     * Price in fen, so 1990 shows as 19.90 after dividing by 100.
     */
    private int fee;
    private int total;
    private String time;
    /**
     * Null until the detail answer fills it, so list code must check for null before iterating.
     */
    private List<VideoBean> video;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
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

    public String getCover_1080() {
        return cover_1080;
    }

    public void setCover_1080(String cover_1080) {
        this.cover_1080 = cover_1080;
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

    public int getLeaf() {
        return leaf;
    }

    public void setLeaf(int leaf) {
        this.leaf = leaf;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<VideoBean> getVideo() {
        return video;
    }
}
