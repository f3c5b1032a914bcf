/*
 * Groups string keys by area: app configuration options, content, account login, payment and the
 * course list. Each constant is a plain literal, so callers compare or pass these exact strings.
 */
package com.belnomex.bevatv.constant;

public class CacheConstants {

    /************************************* 配置参数 *************************************/
    public static final String APP_HASH = "app_hash";
    /**
     * These option names carry the OPTION_APP_ prefix, but their strings start with app_, the same
     * as APP_HASH above.
     */
    public static final String OPTION_APP_SEARCH_FILTER = "app_search_filter";
    public static final String OPTION_APP_VIEW_H5 = "app_view_h5";
    public static final String OPTION_APP_VIEW_VIP = "app_view_vip";
    public static final String OPTION_APP_VIEW_MY = "app_view_my";
    public static final String OPTION_APP_VIEW_SEARCH = "app_view_search";
    /**
     * The string ends in _v2, which the constant name leaves out, so the name alone does not show
     * the exact key.
     */
    public static final String OPTION_APP_NAVI = "app_navi_v2";

    /************************************* 内容 *************************************/
    public static final String C_SEARCH = "c_search";
    public static final String C_VIDEO_PLAYURL = "c_video_playurl";
    public static final String C_VIDEOALBUM_INFO = "c_videoalbum_info";
    public static final String C_VIDEOCOURSE_INFO = "c_videocourse_info";
    public static final String C_RECOMMEND_CATEGORY = "c_recommend_category";

    /************************************* 账号 *************************************/
    public static final String A_LOGIN_QCODE = "a_login_qrcode";
    public static final String A_LOGIN_POLLING = "a_login_polling";
    public static final String A_LOGOUT = "a_logout";
    public static final String A_USERINFO_GET = "a_userinfo_get";

    /************************************* 支付 *************************************/
    public static final String VIP_PRODUCT = "vip_product";
    /**
     * Order placement and its status query use separate keys; the query key is the order key with
     * _query added.
     */
    public static final String PAY_UNIFIED_ORDER = "pay_unified_order";
    public static final String PAY_UNIFIED_ORDER_QUERY = "pay_unified_order_query";

    /************************************* 课程 *************************************/
    public static final String MY_COURSE_LIST = "my_course_list";
}
