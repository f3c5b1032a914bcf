/*
 * Generic response envelope in which the caller picks the payload type T. Every field has a
 * setter, so a result can also be put together locally, for example a failure carrying a message
 * and a null payload.
 */
package com.belnomex.bevatv.bean.base;

/**
 * Envelope of every answer of the api: errorCode 0 means success, data holds the payload.
 */
public class NetBaseBean<T> {
    private int errorCode;
    private String message;
    /**
     * Nothing here ties data to errorCode; data can still be null when errorCode is 0.
     */
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
