/*
 * Holds an order's partner id and notify URL read-only; the class itself never assigns either
 * field.
 */
package com.belnomex.bevatv.bean.vip;

/**
 * Pay parameters of an order for the Coocaa pay SDK.
 */
public class CoocaaPayParamsBean {
    private String partnerId;
    private String notifyUrl;

    public String getPartnerId() {
        return partnerId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
