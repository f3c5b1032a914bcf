/*
 * Wraps one category and its filters with the answer's error code.
 */
package com.belnomex.bevatv.bean;

public class CategoryInfoBean {
    private int errorCode;
    private CategoryBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public CategoryBean getData() {
        return data;
    }
}
