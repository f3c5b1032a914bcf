/*
 * Envelope with an int errorCode, a message string and a SyncVideoBean payload. The three are set
 * independently, so nothing here ties a nonzero code to a null payload.
 */
package com.belnomex.bevatv.bean;

public class SyncVideoInfoBean {
    private int errorCode;    //错误码
    private String message;    //错误信息
    private SyncVideoBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public SyncVideoBean getData() {
        return data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setData(SyncVideoBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
