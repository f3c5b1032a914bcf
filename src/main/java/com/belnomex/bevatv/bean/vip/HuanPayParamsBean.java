/*
 * Holds six string payment parameters (fee, order number, app pay key, validate type, notify URL
 * and attach) with plain getters and setters that store any value, null included, unchecked. The
 * fee stays a String, so nothing here parses or rounds it.
 */
package com.belnomex.bevatv.bean.vip;

public class HuanPayParamsBean {

    private String total_fee;
    private String order_no;
    private String appPayKey;
    private String validateType;
    private String notify_url;
    private String attach;

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getAppPayKey() {
        return appPayKey;
    }

    public void setAppPayKey(String appPayKey) {
        this.appPayKey = appPayKey;
    }

    public String getValidateType() {
        return validateType;
    }

    public void setValidateType(String validateType) {
        this.validateType = validateType;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
