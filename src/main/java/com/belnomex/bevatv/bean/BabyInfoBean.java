/*
 * Holds only a message string, read through its getter.
 */
package com.belnomex.bevatv.bean;

public class BabyInfoBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
