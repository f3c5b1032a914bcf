/*
 * status is a raw int, and the class gives it no named values.
 */
package com.belnomex.bevatv.bean;

/**
 * The user's state on a task.
 */
public class TaskInfoBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
