/*
 * Holds, as string constants, the event ids and the parameter keys and values that the app's
 * analytics calls pass around. Each page or feature gets a static nested holder with two parts.
 * EventIds holds the event names, and every one of them begins with "TV3_". AnalyticalKeyValues
 * extends the top-level shared holder, so its K_TITLE and K_ALBUM keys can be reached through any
 * group's own holder. No state is kept and no methods run, so callers share the values only by
 * reading the fields.
 */
package com.belnomex.bevatv.constant;

/**
 * 埋点统计数据定义常量类
 */
public class EventConstants {

    /**
     * 详情页面
     */
    public static class DetailPage {
        /**
         * Both detail-page ids follow the pattern used across the file: the "TV3_" prefix, a page
         * stem, then the action, here buy or play followed by click.
         */
        public static class EventIds {
            public static final String DETAIL_BUY_CLICK = "TV3_detail_buy_click";
            public static final String DETAIL_PLAY_CLICK = "TV3_detail_play_click";
        }

        /**
         * Adds no keys, but extending the shared holder makes
         * DetailPage.AnalyticalKeyValues.K_TITLE resolve to "title" and K_ALBUM to "album". The
         * superclass is written in full because inside each group the simple name
         * AnalyticalKeyValues means the nested class being declared, so writing it unqualified
         * would make the class extend itself and fail to compile. Every group below repeats this
         * pattern.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 腾讯播放器
     */
    public static class TxPlayer {
        /**
         * Seven ids cover this player path. REQUEST_URL, REQUEST_URL_FAILED and NULL_URL cover
         * fetching a play URL; PLAY_SUCCESS, PLAY_FAILED and FINALLY_FAILED cover playback;
         * EVENT_COUNT is a general counter. Each value is distinct, so a report can separate every
         * stage.
         */
        public static class EventIds {
            public static final String EVENT_COUNT = "TV3_txplayer_event_count";
            public static final String FINALLY_FAILED = "TV3_txplayer_finally_failed";
            public static final String NULL_URL = "TV3_txplayer_null_url";
            public static final String PLAY_FAILED = "TV3_txplayer_play_failed";
            public static final String PLAY_SUCCESS = "TV3_txplayer_play_success";
            public static final String REQUEST_URL = "TV3_txplayer_request_url";
            public static final String REQUEST_URL_FAILED = "TV3_txplayer_request_url_failed";
        }

        /**
         * K_FAILED and K_SUCCESS hold the plain strings "failed" and "success". K_PERFORM here and
         * the splash group's K_PERFORM are separate constants that only share the text "perform",
         * so editing one leaves the other unchanged.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_FAILED = "failed";
            public static final String K_MESSAGE = "message";
            public static final String K_PERFORM = "perform";
            public static final String K_REQUEST = "request";
            public static final String K_SUCCESS = "success";
        }
    }

    /**
     * 当贝广告
     */
    public static class DangbeiAd {
        /**
         * This group has a single id, so any difference between splash outcomes has to come from
         * the parameter strings declared below it.
         */
        public static class EventIds {
            public static final String DANGBEI_AD_SPLASH = "TV3_dangbei_ad_splash";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            /**
             * K_ names the parameter, and the three V_ strings below are its values, the key/value
             * split the other groups use too. "failed" here is the same text as the player group's
             * K_FAILED, though there it is a key.
             */
            public static final String K_PERFORM = "perform";
            public static final String V_CLICK = "click";
            public static final String V_FAILED = "failed";
            public static final String V_FINISH = "finish";
        }
    }

    /**
     * 广告页面
     */
    public static class AdPage {
        /**
         * Two ids for pictorial show and click and one for the screensaver show; K_PAGE_TITLE
         * below is the only key this group adds.
         */
        public static class EventIds {
            public static final String PICTORIAL_CLICK = "TV3_pictorial_click";
            public static final String PICTORIAL_SHOW = "TV3_pictorial_show";
            public static final String SCREENSAVER_SHOW = "TV3_screensaver_show";
        }

        /**
         * K_PAGE_TITLE ("page_title") and the inherited K_TITLE ("title") are both reachable here.
         * They are different strings, so a report keyed on one will not see entries sent with the
         * other.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_PAGE_TITLE = "page_title";
        }
    }

    /**
     * 皮肤页面
     */
    public static class SkinPage {
        /**
         * Skin ids for switching skin, starting a download and the download result.
         */
        public static class EventIds {
            public static final String CHANGE_SKIN = "TV3_change_skin";
            public static final String DOWNLOAD_SKIN = "TV3_download_skin";
            public static final String DOWNLOAD_SKIN_RESULT = "TV3_download_skin_result";
        }

        /**
         * DOWNLOAD_SKIN_RESULT appears in both halves of this group with different text. The event
         * id is "TV3_download_skin_result", while this key is "download_skin_result" without the
         * prefix, so the two must not be swapped.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String DOWNLOAD_SKIN_RESULT = "download_skin_result";
            public static final String K_SKIN_TITLE = "skin_title";
            /**
             * The default skin name is written with Unicode escapes, so it holds non-ASCII text.
             * Compare it with equals, and keep the escapes as they are when editing the file.
             */
            public static final String V_DEFAULT_SKIN_NAME = "\u9ed8\u8ba4\u76ae\u80a4";
            /**
             * The two download outcome values end in "fail" and "success", not the "failed" the
             * player keys use, so matching them by text needs the exact spelling here.
             */
            public static final String V_DOWNLOAD_SKIN_FAIL = "download_fail";
            public static final String V_DOWNLOAD_SKIN_SUCCESS = "download_success";
        }
    }

    /**
     * 请求网络Sum up
     */
    public static class NetSumUp {
        /**
         * The network summary has one id; its three keys below name request failure, no connection
         * and reload.
         */
        public static class EventIds {
            public static final String NET_SUM_UP = "TV3_net_sum_up";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_REQUEST_FAIL = "request_fail";
            public static final String K_NO_CONNECT = "no_connect";
            /**
             * K_RELOAD and V_RELOAD both hold "reload", so an entry built from them reads reload
             * to reload. They are separate fields, so changing one does not change the other.
             */
            public static final String K_RELOAD = "reload";

            // 值
            public static final String V_RELOAD = "reload";
        }
    }

    /**
     * 同步数据Sum up
     */
    public static class SyncDataSumUp {
        /**
         * Sync ids come in pairs per upload kind: pre-data, collection, play record and failed
         * data each have a success and a fail id, plus one SYNC_PRE_DATA_EVENT. The values do not
         * repeat the field names; for example UPLOAD_PRE_DATA_REQ_SUC is
         * "TV3_pre_data_request_success", with no upload word, so search reports by value.
         */
        public static class EventIds {
            // 同步数据数据到服务器
            public static final String SYNC_PRE_DATA_EVENT = "TV3_sync_pre_data_event";
            //上传预请求
            public static final String UPLOAD_PRE_DATA_REQ_SUC = "TV3_pre_data_request_success";
            public static final String UPLOAD_PRE_DATA_REQ_FAIL = "TV3_pre_data_request_fail";
            // 上传收藏夹数据
            public static final String UPLOAD_COLLECT_REQ_SUC = "TV3_collect_request_success";
            public static final String UPLOAD_COLLECT_REQ_FAIL = "TV3_collect_request_fail";
            // 上传播放记录
            public static final String UPLOAD_RECORD_REQ_SUC = "TV3_play_record_request_success";
            public static final String UPLOAD_RECORD_REQ_FAIL = "TV3_play_record_request_fail";
            // 上传失败数据
            public static final String UPLOAD_FAIL_DATA_REQ_SUC = "TV3_fail_data_request_success";
            public static final String UPLOAD_FAIL_DATA_REQ_FAIL = "TV3_fail_data_request_fail";
        }

