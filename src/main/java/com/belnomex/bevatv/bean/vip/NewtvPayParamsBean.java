/*
 * Read-only carrier of one order's app key, app secret, notify URL and attach string; the getter
 * names keep the field spellings, as getNotify_url does.
 */
package com.belnomex.bevatv.bean.vip;

/**
 * Pay parameters of an order for NewTV pay; appSecret signs the pay request.
 */
public class NewtvPayParamsBean {
    private String appkey;
    private String appSecret;
    private String notify_url;
    private String attach;

    public String getAppkey() {
        return appkey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getAttach() {
        return attach;
    }
}
