/*
 * Serializable record of one payment item: ids, product and channel codes, names, a fee, a day
 * count, URLs and a validity string, each with a plain getter and setter. Nothing is computed from
 * another field; fee and originalFee are stored separately, and neither is derived from the other.
 */
package com.belnomex.bevatv.bean;

import java.io.Serializable;

public class PayinfoBean implements Serializable {
    /**
     * id and uid are separate ints, and an unset one reads as 0, which looks the same as a real 0.
     */
    private int id;
    private int uid;
    private int prod_type;
    private int pay_chan;
    private String proName;
    private String accountName;
    /**
     * fee and originalFee are both int, so they hold whole units only, and a setter accepts any
     * int, including 0 or negative, without a check.
     */
    private int fee;
    private int days;
    private int pay_type;
    private String scan_url;
    private String prod_imgurl;
    private int originalFee;//中间环节价格
    /**
     * validTime is kept as a String, not parsed, so its format is whatever the setter received.
     */
    private String validTime;
    public String getProd_imgurl() {
        return prod_imgurl;
    }

    public void setProd_imgurl(String prod_imgurl) {
        this.prod_imgurl = prod_imgurl;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }
    public int getUid() {
        return uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public int getProd_type() {
        return prod_type;
    }
    public void setProd_type(int prod_type) {
        this.prod_type = prod_type;
    }
    public int getPay_chan() {
        return pay_chan;
    }
    public void setPay_chan(int pay_chan) {
        this.pay_chan = pay_chan;
    }
    public String getProName() {
        return proName;
    }
    public void setProName(String proName) {
        this.proName = proName;
    }
    public String getAccountName() {
        return accountName;
    }
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
    public int getFee() {
        return fee;
    }
    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getScan_url() {
        return scan_url;
    }

    public void setScan_url(String scan_url) {
        this.scan_url = scan_url;
    }

    public int getOriginalFee() {
        return originalFee;
    }

    public void setOriginalFee(int originalFee) {
        this.originalFee = originalFee;
    }

}
