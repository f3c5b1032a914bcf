/*
 * Wraps a list of TaskListInfoBean entries with the error code of the answer.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

public class TaskListBean {
    private int errorCode;
    private List<TaskListInfoBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<TaskListInfoBean> getData() {
        return data;
    }
}
