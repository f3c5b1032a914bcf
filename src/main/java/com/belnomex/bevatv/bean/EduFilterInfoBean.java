/*
 * Wraps an album filter result with the answer's error code.
 */
package com.belnomex.bevatv.bean;

public class EduFilterInfoBean {
    private int errorCode;
    private EduFilterBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public EduFilterBean getData() {
        return data;
    }
}
