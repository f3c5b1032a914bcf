package com.belnomex.bevatv.player.Entity;

/**
 * Answer of lt_video_playurl: the play URLs of a video.
 */
public class VideoDataEntity {
    private int errorCode;
    private VideoDecodeEntry data;

    public int getErrorCode() {
        return errorCode;
    }

    public VideoDecodeEntry getData() {
        return data;
    }
}
