/*
 * Room entity for one collected video. It works like the album entity but also stores
 * charge_pattern and res_identifier in the same row.
 */
package com.belnomex.bevatv.bean.collect;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A collected video in tb_video_collect; timestamp is when it was collected.
 */
@Entity(tableName = "tb_video_collect")
public class CollectVideoBean {
    @PrimaryKey
    private int id;
    private String title;
    private String cover;
    private long timestamp;
    /**
     * An int code whose meanings are not defined in this class.
     */
    private int charge_pattern;
    /**
     * Stored as a plain text column that may be null.
     */
    private String res_identifier;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCharge_pattern() {
        return charge_pattern;
    }

    public void setCharge_pattern(int charge_pattern) {
        this.charge_pattern = charge_pattern;
    }

    public String getRes_identifier() {
        return res_identifier;
    }

    public void setRes_identifier(String res_identifier) {
        this.res_identifier = res_identifier;
    }
}
