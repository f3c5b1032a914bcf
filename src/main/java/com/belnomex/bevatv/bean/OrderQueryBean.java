/*
 * Carries only the error code of an order status query.
 */
package com.belnomex.bevatv.bean;

/**
 * errorCode 0 means paid, 20405 not paid yet.
 */
public class OrderQueryBean {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
