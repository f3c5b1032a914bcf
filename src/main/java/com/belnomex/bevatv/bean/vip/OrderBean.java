/*
 * Pairs an order number with a Gson JsonObject of pay parameters, kept by reference so edits to
 * the returned object show in this bean.
 */
package com.belnomex.bevatv.bean.vip;

import com.google.gson.JsonObject;

public class OrderBean {

    private String orderNumber;
    private JsonObject payParams;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public JsonObject getPayParams() {
        return payParams;
    }

    public void setPayParams(JsonObject payParams) {
        this.payParams = payParams;
    }

}
