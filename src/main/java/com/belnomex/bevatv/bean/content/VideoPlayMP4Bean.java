/*
 * Read-only set of four play URLs, one per size. Any of them can be null, so a caller picking a
 * size must check its URL first.
 */
package com.belnomex.bevatv.bean.content;

/**
 * MP4 play URLs per size: ld 360, sd 480, hd 720, fhd 1080.
 */
public class VideoPlayMP4Bean {
    private String ld;
    private String sd;
    private String hd;
    private String fhd;

    public String getLd() {
        return ld;
    }

    public String getSd() {
        return sd;
    }

    public String getHd() {
        return hd;
    }

    public String getFhd() {
        return fhd;
    }
}
