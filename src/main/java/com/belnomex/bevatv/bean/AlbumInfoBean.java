/*
 * Wraps one album with the error code of the album detail request.
 */
package com.belnomex.bevatv.bean;

public class AlbumInfoBean {
    private int errorCode;
    private AlbumBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public AlbumBean getData() {
        return data;
    }
}
