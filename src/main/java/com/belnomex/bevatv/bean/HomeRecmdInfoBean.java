/*
 * Wraps a HomeRecmdBean with the error code of its answer.
 */
package com.belnomex.bevatv.bean;

public class HomeRecmdInfoBean {
    private int errorCode;
    private HomeRecmdBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public HomeRecmdBean getData() {
        return data;
    }
}
