/*
 * Holds the playback source for a video, which here is only an MP4 entry.
 */
package com.belnomex.bevatv.bean.content;

public class VideoPlayBean {
    private VideoPlayMP4Bean mp4;

    public VideoPlayMP4Bean getMp4() {
        return mp4;
    }

    public void setMp4(VideoPlayMP4Bean mp4) {
        this.mp4 = mp4;
    }
}
