/*
 * Holds two int values, expiredtime and coldtime, in whatever unit the setter receives; both
 * default to 0 when unset.
 */
package com.belnomex.bevatv.bean;

public class SendVerifyCodeBean {
    private int expiredtime;
    private int coldtime;

    public int getExpiredtime() {
        return expiredtime;
    }

    public void setExpiredtime(int expiredtime) {
        this.expiredtime = expiredtime;
    }

    public int getColdtime() {
        return coldtime;
    }

    public void setColdtime(int coldtime) {
        this.coldtime = coldtime;
    }
}
