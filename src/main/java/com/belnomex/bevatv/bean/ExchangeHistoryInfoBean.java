/*
 * Wraps the list of past exchanges with the error code of the answer.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

public class ExchangeHistoryInfoBean {
    private int errorCode;
    private List<ExchangeHistoryBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<ExchangeHistoryBean> getData() {
        return data;
    }
}
