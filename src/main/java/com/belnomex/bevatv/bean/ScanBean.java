/*
 * Login QR code together with its scan texts and uuid; everything is read-only except time. It is
 * Serializable, so the whole code can be handed on as one object.
 */
package com.belnomex.bevatv.bean;

import java.io.Serializable;

/**
 * A login QR code: type "image" (qrcode is an image url) or "url" (qrcode is the text to encode),
 * expire in seconds; time is set locally when the code is fetched.
 */
public class ScanBean implements Serializable {
    private String type;
    private String qrcode;
    private String scan;
    private String scanErge;
    private String uuid;
    private int expire;
    /**
     * Set by the caller after fetching and 0 until then, so any expiry check against it needs it
     * set first.
     */
    private long time;

    public String getType() {
        return type;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getScan() {
        return scan;
    }

    public String getScanErge() {
        return scanErge;
    }

    public String getUuid() {
        return uuid;
    }

    public int getExpire() {
        return expire;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