        /**
         * One key per sync direction, to server and to local, each with a success value and a fail
         * value. The values end in "success" or "fail" while the field names use SUS and FAL.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            // 上传播放记录及收藏
            public static final String K_SYNC_DATA_TO_SERVER = "sync_data_to_server";
            public static final String V_SYNC_DATA_TO_SERVER_SUS = "sync_data_to_server_success";
            public static final String V_SYNC_DATA_TO_SERVER_FAL = "sync_data_to_server_fail";
            // 从服务器同步数据到本地
            public static final String K_SYNC_DATA_TO_LOCAL = "sync_data_to_local";
            public static final String V_SYNC_DATA_TO_LOCAL_SUS = "sync_data_to_local_success";
            public static final String V_SYNC_DATA_TO_LOCAL_FAL = "sync_data_to_local_fail";
        }
    }

    /**
     * 播放器Sum up
     */
    public static class PlayerSumUp {
        /**
         * Of the three summary ids, only PLAYER_SUM_UP contains "player_sum_up".
         * PLAYER_SUM_UP_VIDEO and PLAYER_SUM_UP_ALBUM start with "TV3_sum_up_" instead, so their
         * values do not share the first one's stem.
         */
        public static class EventIds {
            // 播放视频总数
            public static final String PLAYER_PLAY_VIDEO_EVENT = "TV3_play_video_event";
            // 播放视频的态势
            public static final String PLAYER_SUM_UP = "TV3_player_sum_up";
            public static final String PLAYER_SUM_UP_VIDEO = "TV3_sum_up_video_play";
            public static final String PLAYER_SUM_UP_ALBUM = "TV3_sum_up_album_play";
            // 播放器的状态统计
            public static final String PLAYER_STATE_STATISTICS = "TV3_player_state_statistics";
            // 播放错误回调的消息
            public static final String PLAY_ERROR_EVENT = "TV3_play_error_event";
            /**
             * PLAY_VID_NULL and PLAY_ERROR_DETAIL sit beside PLAY_ERROR_EVENT. Their keys,
             * K_VID_NULL and K_PLAY_ERROR, are declared in the holder below.
             */
            public static final String PLAY_VID_NULL = "TV3_play_vid_is_null";
            public static final String PLAY_ERROR_DETAIL = "TV3_play_error_detail";
        }

        /**
         * Four keys describe the kind of album played (VIP, paid, local playlist, plain album) and
         * two describe failures. None of them equals the inherited K_ALBUM value "album"; for
         * example K_PLAYER_PLAY_ALBUM is "player_play_album".
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_PLAYER_PLAY_VIP_ALBUM = "player_play_vip_album";
            public static final String K_PLAYER_PLAY_PAID_ALBUM = "player_play_paid_album";
            public static final String K_PLAYER_PLAY_LOCAL_PLAYLIST = "player_play_local_playlist";
            public static final String K_PLAYER_PLAY_ALBUM = "player_play_album";
            public static final String K_VID_NULL = "vid_null";
            public static final String K_PLAY_ERROR = "play_error";
        }
    }

    /**
     * 导航页面
     */
    public static class HomePage {
        /**
         * Home page ids cover splash and start-up, showing the home page, user centre and settings
         * clicks, the update dialog flow and how the boot page ended.
         */
        public static class EventIds {
            public static final String SPLASH_SHOW = "TV3_splash_show";
            public static final String DEFAULT_START_SHOW = "TV3_default_show";
            public static final String START_ERGE = "TV3_start_erge";
            public static final String JUMP_TO_HOME_PAGE = "TV3_jump_to_home_page";
            public static final String START_HOME_PAGE = "TV3_start_home_page";
            /**
             * The field name says SUM, but the value is "TV3_home_page_show", and reports list it
             * under that text.
             */
            public static final String HOME_PAGE_SHOW_SUM = "TV3_home_page_show";
            public static final String USER_CENTER_CLICK = "TV3_user_center_click";
            public static final String HOME_JUMP_TO_USER_CENTER = "TV3_home_jump_to_user_center";
            public static final String SETTING_CLICK = "TV3_setting_click";
            /**
             * 检查更新
             */
            public static final String SHOW_NORMAL_UPDATE_DIALOG = "TV3_show_normal_update_dialog"; //弹出非强制更新提示框
            public static final String NORMAL_UPDATE_OK = "TV3_normal_update_OK"; //点击非强制更新提示框确定按钮
            public static final String NORMAL_UPDATE_CANCEL = "TV3_normal_update_cancel"; //点击非强制更新提示框取消按钮
            /**
             * The forced dialog has show, OK and exit ids, where the normal dialog above has show,
             * OK and cancel. The forced dialog has no cancel id.
             */
            public static final String SHOW_FORCE_UPDATE_DIALOG = "TV3_show_force_update_dialog";//弹出强制更新提示框
            public static final String FORCE_UPDATE_OK = "TV3_force_update_OK"; //点击更新按钮
            public static final String FORCE_UPDATE_EXIT = "TV3_force_update_exit"; //点击退出程序按钮
            /**
             * Both values keep the uppercase APK from the field names. Java string equals is
             * case-sensitive, so "apk" in lower case would be a different id.
             */
            public static final String DOWNLOAD_UPDATE_APK_SUCCESS = "TV3_download_update_APK_success";//下载更新包成功
            public static final String DOWNLOAD_UPDATE_APK_FAIL = "TV3_download_update_APK_fail";//下载更新包失败
            // 启动页面被销毁的点击事件
            public static final String NORMAL_DESTROY_BOOT_PAGE = "TV3_normal_destroy_boot_page";
            /**
             * Three ids describe how the boot page ended: normal destroy, exit by the back key,
             * and abnormal exit. They sit among the start-up ids and are not a group of their own.
             */
            public static final String CLICK_BACK_EXIT_BOOT_PAGE = "TV3_click_back_exit_boot_page";
            public static final String NOT_NORMAL_EXIT = "TV3_not_normal_exit";
        }

