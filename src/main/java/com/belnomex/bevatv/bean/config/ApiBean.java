/*
 * Holds the server endpoints the app calls, one String each, together with an app hash value. They
 * cover account actions such as user info, logout, QR code login and polling its status, VIP
 * products and payment orders. They also cover content requests for category settings, album and
 * course info, play addresses, search and the user's course list. Each getter returns the field as
 * stored and each setter overwrites it without checks, so an endpoint that was never set reads
 * back as null and a caller must guard against that before using it.
 */
package com.belnomex.bevatv.bean.config;

public class ApiBean{

    /**
     * Kept with the endpoints though it is a hash value and not an endpoint; it follows the same
     * unchecked get and set rules.
     */
    private String app_hash; //hash值

    private String a_userinfo_get; //获取用户信息

    private String a_logout; //退出登录

    private String a_login_qrcode; //二维码登录

    private String a_login_polling; //轮询获取登录状态

    /**
     * The VIP and payment fields carry no prefix, unlike the a_ account fields above and the c_
     * content fields below.
     */
    private String vip_product; //vip商品接口

    private String pay_unified_order; // 统一订单

    private String pay_unified_order_query; // 支付订单查询

    private String c_recommend_category; //获取分类页面的配置信息
    private String c_videoalbum_info; //获取视频专辑信息接口
    private String c_videocourse_info; //获取视频课程信息接口
    private String c_video_playurl; //获取视频播放地址接口
    private String c_search; //搜索接口
    /**
     * The only content-related field without the c_ prefix; it is read and written the same way as
     * the rest.
     */
    private String my_course_list; //我的课程列表

    public String getApp_hash() {
        return app_hash;
    }

    public void setApp_hash(String app_hash) {
        this.app_hash = app_hash;
    }

    public String getA_userinfo_get() {
        return a_userinfo_get;
    }

    public void setA_userinfo_get(String a_userinfo_get) {
        this.a_userinfo_get = a_userinfo_get;
    }

    public String getA_logout() {
        return a_logout;
    }

    public void setA_logout(String a_logout) {
        this.a_logout = a_logout;
    }

    public String getA_login_qrcode() {
        return a_login_qrcode;
    }

    public void setA_login_qrcode(String a_login_qrcode) {
        this.a_login_qrcode = a_login_qrcode;
    }

    public String getA_login_polling() {
        return a_login_polling;
    }

    public void setA_login_polling(String a_login_polling) {
        this.a_login_polling = a_login_polling;
    }

    public String getVip_product() {
        return vip_product;
    }

    public void setVip_product(String vip_product) {
        this.vip_product = vip_product;
    }

    public String getPay_unified_order() {
        return pay_unified_order;
    }

    public void setPay_unified_order(String pay_unified_order) {
        this.pay_unified_order = pay_unified_order;
    }

    public String getPay_unified_order_query() {
        return pay_unified_order_query;
    }

    public void setPay_unified_order_query(String pay_unified_order_query) {
        this.pay_unified_order_query = pay_unified_order_query;
    }

    public String getC_recommend_category() {
        return c_recommend_category;
    }

    public void setC_recommend_category(String c_recommend_category) {
        this.c_recommend_category = c_recommend_category;
    }

    public String getC_videoalbum_info() {
        return c_videoalbum_info;
    }

    public void setC_videoalbum_info(String c_videoalbum_info) {
        this.c_videoalbum_info = c_videoalbum_info;
    }

    public String getC_videocourse_info() {
        return c_videocourse_info;
    }

    public void setC_videocourse_info(String c_videocourse_info) {
        this.c_videocourse_info = c_videocourse_info;
    }

    public String getC_video_playurl() {
        return c_video_playurl;
    }

    public void setC_video_playurl(String c_video_playurl) {
        this.c_video_playurl = c_video_playurl;
    }

    public String getC_search() {
        return c_search;
    }

    public void setC_search(String c_search) {
        this.c_search = c_search;
    }

    public String getMy_course_list() {
        return my_course_list;
    }

    public void setMy_course_list(String my_course_list) {
        this.my_course_list = my_course_list;
    }
}
