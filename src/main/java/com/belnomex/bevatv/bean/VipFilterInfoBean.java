/*
 * Response envelope pairing an int error code with one VipFilterBean payload, read-only.
 */
package com.belnomex.bevatv.bean;

public class VipFilterInfoBean {
    private int errorCode;
    private VipFilterBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public VipFilterBean getData() {
        return data;
    }
}
