/*
 * String constants for analytics events, grouped by category: ads, login, purchase, video play,
 * course play and course purchase. Each category holds an EventIds class of event identifiers and
 * an AnalyticalKeyValues class of attribute keys (prefix K_) and attribute values (prefix V_).
 * Every category's AnalyticalKeyValues extends the top-level one, so the shared result key and the
 * success and failed values can be reached through the category's own class name. Nothing here is
 * computed. Every value is a fixed literal, so renaming a string changes the event data that is
 * sent.
 */
package com.belnomex.bevatv.constant;

/**
 * Description : 友盟事件通用属性
 */
public class UmengEventConstants {
    /**
     * Base for every category's AnalyticalKeyValues. Its fields are static, so a subclass exposes
     * them by inheritance rather than by copying them.
     */
    public static class AnalyticalKeyValues {
        /**
         * Result key that every category inherits. Some categories declare further V_ strings next
         * to the inherited success and failed values.
         */
        public static final String K_RESULT = "result";

        public static final String V_SUCCESS = "success";
        public static final String V_FAILED = "failed";
    }

    public static class AdEvent {
        public static class EventIds {
            public static final String BEVA_POP = "TV4_beva_ad_pop"; //弹窗
            public static final String BEVA_SPLASH = "TV4_beva_ad_splash";//开屏
            public static final String DANGBEI_SPLASH = "TV4_dangbei_ad_splash";//当贝开屏
        }

        /**
         * Adds a title key and three outcome values to the inherited result key and values.
         */
        public static class AnalyticalKeyValues extends UmengEventConstants.AnalyticalKeyValues {
            public static final String K_TITLE = "title";

            public static final String V_CLICK = "click";
            public static final String V_CANCEL = "cancel";
            public static final String V_FINISH = "finish";
        }
    }

    public static class LoginEvent {
        public static class EventIds {
            public static final String LOGIN = "TV4_login";
            public static final String AUTO_LOGIN = "TV4_auto_login";
            public static final String LOGOUT = "TV4_logout";
        }

        /**
         * Declares nothing of its own. Login code reaches K_RESULT, V_SUCCESS and V_FAILED through
         * this class by inheritance.
         */
        public static class AnalyticalKeyValues extends UmengEventConstants.AnalyticalKeyValues {
        }
    }

    public static class PurchaseEvent {
        /**
         * Eight IDs that follow one pattern. CoursePurchaseEvent repeats the same eight with
         * course_pay in place of vip_pay, so adding a channel here usually means adding one there
         * too.
         */
        public static class EventIds {
            public static final String HUAN_VIP_PAY = "TV4_huan_vip_pay";
            public static final String NEWTV_VIP_PAY = "TV4_newtv_vip_pay";
            public static final String SHAFA_VIP_PAY = "TV4_shafa_vip_pay";
            public static final String JMGO_VIP_PAY = "TV4_jmgo_vip_pay";
            public static final String COOCAA_VIP_PAY = "TV4_coocaa_vip_pay";
            public static final String TMALL_VIP_PAY = "TV4_tmall_vip_pay";
            public static final String ZNDS_VIP_PAY = "TV4_znds_vip_pay";
            public static final String WECHAT_VIP_PAY = "TV4_wechat_vip_pay";
        }

        public static class AnalyticalKeyValues extends UmengEventConstants.AnalyticalKeyValues {
            public static final String K_PR = "pr";
            public static final String K_PRICE = "price";//单位：分

            /**
             * These strings differ from the inherited V_FAILED, so each failure kind stays
             * distinct in the recorded data.
             */
            public static final String V_PAY_FAILED = "pay_failed";
            public static final String V_ORDER_FAILED = "order_failed";
            /**
             * This field is separate from AdEvent's V_CANCEL even though it holds the same text.
             */
            public static final String V_CANCEL = "cancel";
        }
    }

    public static class VideoPlayEvent {
        public static class EventIds {
            public static final String VIDEO_PLAY = "TV4_normal_video_play";
            public static final String REGULAR_REST_CLICK = "TV4_regular_rest_click";//【定时开关】 定休开关事件
        }

        /**
         * This is the only category with K_FROM and K_SETTING. CoursePlayEvent otherwise repeats
         * this key set.
         */
        public static class AnalyticalKeyValues extends UmengEventConstants.AnalyticalKeyValues {
            public static final String K_ALBUM = "album";
            public static final String K_VIDEO = "video";
            public static final String K_RESOLUTION = "resolution";
            public static final String K_DECODE = "decode";
            public static final String K_USER = "user";
            public static final String K_FROM = "from";
            public static final String K_SETTING = "setting";

            public static final String V_GET_URL_FAILED = "get_url_failed";

            /**
             * User-state strings. CoursePlayEvent and CoursePurchaseEvent declare the same three
             * as separate fields, so editing one set leaves the others unchanged.
             */
            public static final String V_VIP = "vip";
            public static final String V_LOGINED = "logined";
            public static final String V_UNLOGIN = "unlogin";
        }
    }

    public static class CoursePlayEvent {
        public static class EventIds {
            /**
             * The field is named VIDEO_PLAY but holds the course-play ID. VideoPlayEvent.EventIds
             * has a field with the same name, so code must qualify it by its enclosing class to
             * avoid a clash.
             */
            public static final String VIDEO_PLAY = "TV4_normal_course_play";
        }

        /**
         * These fields are declared again rather than shared with VideoPlayEvent, so the two key
         * sets can drift apart.
         */
        public static class AnalyticalKeyValues extends UmengEventConstants.AnalyticalKeyValues {
            public static final String K_ALBUM = "album";
            public static final String K_VIDEO = "video";
            public static final String K_RESOLUTION = "resolution";
            public static final String K_DECODE = "decode";
            public static final String K_USER = "user";

            public static final String V_GET_URL_FAILED = "get_url_failed";

            public static final String V_VIP = "vip";
            public static final String V_LOGINED = "logined";
            public static final String V_UNLOGIN = "unlogin";
        }
    }

    public static class CoursePurchaseEvent {
        public static class EventIds {
            public static final String HUAN_COURSE_PAY = "TV4_huan_course_pay";
            public static final String NEWTV_COURSE_PAY = "TV4_newtv_course_pay";
            public static final String SHAFA_COURSE_PAY = "TV4_shafa_course_pay";
            public static final String JMGO_COURSE_PAY = "TV4_jmgo_course_pay";
            public static final String COOCAA_COURSE_PAY = "TV4_coocaa_course_pay";
            public static final String TMALL_COURSE_PAY = "TV4_tmall_course_pay";
            public static final String ZNDS_COURSE_PAY = "TV4_znds_course_pay";
            public static final String WECHAT_COURSE_PAY = "TV4_wechat_course_pay";
        }

        /**
         * Combines the purchase outcome values with the title key and the user-state values used
         * by the play events.
         */
        public static class AnalyticalKeyValues extends UmengEventConstants.AnalyticalKeyValues {
            public static final String K_TITLE = "title";
            public static final String K_PRICE = "price";//单位：分

            public static final String K_USER = "user";

            public static final String V_PAY_FAILED = "pay_failed";
            public static final String V_ORDER_FAILED = "order_failed";
            public static final String V_CANCEL = "cancel";

            public static final String V_VIP = "vip";
            public static final String V_LOGINED = "logined";
            public static final String V_UNLOGIN = "unlogin";
        }
    }
}
