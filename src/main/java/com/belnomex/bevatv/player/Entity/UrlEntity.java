/*
 * Plain bean holding one format's stream addresses at low, normal and high quality, each in a
 * plain and a letv-suffixed variant. TXPlayerContext reads the mp4 instance, passing each suffixed
 * value as the main URL and the plain value as the backup; there an empty or null value counts as
 * missing.
 */
package com.belnomex.bevatv.player.Entity;

public class UrlEntity {
    private String low;
    private String normal;
    private String high;
    private String low_letv;
    private String normal_letv;
    private String high_letv;

    public String getLow_letv() {
        return low_letv;
    }

    public void setLow_letv(String low_letv) {
        this.low_letv = low_letv;
    }

    public String getNormal_letv() {
        return normal_letv;
    }

    public void setNormal_letv(String normal_letv) {
        this.normal_letv = normal_letv;
    }

    public String getHigh_letv() {
        return high_letv;
    }

    public void setHigh_letv(String high_letv) {
        this.high_letv = high_letv;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }
}
