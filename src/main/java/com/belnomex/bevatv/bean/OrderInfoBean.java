/*
 * Wraps a created order with the error code of the answer.
 */
package com.belnomex.bevatv.bean;

public class OrderInfoBean {
    private int errorCode;
    private OrderBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public OrderBean getData() {
        return data;
    }
}
