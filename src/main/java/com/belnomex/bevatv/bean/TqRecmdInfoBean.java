/*
 * Wraps a TqRecmdBean with the error code of its answer.
 */
package com.belnomex.bevatv.bean;

public class TqRecmdInfoBean {
    private int errorCode;
    private TqRecmdBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public TqRecmdBean getData() {
        return data;
    }
}
