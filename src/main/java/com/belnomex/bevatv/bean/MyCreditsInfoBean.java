/*
 * Wraps the user's CreditsBean with the error code of its answer.
 */
package com.belnomex.bevatv.bean;

public class MyCreditsInfoBean {
    private int errorCode;
    private CreditsBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public CreditsBean getData() {
        return data;
    }
}
