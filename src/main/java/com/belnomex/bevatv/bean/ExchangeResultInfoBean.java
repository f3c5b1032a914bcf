/*
 * Wraps an exchange outcome with the error code of the answer.
 */
package com.belnomex.bevatv.bean;

public class ExchangeResultInfoBean {
    private int errorCode;
    private ExchangeResultBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public ExchangeResultBean getData() {
        return data;
    }
}
