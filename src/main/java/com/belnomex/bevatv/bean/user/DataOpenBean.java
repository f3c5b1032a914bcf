/*
 * Third-party login data: the platform the login came from, as a string, plus a list of the user's
 * profiles taken from that platform.
 */
package com.belnomex.bevatv.bean.user;

import java.util.List;

public class DataOpenBean {
    /**
     * 第三方平台的登录类型
     * weixin：微信；qq ：qq
     */
    private String login_from;

    /**
     * 第三方用户资料
     */
    private List<UserOpenBean> user_info;


    public String getLogin_from() {
        return login_from;
    }

    public void setLogin_from(String login_from) {
        this.login_from = login_from;
    }

    /**
     * Null until set; the list is returned as stored.
     */
    public List<UserOpenBean> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<UserOpenBean> user_info) {
        this.user_info = user_info;
    }
}