        /**
         * K_CHANNEL here is "channel", the same text as UserCenterPage's K_CHANNEL; the two are
         * separate fields despite the equal value.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_PAGE = "home_page";
            // 是否跳转vip
            public static final String K_JUMP_VIP = "home_jump_vip";
            // 频道
            public static final String K_CHANNEL = "channel";

        }
    }

    /**
     * 首页
     */
    public static class RecommandFrag {
        /**
         * SEARCH_CLICK differs from the lowercase style of the other values: it is "TV3_Search",
         * with a capital S.
         */
        public static class EventIds {
            public static final String SEARCH_CLICK = "TV3_Search";
            // 推荐推荐
            public static final String HOME_RECMD_LOAD_DATE_SUCCESS = "TV3_home_recmd_load_date_success";
            public static final String HOME_RECMD_LOAD_DATE_FAIL = "TV3_home_recmd_load_date_fail";
            /**
             * Sixteen click ids, at indexes 0 to 15, mix buttons and banners in a fixed order.
             * Index 2 yields "TV3_Button_0" and index 3 yields "TV3_Banner_A", so inserting or
             * reordering entries shifts every later position. Being an array, it is not a
             * compile-time constant, and final fixes only the reference, not the elements.
             */
            public static final String[] CLICK_EVENT_IDS = {
                    "TV3_Play_Record",
                    "TV3_home_collect_click",
                    "TV3_Button_0",
                    "TV3_Banner_A",
                    "TV3_Button_1",
                    "TV3_Banner_B",
                    "TV3_Button_2",
                    "TV3_Button_3",
                    "TV3_Banner_C",
                    "TV3_Banner_D",
                    "TV3_Button_4",
                    "TV3_Button_5",
                    "TV3_Button_6",
                    "TV3_Button_7",
                    "TV3_Button_8",
                    "TV3_Banner_E"
            };
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 儿歌频道
     */
    public static class ErgeFrag {
        public static class EventIds {
            /**
             * Eleven ids sit at indexes 0 to 10: an ALL entry, two BD entries, two banners, then
             * buttons 1 to 6. Unlike the home array, the buttons start at 1, so index 5 is
             * "TV3_EG_Button_1".
             */
            public static final String[] CLICK_EVENT_IDS = {
                    "TV3_EG_ALL",
                    "TV3_EG_BD_1",
                    "TV3_EG_BD_2",
                    "TV3_EG_Banner_A",
                    "TV3_EG_Banner_B",
                    "TV3_EG_Button_1",
                    "TV3_EG_Button_2",
                    "TV3_EG_Button_3",
                    "TV3_EG_Button_4",
                    "TV3_EG_Button_5",
                    "TV3_EG_Button_6"
            };
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 淘气频道
     */
    public static class TaoQiFrag {
        public static class EventIds {
            /**
             * Seven ids sit at indexes 0 to 6, with four banners and no buttons; the last, index
             * 6, is "TV3_TQ_Banner_D".
             */
            public static final String[] CLICK_EVENT_IDS = {
                    "TV3_TQ_ALL",
                    "TV3_TQ_BD_1",
                    "TV3_TQ_BD_2",
                    "TV3_TQ_Banner_A",
                    "TV3_TQ_Banner_B",
                    "TV3_TQ_Banner_C",
                    "TV3_TQ_Banner_D"
            };
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 早教频道
     */
    public static class EarlyEduFrag {
        public static class EventIds {
            /**
             * This array has the same eleven-slot layout as the EG array, with the ZJ segment
             * instead. An index therefore picks the same slot type in both; index 3 is Banner_A in
             * each.
             */
            public static final String[] CLICK_EVENT_IDS = {
                    "TV3_ZJ_ALL",
                    "TV3_ZJ_BD_1",
                    "TV3_ZJ_BD_2",
                    "TV3_ZJ_Banner_A",
                    "TV3_ZJ_Banner_B",
                    "TV3_ZJ_Button_1",
                    "TV3_ZJ_Button_2",
                    "TV3_ZJ_Button_3",
                    "TV3_ZJ_Button_4",
                    "TV3_ZJ_Button_5",
                    "TV3_ZJ_Button_6"
            };
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * VIP频道
     */
    public static class VipFrag {
        public static class EventIds {
            /**
             * The same eleven-slot layout again, with the VIP segment; the last entry, index 10,
             * is "TV3_VIP_Button_6".
             */
            public static final String[] CLICK_EVENT_IDS = {
                    "TV3_VIP_ALL",
                    "TV3_VIP_BD_1",
                    "TV3_VIP_BD_2",
                    "TV3_VIP_Banner_A",
                    "TV3_VIP_Banner_B",
                    "TV3_VIP_Button_1",
                    "TV3_VIP_Button_2",
                    "TV3_VIP_Button_3",
                    "TV3_VIP_Button_4",
                    "TV3_VIP_Button_5",
                    "TV3_VIP_Button_6"
            };
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 登录机制
     */
    public static class LoginPage {
        /**
         * Login ids cover entering the input and scan pages, auto and scan login results, logout,
         * token expiry, closing the dialog with back, a null token, and fetching user info.
         */
        public static class EventIds {
            /**
             * INPUT_LOGIN_PAGE has the same text as InoutLoginPage.EventIds.INPUT_LOGIN_PAGE.
             * Events sent with either field therefore cannot be told apart by id.
             */
            public static final String INPUT_LOGIN_PAGE = "TV3_input_login_page";
            public static final String SCAN_LOGIN_PAGE = "TV3_scan_login_page";

            public static final String AUTO_LOGIN_SUCCESS = "TV3_auto_login_success"; //登录成功
            public static final String AUTO_LOGIN_FAIL = "TV3_auto_login_fail"; //登录失败
            public static final String SCAN_LOGIN_SUCCESS = "TV3_scan_login_success"; //登录成功
            public static final String SCAN_LOGIN_FAIL = "TV3_scan_login_fail"; //登录失败
            // 扫码登录
            public static final String SCAN_LOGIN_FAIL_INVALID_UUID = "TV3_scan_login_fail_invalid_uuid"; //扫码登录uuid失败
            public static final String USER_LOGOUT = "TV3_user_logout"; //个人信息界面退出登录的次数
            public static final String PASSPORT_TOKEN_EXPIRED = "TV3_passport_token_expired"; //passport token过期
            public static final String LOGIN_DIALOG_BACK_CLOSE = "TV3_login_dialog_back_close";
            /**
             * The field repeats LOGIN, but the value is "TV3_login_token_is_null". The two
             * user-info ids below write "userinfo" as one word in their values.
             */
            public static final String LOGIN_LOGIN_TOKEN_IS_NULL = "TV3_login_token_is_null";
            public static final String LOGIN_GET_USER_INFO_SUCCESS = "TV3_login_get_userinfo_success";
            public static final String LOGIN_GET_USER_INFO_FAIL = "TV3_login_get_userinfo_fail";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**************************  点卡  ***************************/

    /**
     * 天猫点卡
     */
    public static class TmallPurchase {

