/*
 * Holds four string fields for a payment request (total fee, partner name, product name and notify
 * URL) through plain getters and setters. No value is checked, parsed or defaulted, so a field
 * left unset reads back as null.
 */
package com.belnomex.bevatv.bean.vip;

public class TmallPayParamsBean {

    private String totalFee;
    private String partnerName;
    private String prodName;
    private String notifyUrl;

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
