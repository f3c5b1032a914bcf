/*
 * Carries two strings, code_url and qrcode_url, set and read independently; either may be null if
 * its setter never ran.
 */
package com.belnomex.bevatv.bean;

public class NewTvPayDataBean {
    private String code_url;
    private String qrcode_url;

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

}