        /**
         * Vendor order and payment ids come in a shared layout: create-order success and fail,
         * then VIP pay and album pay, each with success, fail and cancel. That makes eight ids per
         * vendor, and only the uppercase vendor segment after "TV3_" differs between groups.
         */
        public static class EventIds {
            public static final String TMALL_CREATE_ORDER_SUCCESS = "TV3_TMALL_create_order_success";
            public static final String TMALL_CREATE_ORDER_FAIL = "TV3_TMALL_create_order_fail";
            public static final String TMALL_VIP_PAY_SUCCESS = "TV3_TMALL_vip_pay_success";
            public static final String TMALL_VIP_PAY_FAIL = "TV3_TMALL_vip_pay_fail";
            public static final String TMALL_VIP_PAY_CANCEL = "TV3_TMALL_vip_pay_cancel";
            public static final String TMALL_ALBUM_PAY_SUCCESS = "TV3_TMALL_album_pay_success";
            public static final String TMALL_ALBUM_PAY_FAIL = "TV3_TMALL_album_pay_fail";
            public static final String TMALL_ALBUM_PAY_CANCEL = "TV3_TMALL_album_pay_cancel";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 牛魔王点卡
     */
    public static class DomyPurchase {

        /**
         * The same eight-id layout as the group above. The field prefix matches the value segment,
         * so "DOMY_VIP_PAY_FAIL" carries "TV3_DOMY_vip_pay_fail".
         */
        public static class EventIds {
            public static final String DOMY_CREATE_ORDER_SUCCESS = "TV3_DOMY_create_order_success";
            public static final String DOMY_CREATE_ORDER_FAIL = "TV3_DOMY_create_order_fail";
            public static final String DOMY_VIP_PAY_SUCCESS = "TV3_DOMY_vip_pay_success";
            public static final String DOMY_VIP_PAY_FAIL = "TV3_DOMY_vip_pay_fail";
            public static final String DOMY_VIP_PAY_CANCEL = "TV3_DOMY_vip_pay_cancel";
            public static final String DOMY_ALBUM_PAY_SUCCESS = "TV3_DOMY_album_pay_success";
            public static final String DOMY_ALBUM_PAY_FAIL = "TV3_DOMY_album_pay_fail";
            public static final String DOMY_ALBUM_PAY_CANCEL = "TV3_DOMY_album_pay_cancel";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 小米点卡
     */
    public static class XiaomiPurchase {
        /**
         * As in each vendor group, the field prefix matches the value segment, so a field name
         * tells which segment its value carries.
         */
        public static class EventIds {
            public static final String XIAOMI_CREATE_ORDER_SUCCESS = "TV3_XIAOMI_create_order_success";
            public static final String XIAOMI_CREATE_ORDER_FAIL = "TV3_XIAOMI_create_order_fail";
            public static final String XIAOMI_VIP_PAY_SUCCESS = "TV3_XIAOMI_vip_pay_success";
            public static final String XIAOMI_VIP_PAY_FAIL = "TV3_XIAOMI_vip_pay_fail";
            public static final String XIAOMI_VIP_PAY_CANCEL = "TV3_XIAOMI_vip_pay_cancel";
            public static final String XIAOMI_ALBUM_PAY_SUCCESS = "TV3_XIAOMI_album_pay_success";
            public static final String XIAOMI_ALBUM_PAY_FAIL = "TV3_XIAOMI_album_pay_fail";
            public static final String XIAOMI_ALBUM_PAY_CANCEL = "TV3_XIAOMI_album_pay_cancel";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 酷开点卡
     */
    public static class CooCaaPurchase {

        /**
         * Same eight ids again; only the uppercase segment differs from the sibling groups.
         */
        public static class EventIds {
            public static final String COOCAA_CREATE_ORDER_SUCCESS = "TV3_COOCAA_create_order_success";
            public static final String COOCAA_CREATE_ORDER_FAIL = "TV3_COOCAA_create_order_fail";
            public static final String COOCAA_VIP_PAY_SUCCESS = "TV3_COOCAA_vip_pay_success";
            public static final String COOCAA_VIP_PAY_FAIL = "TV3_COOCAA_vip_pay_fail";
            public static final String COOCAA_VIP_PAY_CANCEL = "TV3_COOCAA_vip_pay_cancel";
            public static final String COOCAA_ALBUM_PAY_SUCCESS = "TV3_COOCAA_album_pay_success";
            public static final String COOCAA_ALBUM_PAY_FAIL = "TV3_COOCAA_album_pay_fail";
            public static final String COOCAA_ALBUM_PAY_CANCEL = "TV3_COOCAA_album_pay_cancel";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 乐视点卡
     */
    public static class LetvPurchase {

        /**
         * Same eight-id layout, with this group's own uppercase segment in every value.
         */
        public static class EventIds {
            public static final String LETV_CREATE_ORDER_SUCCESS = "TV3_LETV_create_order_success";
            public static final String LETV_CREATE_ORDER_FAIL = "TV3_LETV_create_order_fail";
            public static final String LETV_VIP_PAY_SUCCESS = "TV3_LETV_vip_pay_success";
            public static final String LETV_VIP_PAY_FAIL = "TV3_LETV_vip_pay_fail";
            public static final String LETV_VIP_PAY_CANCEL = "TV3_LETV_vip_pay_cancel";
            public static final String LETV_ALBUM_PAY_SUCCESS = "TV3_LETV_album_pay_success";
            public static final String LETV_ALBUM_PAY_FAIL = "TV3_LETV_album_pay_fail";
            public static final String LETV_ALBUM_PAY_CANCEL = "TV3_LETV_album_pay_cancel";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * ZNDS点卡
     */
    public static class ZndsPurchase {

        /**
         * Same eight-id layout; the segment here includes only capital letters, as in the other
         * vendor groups.
         */
        public static class EventIds {
            public static final String ZNDS_CREATE_ORDER_SUCCESS = "TV3_ZNDS_create_order_success";
            public static final String ZNDS_CREATE_ORDER_FAIL = "TV3_ZNDS_create_order_fail";
            public static final String ZNDS_VIP_PAY_SUCCESS = "TV3_ZNDS_vip_pay_success";
            public static final String ZNDS_VIP_PAY_FAIL = "TV3_ZNDS_vip_pay_fail";
            public static final String ZNDS_VIP_PAY_CANCEL = "TV3_ZNDS_vip_pay_cancel";
            public static final String ZNDS_ALBUM_PAY_SUCCESS = "TV3_ZNDS_album_pay_success";
            public static final String ZNDS_ALBUM_PAY_FAIL = "TV3_ZNDS_album_pay_fail";
            public static final String ZNDS_ALBUM_PAY_CANCEL = "TV3_ZNDS_album_pay_cancel";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 沙发点卡
     */
    public static class ShafaPurchase {

        /**
         * Same eight-id layout, with this group's own segment.
         */
        public static class EventIds {
            public static final String SHAFA_CREATE_ORDER_SUCCESS = "TV3_SHAFA_create_order_success";
            public static final String SHAFA_CREATE_ORDER_FAIL = "TV3_SHAFA_create_order_fail";
            public static final String SHAFA_VIP_PAY_SUCCESS = "TV3_SHAFA_vip_pay_success";
            public static final String SHAFA_VIP_PAY_FAIL = "TV3_SHAFA_vip_pay_fail";
            public static final String SHAFA_VIP_PAY_CANCEL = "TV3_SHAFA_vip_pay_cancel";
            public static final String SHAFA_ALBUM_PAY_SUCCESS = "TV3_SHAFA_album_pay_success";
            public static final String SHAFA_ALBUM_PAY_FAIL = "TV3_SHAFA_album_pay_fail";
            public static final String SHAFA_ALBUM_PAY_CANCEL = "TV3_SHAFA_album_pay_cancel";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 锋行点卡
     */
    public static class FengXingPurchase {

