/*
 * Read-only carrier of an order's total fee, notify URL and attach text; all three are strings, so
 * any numeric use of totalFee needs parsing.
 */
package com.belnomex.bevatv.bean.vip;

/**
 * Pay parameters of an order for the Shafa pay SDK; totalFee in yuan, attach a JSON string.
 */
public class ShafaPayParamsBean {
    private String totalFee;
    private String notifyUrl;
    private String attach;

    public String getTotalFee() {
        return totalFee;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getAttach() {
        return attach;
    }
}
