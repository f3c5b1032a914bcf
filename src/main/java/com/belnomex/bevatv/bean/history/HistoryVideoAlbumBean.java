/*
 * Room entity for watch history, keyed by album id, so each album has one row. Recording a later
 * episode of the same album must replace the earlier row, or the insert conflicts instead of
 * adding a second one.
 */
package com.belnomex.bevatv.bean.history;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A played album in tb_video_history: position is the episode played, videoId and videoTitle
 * that episode's video, timestamp when it was played.
 */
@Entity(tableName = "tb_video_history")
public class HistoryVideoAlbumBean {
    @PrimaryKey
    private int id;
    /**
     * This is the album's title, while videoTitle is the title of the episode played.
     */
    private String title;
    private String cover;
    private int position;
    /**
     * Holds the episode's video id, while id holds the album's; the two are different kinds of id.
     */
    private int videoId;
    private String videoTitle;
    /**
     * Sorting rows by this long in descending order puts the latest plays first.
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