        /**
         * Same eight-id layout; code that builds a vendor's id set can treat this group like the
         * eight-id ones above.
         */
        public static class EventIds {
            public static final String FENGXING_CREATE_ORDER_SUCCESS = "TV3_FENGXING_create_order_success";
            public static final String FENGXING_CREATE_ORDER_FAIL = "TV3_FENGXING_create_order_fail";
            public static final String FENGXING_VIP_PAY_SUCCESS = "TV3_FENGXING_vip_pay_success";
            public static final String FENGXING_VIP_PAY_FAIL = "TV3_FENGXING_vip_pay_fail";
            public static final String FENGXING_VIP_PAY_CANCEL = "TV3_FENGXING_vip_pay_cancel";
            public static final String FENGXING_ALBUM_PAY_SUCCESS = "TV3_FENGXING_album_pay_success";
            public static final String FENGXING_ALBUM_PAY_FAIL = "TV3_FENGXING_album_pay_fail";
            public static final String FENGXING_ALBUM_PAY_CANCEL = "TV3_FENGXING_album_pay_cancel";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * HUAN点卡
     */
    public static class HuanPurchase {

        /**
         * Same eight-id layout, with this group's own segment.
         */
        public static class EventIds {
            public static final String HUAN_CREATE_ORDER_SUCCESS = "TV3_HUAN_create_order_success";
            public static final String HUAN_CREATE_ORDER_FAIL = "TV3_HUAN_create_order_fail";
            public static final String HUAN_VIP_PAY_SUCCESS = "TV3_HUAN_vip_pay_success";
            public static final String HUAN_VIP_PAY_FAIL = "TV3_HUAN_vip_pay_fail";
            public static final String HUAN_VIP_PAY_CANCEL = "TV3_HUAN_vip_pay_cancel";
            public static final String HUAN_ALBUM_PAY_SUCCESS = "TV3_HUAN_album_pay_success";
            public static final String HUAN_ALBUM_PAY_FAIL = "TV3_HUAN_album_pay_fail";
            public static final String HUAN_ALBUM_PAY_CANCEL = "TV3_HUAN_album_pay_cancel";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * TCL 活动
     */
    public static class TCLPurchase {

        /**
         * Same eight ids, although the group's own comment calls it an activity rather than a
         * card.
         */
        public static class EventIds {
            public static final String TCL_CREATE_ORDER_SUCCESS = "TV3_TCL_create_order_success";
            public static final String TCL_CREATE_ORDER_FAIL = "TV3_TCL_create_order_fail";
            public static final String TCL_VIP_PAY_SUCCESS = "TV3_TCL_vip_pay_success";
            public static final String TCL_VIP_PAY_FAIL = "TV3_TCL_vip_pay_fail";
            public static final String TCL_VIP_PAY_CANCEL = "TV3_TCL_vip_pay_cancel";
            public static final String TCL_ALBUM_PAY_SUCCESS = "TV3_TCL_album_pay_success";
            public static final String TCL_ALBUM_PAY_FAIL = "TV3_TCL_album_pay_fail";
            public static final String TCL_ALBUM_PAY_CANCEL = "TV3_TCL_album_pay_cancel";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * NEWTV 活动
     */
    public static class NEWTVPurchase {

        /**
         * This group has six ids: the VIP and album pay outcomes are present, but there are no
         * create-order ids. Code written for the eight-id groups finds no counterpart here for
         * those two.
         */
        public static class EventIds {
            public static final String NEWTV_VIP_PAY_SUCCESS = "TV3_NEWTV_vip_pay_success";
            public static final String NEWTV_VIP_PAY_FAIL = "TV3_NEWTV_vip_pay_fail";
            public static final String NEWTV_VIP_PAY_CANCEL = "TV3_NEWTV_vip_pay_cancel";
            public static final String NEWTV_ALBUM_PAY_SUCCESS = "TV3_NEWTV_album_pay_success";
            public static final String NEWTV_ALBUM_PAY_FAIL = "TV3_NEWTV_album_pay_fail";
            public static final String NEWTV_ALBUM_PAY_CANCEL = "TV3_NEWTV_album_pay_cancel";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * sharp 活动
     */
    public static class SHARPPurchase {

        /**
         * Only the two create-order ids exist here; this group has no pay-outcome ids.
         */
        public static class EventIds {
            public static final String SHARP_CREATE_ORDER_SUCCESS = "TV3_SHARP_create_order_success";
            public static final String SHARP_CREATE_ORDER_FAIL = "TV3_SHARP_create_order_fail";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * panda 系列 活动
     */
    public static class PANDAPurchase {

        /**
         * The same two create-order ids as the group above, with its own segment.
         */
        public static class EventIds {
            public static final String PANDA_CREATE_ORDER_SUCCESS = "TV3_PANDA_create_order_success";
            public static final String PANDA_CREATE_ORDER_FAIL = "TV3_PANDA_create_order_fail";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /** **************************  扫码支付  ***************************/
    public static class Purchase {
        /**
         * Generic scan-to-pay ids with no vendor segment. CREATE_ORDER_SUCCESS and
         * CREATE_ORDER_FAIL here are "TV3_create_order_success" and "TV3_create_order_fail". These
         * differ from every vendor form above, which inserts a segment after the prefix.
         */
        public static class EventIds {
            /**
             * The two choose ids differ only in the uppercase payment-method segment.
             */
            public static final String PAY_ALIPAY_CHOOSE = "TV3_pay_ALIPAY_choose";
            public static final String PAY_WEIXIN_CHOOSE = "TV3_pay_WEIXIN_choose";
            public static final String PAY_DIALOG_BACK_CLOSE = "TV3_pay_dialog_back_close";

            /**
             * SCAN_PAY_SUCCESS and SCAN_PAY_FAIL carry no album or VIP word, while the two pairs
             * below them do. All six values are distinct.
             */
            public static final String SCAN_PAY_SUCCESS = "TV3_scan_pay_success";
            public static final String SCAN_PAY_FAIL = "TV3_scan_pay_fail";
            public static final String SCAN_ALBUM_PAY_SUCCESS = "TV3_scan_album_pay_success";
            public static final String SCAN_ALBUM_PAY_FAIL = "TV3_scan_album_pay_fail";
            public static final String SCAN_VIP_PAY_SUCCESS = "TV3_scan_vip_pay_success";
            public static final String SCAN_VIP_PAY_FAIL = "TV3_scan_vip_pay_fail";

