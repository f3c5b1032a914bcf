/*
 * Describes one video for lists and the player: ids, title, cover, paid flags, counters, time, and
 * local state. It is Serializable, so the whole object, rate map included, can be handed on. The
 * player-state fields have setters only, so nothing in this class reads them back.
 */
package com.belnomex.bevatv.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A video: vid is its play id, album the album it belongs to; isPayed is set locally. rateMap,
 * curRateType, iscollect, isplay and isloop describe the player's state for the phone remote.
 */
public class VideoBean implements Serializable {
    private int id;
    private String vid;
    private String title;
    private String cover;
    /**
     * Album id, matching the AlbumBean.id of the album that lists this video.
     */
    private int album;
    /**
     * Server paid code; isPayed is a separate local flag, so setting isPayed never changes paid.
     */
    private int paid;
    private int ishot;
    private int isnew;
    /**
     * total_vv, total_fav, total_cmt and total_dl are plain counters, each 0 until set.
     */
    private int total_vv;
    private int total_fav;
    private int total_cmt;
    private int total_dl;
    private String time;
    /**
     * Stays false until setIsPayed is called.
     */
    private boolean isPayed;
    /**
     * Maps a rate code, as in RateTypeItemBean.typeId, to a string. Declaring it as a HashMap
     * rather than a Map keeps the field's type Serializable along with the bean.
     */
    private HashMap<Integer, String> rateMap;
    /**
     * Rate code in use; the setter does not check it against the keys of rateMap.
     */
    private int curRateType;
    /**
     * iscollect, isplay and isloop are ints used as flags, and the class accepts any value for
     * them.
     */
    private int iscollect;
    private int isplay;
    private int isloop;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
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

    public int getTotal_vv() {
        return total_vv;
    }

    public void setTotal_vv(int total_vv) {
        this.total_vv = total_vv;
    }

    public int getTotal_fav() {
        return total_fav;
    }

    public void setTotal_fav(int total_fav) {
        this.total_fav = total_fav;
    }

    public int getTotal_cmt() {
        return total_cmt;
    }

    public void setTotal_cmt(int total_cmt) {
        this.total_cmt = total_cmt;
    }

    public int getTotal_dl() {
        return total_dl;
    }

    public void setTotal_dl(int total_dl) {
        this.total_dl = total_dl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRateMap(HashMap<Integer, String> rateMap) {
        this.rateMap = rateMap;
    }

    public void setCurRateType(int curRateType) {
        this.curRateType = curRateType;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public void setIsplay(int isplay) {
        this.isplay = isplay;
    }

    public void setIsloop(int isloop) {
        this.isloop = isloop;
    }

    public boolean isPayed() {
        return isPayed;
    }

    public void setIsPayed(boolean isPayed) {
        this.isPayed = isPayed;
    }
}
