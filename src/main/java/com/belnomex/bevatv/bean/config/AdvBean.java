/*
 * Room entity for one ad that is also Serializable, so the same object can be stored and passed
 * between components. Its primary key is the non-null string id. The fields of extend_extra live
 * in the same row, so loading an ad rebuilds the nested object too.
 */
package com.belnomex.bevatv.bean.config;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * An ad from adv_list, kept in tb_adv; extend_extra is stored as the icon and vip_visible columns.
 */
@Entity(tableName = "tb_adv")
public class AdvBean implements Serializable {
    /**
     * Room rejects a null String primary key, so setId must receive a real id before the ad is
     * inserted.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String position;
    private String title;
    private String description;
    private String picture;
    private String click_schema;
    /**
     * The int is only stored here; nothing in this class orders ads by it.
     */
    private int priority;
    private int shown;
    @Embedded
    private AdvExtendBean extend_extra;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getClick_schema() {
        return click_schema;
    }

    public void setClick_schema(String click_schema) {
        this.click_schema = click_schema;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getShown() {
        return shown;
    }

    public void setShown(int shown) {
        this.shown = shown;
    }

    public AdvExtendBean getExtend_extra() {
        return extend_extra;
    }

    public void setExtend_extra(AdvExtendBean extend_extra) {
        this.extend_extra = extend_extra;
    }
}
