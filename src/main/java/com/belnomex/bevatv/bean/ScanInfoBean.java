/*
 * Wraps a login QR code with the error code of its answer.
 */
package com.belnomex.bevatv.bean;

public class ScanInfoBean {
    private int errorCode;
    private ScanBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public ScanBean getData() {
        return data;
    }
}
