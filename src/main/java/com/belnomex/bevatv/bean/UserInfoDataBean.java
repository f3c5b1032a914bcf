/*
 * Bundles the user's id, avatar, mobile, VIP info, credits and child profile. Mobile, credits and
 * child can be replaced after loading.
 */
package com.belnomex.bevatv.bean;

/**
 * The signed-in user of the program.
 */
public class UserInfoDataBean {
    private int uid;
    private String avatar;
    private String mobile;
    private VIPInfoBean vip_info;
    /**
     * Replacing credits or child swaps in the whole new object; no fields of the old one are
     * merged.
     */
    private CreditsBean credits;
    private ChildInfoBean child;

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public VIPInfoBean getVip_info() {
        return vip_info;
    }

    public CreditsBean getCredits() {
        return credits;
    }

    public void setCredits(CreditsBean credits) {
        this.credits = credits;
    }

    public ChildInfoBean getChild() {
        return child;
    }

    public void setChild(ChildInfoBean child) {
        this.child = child;
    }
}
