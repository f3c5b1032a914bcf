/*
 * Room entity for a collected album. Because id is the primary key, an album is stored at most
 * once, and cover holds its image string.
 */
package com.belnomex.bevatv.bean.collect;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A collected album in tb_album_collect; timestamp is when it was collected.
 */
@Entity(tableName = "tb_album_collect")
public class CollectVideoAlbumBean {
    /**
     * There is no autoGenerate here, so the caller must set the album's own id before inserting.
     */
    @PrimaryKey
    private int id;
    private String title;
    private String cover;
    /**
     * Sorting rows by this field gives the order of collecting; a long leaves room for millisecond
     * times.
     */
    private long timestamp;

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
}
