/*
 * Checked exception that keeps the numeric code; the message joins code and text, so code 5 with
 * "fail" reads "5 fail".
 */
package com.belnomex.bevatv.exception;

/**
 * A server answer with a non-zero errorCode; the code stays readable for callers that branch on it.
 */
public class NetBaseErrorException extends Exception {

    private int errorCode;

    public NetBaseErrorException(int errorCode, String msg) {
        super(errorCode + " " + msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