            public static final String PAY_CHANNEL_DIALOG_SHOW = "TV3_pay_channel_dialog_show";
            public static final String CREATE_ORDER_SUCCESS = "TV3_create_order_success";
            public static final String CREATE_ORDER_FAIL = "TV3_create_order_fail";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 播放页面
     */
    public static class PlayPage {
        /**
         * Play page ids cover the controls (mode, rate list, previous, pause, next, collect),
         * quality choices, play counters, purchase prompts and two ad buttons.
         */
        public static class EventIds {
            public static final String PLAYVIDEO_MODE_CLICK = "TV3_playvideo_mode_click";
            /**
             * The field says RATE_LIST, but the value is "TV3_playrate_item_click".
             */
            public static final String PLAY_RATE_LIST_CLICK = "TV3_playrate_item_click";
            public static final String PLAYVIDEO_LAST_CLICK = "TV3_playvideo_last_click";
            public static final String PLAYVIDEO_PAUSE_CLICK = "TV3_playvideo_pause_click";
            public static final String PLAYVIDEO_NEXT_CLICK = "TV3_playvideo_next_click";
            public static final String COLLECT_CLICK = "TV3_collect_click";
            /** 清晰度 **/
            public static final String RATETYPE_CLICK = "TV3_rate_type_click"; //点击画质类型按钮
            /**
             * RATE_CLICK_SHOW_DIALOG's value, "TV3_show_vip_dialog", carries no rate word, unlike
             * the other quality ids around it.
             */
            public static final String RATE_BUY_VIP_BTN_CLICK = "TV3_rate_vip_btn_click"; //点击开通、续费会员按钮
            public static final String RATE_CLICK_SHOW_DIALOG = "TV3_show_vip_dialog";//弹出开通VIP对话框
            public static final String RATE_BIAO_QING_PLAY = "TV3_rate_biao_qing_play"; //以标清播放
            public static final String RATE_GAO_QING_PLAY = "TV3_rate_gao_qing_play"; //以高清播放
            // 播放视频
            public static final String PLAY_VIDEO = "TV3_play_video"; //播放视频 +1
            public static final String PLAY_VIP_VIDEO = "TV3_play_vip_video"; //播放VIP视频 +1
            public static final String PLAY_PAY_VIDEO = "TV3_play_pay_video"; //播放付费视频 +1
            public static final String PLAY_AD_VIDEO = "TV3_play_ad_video"; //播放视频中有广告 +1
            /**
             * The purchase prompt ids come in show, click and cancel sets for VIP and for login;
             * the album purchase has only a click id.
             */
            public static final String PLAY_PAGE_PURCHASE_VIP_SHOW = "TV3_play_page_purchase_vip_show";
            public static final String PLAY_PAGE_PURCHASE_VIP_CLICK = "TV3_play_page_purchase_vip_click";
            public static final String PLAY_PAGE_PURCHASE_VIP_CANCEL = "TV3_play_page_purchase_vip_cancel";
            public static final String PLAY_PAGE_PURCHASE_ALBUM_CLICK = "TV3_play_page_purchase_album_click";
            public static final String PLAY_PAGE_PURCHASE_LOGIN_SHOW = "TV3_play_page_purchase_login_show";
            public static final String PLAY_PAGE_PURCHASE_LOGIN_CLICK = "TV3_play_page_purchase_login_click";
            public static final String PLAY_PAGE_PURCHASE_LOGIN_CANCEL = "TV3_play_page_purchase_login_cancel";
            public static final String AD_JOIN_VIP_CLICK = "TV3_ad_join_vip_click";
            public static final String AD_FIND_DETAILS_CLICK = "TV3_ad_find_details_click";
        }

        /**
         * Several strings in this holder begin with "TV3_" like event ids do: V_PLAY_MODE,
         * V_ADD_COLLECT, V_REMOVE_COLLET, K_PLAY_TITLE and K_PLAY_RATE_NAME. The prefix alone
         * therefore does not tell an id from a parameter.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_TYPE = "play_mode_type";
            /**
             * V_PLAY_MODE holds just "TV3_", the same four characters that open every event id in
             * the file.
             */
            public static final String V_PLAY_MODE = "TV3_";

            public static final String K_PLAY_AD = "play_ad";
            /**
             * K_COLLECT_ACTION ("collect_action") pairs with the two values below, "TV3_add" and
             * "TV3_remove".
             */
            public static final String K_COLLECT_ACTION = "collect_action";
            public static final String V_ADD_COLLECT = "TV3_add";
            public static final String V_REMOVE_COLLET = "TV3_remove";

            public static final String K_BTN_TITLE = "btn_name";//按钮名称

            /**
             * These are keys whose text looks like ids: "TV3_playvideo_play" and
             * "TV3_playrate_name".
             */
            public static final String K_PLAY_TITLE = "TV3_playvideo_play";
            public static final String K_PLAY_RATE_NAME = "TV3_playrate_name";

            /**
             * The purchase keys come in three pairs, one each for VIP, login and album. Each pair
             * has a video key ending in "_video_name" (though the field names say TITLE) and an
             * album key ending in "_album_id". All six strings are distinct.
             */
            public static final String K_PURCHASE_VIP_VIDEO_TITLE = "purchase_vip_video_name";
            public static final String K_PURCHASE_VIP_ALBUM_ID = "purchase_vip_album_id";
            public static final String K_PURCHASE_LOGIN_VIDEO_TITLE = "purchase_login_video_name";
            public static final String K_PURCHASE_LOGIN_ALBUM_ID = "purchase_login_album_id";
            public static final String K_PURCHASE_ALBUM_VIDEO_TITLE = "purchase_album_video_name";
            public static final String K_PURCHASE_ALBUM_ALBUM_ID = "purchase_album_album_id";

        }
    }

    /**
     * 收藏列表
     */
    public static class CollectPage {
        /**
         * Collection list ids for showing the delete dialog, deleting, clearing, and clicking a
         * liked item.
         */
        public static class EventIds {
            public static final String SHOW_COLLECT_DELETE_DIALOG = "TV3_show_collect_delete_dialog";
            public static final String COLLECT_DELETE = "TV3_collect_delete";
            public static final String COLLECT_CLEAR = "TV3_collect_clear";
            /**
             * The value is "TV3_collect_lick_click", which differs from the field name by one
             * letter, so search reports by this exact text.
             */
            public static final String COLLECT_LIKE_CLICK = "TV3_collect_lick_click";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_LIKE_TITLE = "like_title"; //点击喜欢的title

        }
    }

    /**
     * 播放历史记录
     */
    public static class PlayRecordPage {
        /**
         * These ids mirror the collection list's show-dialog, delete and clear ids, with "record"
         * in place of "collect". There is no click id here.
         */
        public static class EventIds {
            public static final String SHOW_RECORD_DELETE_DIALOG = "TV3_show_record_delete_dialog";
            public static final String RECORD_DELETE = "TV3_record_delete";
            public static final String RECORD_CLEAR = "TV3_record_clear";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }


