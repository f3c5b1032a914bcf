/*
 * Wraps an EduRecmdBean with the error code of its answer.
 */
package com.belnomex.bevatv.bean;

public class EduRecmdInfoBean {
    private int errorCode;
    private EduRecmdBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public EduRecmdBean getData() {
        return data;
    }
}
