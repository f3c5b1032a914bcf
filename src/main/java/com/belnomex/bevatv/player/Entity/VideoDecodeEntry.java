/*
 * Groups the mp4 and m3u8 address sets for one video and answers, per format and quality, whether
 * an address is present.
 */
package com.belnomex.bevatv.player.Entity;

import android.text.TextUtils;

public class VideoDecodeEntry {

    private UrlEntity mp4;
    private UrlEntity m3u8;

    public UrlEntity getMp4() {
        return mp4;
    }

    public void setMp4(UrlEntity mp4) {
        this.mp4 = mp4;
    }

    public UrlEntity getM3u8() {
        return m3u8;
    }

    public void setM3u8(UrlEntity m3u8) {
        this.m3u8 = m3u8;
    }

    /**
     * Each has-check is false when its format block is null or the address is null or empty, so
     * callers need no null checks; only the plain fields are tested, never the letv-suffixed ones.
     */
    public boolean hasMp4Low() {
        return mp4 != null && !TextUtils.isEmpty(mp4.getLow());
    }

    public boolean hasMp4Normal() {
        return mp4 != null && !TextUtils.isEmpty(mp4.getNormal());
    }

    public boolean hasMp4High() {
        return mp4 != null && !TextUtils.isEmpty(mp4.getHigh());
    }

    public boolean hasM3u8Low() {
        return m3u8 != null && !TextUtils.isEmpty(m3u8.getLow());
    }

    public boolean hasM3u8Normal() {
        return m3u8 != null && !TextUtils.isEmpty(m3u8.getNormal());
    }

    public boolean hasM3u8High() {
        return m3u8 != null && !TextUtils.isEmpty(m3u8.getHigh());
    }

}
