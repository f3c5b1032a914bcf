/*
 * Read-only outcome of an exchange, in which the type string decides whether days or album_id is
 * the value to use.
 */
package com.belnomex.bevatv.bean;

/**
 * What an exchange gave: type "vip" (days) or "album" (album_id).
 */
public class ExchangeResultBean {
    private String type;
    private int days;
    private int album_id;

    public String getType() {
        return type;
    }

    public int getDays() {
        return days;
    }

    public int getAlbum_id() {
        return album_id;
    }
}
