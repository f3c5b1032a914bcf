/*
 * Wraps a VIP activity result; unlike its siblings it carries no error code.
 */
package com.belnomex.bevatv.bean;

public class PreVipFilterInfoBean {
    private PreVipFilterBean data;

    public PreVipFilterBean getData() {
        return data;
    }
}
