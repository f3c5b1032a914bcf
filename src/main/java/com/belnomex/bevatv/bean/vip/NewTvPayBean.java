/*
 * Read-only pair of the server's errorCode and its pay data; neither field is assigned here.
 */
package com.belnomex.bevatv.bean.vip;

/**
 * Answer of the NewTV pay server; data holds the QR pay links.
 */
public class NewTvPayBean {
    private int errorCode;
    private NewTvPayDataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public NewTvPayDataBean getData() {
        return data;
    }
}
