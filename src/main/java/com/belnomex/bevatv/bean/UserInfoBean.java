/*
 * Wraps the UserDataBean of an answer with its error code.
 */
package com.belnomex.bevatv.bean;

public class UserInfoBean {
    private int errorCode;
    private UserDataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public UserDataBean getData() {
        return data;
    }
}