    /**
     * 用户中心 事件
     */
    public static class UserCenterPage {
        /**
         * User centre ids cover login and logout clicks with logout confirm and cancel, entries to
         * purchases, baby info, gold market and mine, and VIP clicks split by term.
         */
        public static class EventIds {
            public static final String LOGIN_CLICK = "TV3_login_click"; //点击登录
            public static final String LOGOUT_CLICK = "TV3_logout_click"; //点击登出
            public static final String LOGOUT_CONFIRM = "TV3_logout_confirm"; //确认登出
            public static final String LOGOUT_CANCEL = "TV3_logout_cancel"; //取消登出
            public static final String MY_PAYED_CLICK = "TV3_my_payed_click"; //点击我的已购
            public static final String GO_EDIT_BABY_INFO_CLICK = "TV3_go_edit_baby_info_click";
            public static final String GO_GOLD_MARKET_CLICK = "TV3_go_gold_market_click";
            /**
             * GO_MINE_CLICK drops the click word from its value, which is "TV3_go_mine".
             */
            public static final String GO_MINE_CLICK = "TV3_go_mine";
            /**
             * JOIN_VIP_ACTIVITY is "TV3_join_vip_activity", while VipCampaignPage's
             * JOIN_VIP_CAMPAIGN is "TV3_join_vip_activity_click". They are two different ids.
             */
            public static final String JOIN_VIP_ACTIVITY = "TV3_join_vip_activity";
            public static final String YEAR_VIP_CLICK = "TV3_year_vip_click";//点击年度会员
            public static final String QUARTER_VIP_CLICK = "TV3_quarter_vip_click";//点击季度会员
            public static final String MONTH_VIP_CLICK = "TV3_month_vip_click";//点击月度会员
            // 其他顶部活动
            public static final String VIP_ACTIVITY_CLICK = "TV3_vip_activity_click";
        }

        /**
         * K_CHANNEL repeats the "channel" text of HomePage's K_CHANNEL in a separate field.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_TITLE_ACTIVITY = "title_activity";
            public static final String K_CHANNEL = "channel";
        }
    }

    /**
     * 设置与意见反馈
     */
    public static class Feedback {
        /**
         * Settings ids cover three quality levels, the decode method and the feedback page. The
         * three quality fields are named CLICK, but their values end in "_setup".
         */
        public static class EventIds {
            //标清设置
            public static final String BIAOQING_CLICK = "TV3_biaoqing_setup";
            //超清设置
            public static final String CHAOQING_CLICK = "TV3_chaoqing_setup";
            //高清设置
            public static final String GAOQING_CLICK = "TV3_gaoqing_setup";
            //解码方式设置
            public static final String DECODE_METHOD_SET = "TV3_decode_method_setup";
            //意见反馈页
            public static final String FEEDBACK_PAGE = "TV3_feedback_page";
        }

        /**
         * K_TITLE below has the same name and text as the inherited one, so it hides the shared
         * field: Feedback.AnalyticalKeyValues.K_TITLE reads this copy, and changing its text would
         * split it from every other group. V_FEEDBACK lists eight reason codes at indexes 0 to 7,
         * with index 0 being "unable_play". As with the click arrays, order decides what an index
         * yields.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_FEEDBACK = "feedback";
            public static final String K_TITLE = "title";
            //反馈提交
            public static final String[] V_FEEDBACK = {
                    "unable_play", "play_ka_dun", "play_interrupted", "app_crash",
                    "unable_pay", "unable_login", "voice_pic_not_synchronized", "pic_not_clear"
            };
            //解码方式设置值
            public static final String SET_SOFT_DECODE = "soft_decode_setup";
            /**
             * The three decode setting values differ only in their first word, soft, hard or
             * system, and each ends in "_decode_setup".
             */
            public static final String SET_HARD_DECODE = "hard_decode_setup";
            public static final String SET_SYSTEM_DECODE = "system_decode_setup";
        }
    }

    /**
     * 网络状态提示
     */
    public static class NetStatus {
        /**
         * Two network status ids, one for checking the network and one for a network error.
         */
        public static class EventIds {
            public static final String VERIFY_NETWORK = "TV3_verify_network"; //校验网络
            public static final String NETWORK_ERROR = "TV3_network_error"; //网络异常
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 搜索页面
     */
    public static class SearchPage {
        public static class EventIds {
            public static final String SEARCH_PAGE = "TV3_search_page";
        }

        /**
         * K_POPULAR_SEARCH is the only key this group adds on top of the inherited K_TITLE and
         * K_ALBUM.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_POPULAR_SEARCH = "popular_search";
        }
    }

    /**
     * 分类界面筛选
     */
    public static class ClassificationPage {
        /**
         * The field name lacks the filter word that ends its value,
         * "TV3_classification_page_filter".
         */
        public static class EventIds {
            public static final String CLASSIFICATION_PAGE = "TV3_classification_page_filter";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 新增地址
     */
    public static class AddressPage {
        public static class EventIds {
            public static final String NEW_ADDRESS_CLICK = "TV3_new_address_click";
            public static final String COMMIT_NEW_ADDRESS_RESULT = "TV3_commit_new_address_result";
        }

        /**
         * One result key with three outcomes. "commit_fail" and "commit_request_fail" are separate
         * values, so the two failures are reported apart.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_COMMIT_RESULT = "commit_result"; //提交结果
            public static final String V_COMMIT_SUCCESS = "commit_success";
            public static final String V_COMMIT_FAIL = "commit_fail";
            public static final String V_COMMIT_REQUEST_FAIL = "commit_request_fail";

        }
    }

    /**
     * 积分商城帐号登录
     */
    public static class InoutLoginPage {
        /**
         * This id string is shared with LoginPage's field of the same name, so this page's event
         * is reported under the same id as that login page's.
         */
        public static class EventIds {
            public static final String INPUT_LOGIN_PAGE = "TV3_input_login_page";
        }

        /**
         * K_COMMIT_RESULT and V_COMMIT_SUCCESS have the same text as AddressPage's and
         * EditBabyInfoPage's fields of those names. The two failure values here appear only in
         * this group.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_COMMIT_RESULT = "commit_result";
            public static final String V_COMMIT_SUCCESS = "commit_success";
            public static final String V_COMMIT_NOT_CORRECT = "commit_user_or_password_not_correct";
            public static final String V_COMMIT_NET_ERROR = "commit_net_error";
        }
    }

    /**
     * 积分商城兑换
     */
    public static class ScoreMallPage {
        /**
         * Two exchange ids: one for clicking goods and one for the final exchange result.
         */
        public static class EventIds {
            public static final String EXCHANGE_GOODS_CLICK = "TV3_exchange_goods_click";
            // 用户交换礼品完成结果
            public static final String EXCHANGE_RESULT = "TV3_exchange_result";
        }

        /**
         * K_EXCHANGE_RESULT pairs with six values: success, a generic fail, and four specific
         * cases (gold, times or goods not enough, and goods already paid).
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_EXCHANGE_GOODS_TITLE = "exchange_goods_title";
            public static final String K_EXCHANGE_RESULT = "exchange_result";
            public static final String V_EXCHANGE_FAIL = "exchange_fail";
            public static final String V_EXCHANGE_SUCCESS = "exchange_success";
            public static final String V_EXCHANGE_GOLD_NOT_ENOUGH = "exchange_gold_not_enough";
            public static final String V_EXCHANGE_TIMES_NOT_ENOUGH = "exchange_times_not_enough";
            public static final String V_EXCHANGE_GOODS_NOT_ENOUGH = "exchange_goods_not_enough";
            public static final String V_EXCHANGE_GOODS_ALREADY_PAID = "exchange_goods_already_paid";
        }
    }

    /**
     * 编辑个人信息
     */
    public static class EditBabyInfoPage {
        /**
         * A single id for the baby info edit page; its keys below carry the commit result.
         */
        public static class EventIds {
            public static final String EDIT_BABY_INFO_PAGE = "TV3_edit_baby_info_page";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_COMMIT_RESULT = "commit_result";
            public static final String V_COMMIT_SUCCESS = "commit_success";
            public static final String V_COMMIT_FAIL = "commit_fail";

        }
    }

