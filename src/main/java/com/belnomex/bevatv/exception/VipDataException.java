/*
 * Checked exception for failed VIP data; the code-and-message form joins both with a space.
 */
package com.belnomex.bevatv.exception;

public class VipDataException extends Exception {

    public VipDataException() {
        super("vip failed");
    }

    public VipDataException(String msg) {
        super(msg);
    }

    public VipDataException(int code, String msg) {
        super(code + " " + msg);
    }
}
