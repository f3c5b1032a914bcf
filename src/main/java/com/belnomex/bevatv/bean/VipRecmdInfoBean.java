/*
 * Response envelope pairing an int error code with one VipRecmdBean payload, read-only.
 */
package com.belnomex.bevatv.bean;

public class VipRecmdInfoBean {
    private int errorCode;
    private VipRecmdBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public VipRecmdBean getData() {
        return data;
    }
}
