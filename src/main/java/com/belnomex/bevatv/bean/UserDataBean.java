/*
 * Pairs an access token string with the UserInfoDataBean it belongs to; both start null and change
 * only through the setters.
 */
package com.belnomex.bevatv.bean;

public class UserDataBean {

    private String accesstoken;
    private UserInfoDataBean userinfo;

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public UserInfoDataBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoDataBean userinfo) {
        this.userinfo = userinfo;
    }
}
