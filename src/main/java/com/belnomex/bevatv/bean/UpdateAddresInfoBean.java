/*
 * Holds an error code plus the int result of an address save, both read-only.
 */
package com.belnomex.bevatv.bean;

/**
 * data is the id of the saved address.
 */
public class UpdateAddresInfoBean {
    private int errorCode;
    private int data;

    public int getErrorCode() {
        return errorCode;
    }

    public int getData() {
        return data;
    }
}
