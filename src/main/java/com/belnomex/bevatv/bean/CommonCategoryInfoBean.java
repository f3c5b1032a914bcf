/*
 * Wraps one recommendation slot and its tiles with the answer's error code.
 */
package com.belnomex.bevatv.bean;

public class CommonCategoryInfoBean {
    private int errorCode;
    private CommonCategoryBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public CommonCategoryBean getData() {
        return data;
    }
}
