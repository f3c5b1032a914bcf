/*
 * Read-only push request in which the id names either a video or an album, as type tells.
 */
package com.belnomex.bevatv.bean;

/**
 * Content pushed from the phone: type 0 a video, 1 an album.
 */
public class PushPlayInfoBean {
    private int id;
    private int type;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
