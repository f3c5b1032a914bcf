/*
 * Room entity for an owned course, storing a course's display fields plus active_time. The int id
 * is the primary key, so each course is stored at most once.
 */
package com.belnomex.bevatv.bean.content;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A course the user owns, kept in tb_video_course; active_time is when it was stored, in ms.
 */
@Entity(tableName = "tb_video_course")
public class PaidVideoCourseBean {
    @PrimaryKey
    private int id;
    private String title;
    /**
     * This is named description here while OTTVideoCourseBean uses detail_introduction, so copying
     * between them must map the two names.
     */
    private String description;
    private int charge_pattern;
    private String picture_vert;
    /**
     * A long is needed because millisecond times overflow an int after about 24.8 days (2^31 ms).
     */
    private long active_time;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCharge_pattern() {
        return charge_pattern;
    }

    public void setCharge_pattern(int charge_pattern) {
        this.charge_pattern = charge_pattern;
    }

    public String getPicture_vert() {
        return picture_vert;
    }

    public void setPicture_vert(String picture_vert) {
        this.picture_vert = picture_vert;
    }

    public long getActive_time() {
        return active_time;
    }

    public void setActive_time(long active_time) {
        this.active_time = active_time;
    }
}
