/*
 * Wraps an ErgeRecmdBean with the error code of its answer.
 */
package com.belnomex.bevatv.bean;

public class ErgeRecmdInfoBean {
    private int errorCode;
    private ErgeRecmdBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public ErgeRecmdBean getData() {
        return data;
    }
}