    /**
     * 购买本集
     */
    public static class PayAlbumPage {
        /**
         * MY_PAYED_ALBUM_CLICK differs from UserCenterPage's MY_PAYED_CLICK ("TV3_my_payed_click")
         * only by the album word.
         */
        public static class EventIds {
            public static final String PAY_ALBUM = "TV3_pay_album";
            public static final String MY_PAYED_ALBUM_CLICK = "TV3_my_payed_album_click";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_ALBUM_TITLE = "album_title";
        }
    }

    /**
     * 专辑详情页面的点击 收藏、购买等
     */
    public static class AlbumDetailPage {
        /**
         * PURCHASE_VIP_CLICK carries the page name in its value,
         * "TV3_purchase_vip_click_in_album_detail_page", while PURCHASE_ALBUM_CLICK's value does
         * not.
         */
        public static class EventIds {
            // 点击收藏
            public static final String ALBUM_COLLECT_CLICK = "TV3_album_collect_click"; //收藏
            public static final String ALBUM_COLLECT_CANCEL_CLICK = "TV3_album_collect_cancel_click"; //取消收藏
            // 点击购买
            public static final String PURCHASE_VIP_CLICK = "TV3_purchase_vip_click_in_album_detail_page"; //购买VIP专辑
            public static final String PURCHASE_ALBUM_CLICK = "TV3_purchase_album_click"; //购买单集专辑
        }

        /**
         * K_ALBUM_TITLE is "album_title", the same text as PayAlbumPage's key. The inherited
         * K_ALBUM is plain "album", a different key.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_ALBUM_TITLE = "album_title"; //购买的VIP专辑的title
        }
    }

    /**
     * 我的已购专辑
     */
    public static class MyPayedAlbumPage {
        /**
         * SYNC_PAYED_ALBUM's value ends in "_click", unlike its field name.
         */
        public static class EventIds {
            public static final String MY_PAYED_ALBUM = "TV3_my_payed_album";
            public static final String SYNC_PAYED_ALBUM = "TV3_sync_payed_album_click";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_MY_PAYED_ALBUM_TITLE = "my_payed_album_title";
        }
    }

    /**
     * 宝宝任务
     */
    public static class BabyTaskPage {
        /**
         * Two baby task ids, VIP purchase success and item click; K_TASK_TITLE is the only key the
         * group adds.
         */
        public static class EventIds {
            public static final String BABY_TASK_PURCHASE_VIP_SUCCESS = "TV3_baby_task_purchase_vip_success";
            public static final String BABY_TASK_ITEM_CLICK = "TV3_baby_task_item_click";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_TASK_TITLE = "task_title";
        }
    }

    /**
     * 成长广播
     */
    public static class MultiCastPage {
        /**
         * Broadcast ids cover system version, connecting and disconnecting a phone, no network,
         * received and sent messages, and open and close results. The connect fields say CLIENT
         * where their values say "phone".
         */
        public static class EventIds {
            public static final String MULTI_CAST_SYSTEM_VERSION = "TV3_multi_cast_system_version";
            public static final String MULTI_CAST_CONNECT_CLIENT = "TV3_multi_cast_connect_phone";
            public static final String MULTI_CAST_DISCONECT_CLIENT = "TV3_multi_cast_disconnect_phone";
            public static final String MULTI_CAST_NOT_NETWORK = "TV3_multi_cast_not_network";
            public static final String MULTI_CAST_RECEIVE_MSG = "TV3_multi_cast_received_message";
            public static final String MULTI_CAST_OPEN_SUC = "TV3_multi_cast_open_sucess";
            public static final String MULTI_CAST_OPEN_FAIL = "TV3_multi_cast_open_fail";
            public static final String MULTI_CAST_CLOSE_SUC = "TV3_multi_cast_close_sucess";
            public static final String MULTI_CAST_CLOSE_FAIL = "TV3_multi_cast_close_fail";
            public static final String MULTI_CAST_SEND_MSG = "TV3_multi_cast_send_message";
        }

        /**
         * K_VERSION_TITLE and K_VERSION are two different keys. The message key is
         * "message_title", distinct from the player group's "message".
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_VERSION_TITLE = "version_title";
            public static final String K_VERSION = "version";
            public static final String K_MSG_TITLE = "message_title";
        }
    }

    /**
     * V  vip页面
     */
    public static class VipCampaignPage {
        /**
         * A single id whose value differs from UserCenterPage's JOIN_VIP_ACTIVITY only by the
         * trailing "_click".
         */
        public static class EventIds {
            public static final String JOIN_VIP_CAMPAIGN = "TV3_join_vip_activity_click";
        }

        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
        }
    }

    /**
     * 账号页面
     */
    public static class AccountPage {
        /**
         * Account page ids cover showing the QR login, binding and changing a phone number,
         * sending a verify code, the confirm button and changing the password. The phone ids use
         * "num" in their values.
         */
        public static class EventIds {
            public static final String SHOW_LOGIN_METHOD_QRCODE = "TV3_show_login_method_qrcode";
            public static final String BIND_PHONE_BUM_CLICK = "TV3_bind_phone_num_click";
            public static final String MODIFY_PHONE_BUM_CLICK = "TV3_modify_phone_num_click";
            public static final String SNED_VERIFY_CODE_CLICK = "TV3_send_phone_verify_code_click";
            public static final String CONFIRM_BTN_CLICK = "TV3_confirm_button_click";
            public static final String MODIFY_ACCOUNT_PWD_CLICK = "TV3_modify_account_pwd_click";
        }

        /**
         * K_LOGIN_METHOD is "login_qrcode_method" and K_CLICK is "modify_click"; neither value is
         * the plain word its field name suggests.
         */
        public static class AnalyticalKeyValues extends EventConstants.AnalyticalKeyValues {
            public static final String K_LOGIN_METHOD = "login_qrcode_method";
            public static final String K_CLICK = "modify_click";
        }
    }

    /**
     * 公共统计键
     */
    public static class AnalyticalKeyValues {
        /**
         * Every nested AnalyticalKeyValues extends this class, so K_TITLE resolves through, for
         * example, SearchPage.AnalyticalKeyValues.K_TITLE to "title". Only Feedback redeclares
         * K_TITLE. These are compile-time String constants, so callers copy the text into their
         * own class files, and a changed value reaches a caller only after that caller is
         * recompiled.
         */
        public static final String K_TITLE = "title";
        public static final String K_ALBUM = "album";
    }

}
