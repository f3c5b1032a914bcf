/*
 * Wraps a video filter result with the answer's error code.
 */
package com.belnomex.bevatv.bean;

public class ErgeFilterInfoBean {
    private int errorCode;
    private ErgeFilterBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public ErgeFilterBean getData() {
        return data;
    }
}
