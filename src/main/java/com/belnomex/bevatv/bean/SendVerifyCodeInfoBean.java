/*
 * Wraps a SendVerifyCodeBean with the error code of its answer.
 */
package com.belnomex.bevatv.bean;

public class SendVerifyCodeInfoBean {
    private int errorCode;
    private SendVerifyCodeBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public SendVerifyCodeBean getData() {
        return data;
    }
}
