/*
 * Result of a login: the access token that shows the login is valid, the user profile, and an
 * improve code that says what the user still has to finish.
 */
package com.belnomex.bevatv.bean.user;

public class DataUserBean {
    /**
     * 登录的有效凭证
     */
    private String accesstoken;

    /**
     * 用户资料
     */
    private UserBean userinfo;

    /**
     * 0:用户名已经设置过；
     * 1：用户还未设置用户名[等待用户设置用户名]；
     * 2：用户登录的关联账号是临时状态[等待用户绑定手机号，之后设置用户名]；
     */
    private int improve;



    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public UserBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Also returns 0 when the field was never set, and that reads the same as a user name that is
     * already set.
     */
    public int getImprove() {
        return improve;
    }

    public void setImprove(int improve) {
        this.improve = improve;
    }
}
