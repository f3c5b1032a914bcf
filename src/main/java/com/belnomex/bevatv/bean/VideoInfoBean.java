/*
 * Read-only wrapper around one VideoBean payload held in data; the class has no setters.
 */
package com.belnomex.bevatv.bean;

public class VideoInfoBean {
    private VideoBean data;

    public VideoBean getData() {
        return data;
    }
}
