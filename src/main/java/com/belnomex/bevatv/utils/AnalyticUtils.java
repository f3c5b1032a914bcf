/*
 * Reports analytics events through AnalyticManager.onEvent. Each public method builds a fresh
 * string map of attributes and passes it with a fixed event id to onUmengEvent. When asked,
 * onUmengEvent first adds the user's login and VIP state, read from the shared static
 * Constant.userInfoDataBean at that moment. The class holds no state of its own, so the methods
 * can be called in any order. Groups of near-identical methods cover purchase-option clicks, order
 * creation, payment results per sales channel, play-page prompts, playback quality prompts,
 * settings and the detail page.
 */
package com.belnomex.bevatv.utils;

import android.content.Context;

import com.belnomex.bevatv.bean.UserInfoDataBean;
import com.belnomex.bevatv.constant.Constant;

import java.util.HashMap;

public class AnalyticUtils {
    /**
     * The three possible values reported under K_LOGIN_STATE. That key is added only when
     * onUmengEvent runs with isAdd true.
     */
    private static final String V_VIP = "vip";
    private static final String V_UNLOGIN = "unlogin";
    private static final String V_NOT_VIP = "notVIP";
    private static final String K_LOGIN_STATE = "login";

    /**
     * Reads Constant.userInfoDataBean on every call rather than caching it, so each event reflects
     * whoever is logged in when it fires.
     */
    private static String getLoginState() {
        UserInfoDataBean userInfoDataBean = Constant.userInfoDataBean;
        // A null user gives "unlogin". A user with no VIP info, or with is_vip other than exactly
        // "Y" (null included), gives "notVIP". Only "Y" gives "vip".
        if (userInfoDataBean == null) {
            return V_UNLOGIN;
        } else if (userInfoDataBean.getVip_info() == null || !"Y".equals(userInfoDataBean.getVip_info().getIs_vip())) {
            return V_NOT_VIP;
        } else {
            return V_VIP;
        }
    }

    /**
     * Shared sink for every event below. It writes into extraInfo, so each caller passes a map it
     * owns; every method here builds a new one. A null map with isAdd true would throw when the
     * state is put.
     */
    private static void onUmengEvent(Context context, String eventID, HashMap<String, String> extraInfo, boolean isAdd) {
        // With isAdd false the map goes out unchanged and carries no login key. The play-page
        // prompt methods, onPlayVipVideo, onRateSuccess and onDetailPlay pass false.
        if (isAdd) {
            String state = getLoginState();
            // put replaces any existing "login" value. No method here sets that key itself, so no
            // caller attribute is lost.
            extraInfo.put(K_LOGIN_STATE, state);
        }
        // Reached on both paths, so the event is sent whether or not the state was added.
        AnalyticManager.onEvent(context, eventID, extraInfo);
    }

    // 开通页面按钮点击事件
    //开通页面按钮点击条目（按时间）
    public static void onVipMonthClick(Context mContext, String title) {
        // The three purchase-option click methods are the only ones that also send the value of
        // ChannelUtils.getUmengChannel under "channel". They differ only in event id.
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        extraInfo.put("channel", ChannelUtils.getUmengChannel());
        onUmengEvent(mContext, "TV3_month_vip_click", extraInfo, true);
    }

    //开通页面按钮点击条目（按时间）
    public static void onVipQuarterClick(Context mContext, String title) {
        // Same attributes as the monthly click above; only the event id changes.
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        extraInfo.put("channel", ChannelUtils.getUmengChannel());
        onUmengEvent(mContext, "TV3_quarter_vip_click", extraInfo, true);
    }

    //开通页面按钮点击条目（按时间）
    public static void onVipYearClick(Context mContext, String title) {
        // Same attributes again. A new duration option needs its own method and event id in the
        // same shape.
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        extraInfo.put("channel", ChannelUtils.getUmengChannel());
        onUmengEvent(mContext, "TV3_year_vip_click", extraInfo, true);
    }

    // 生成订单事件
    //百纳生成订单
    public static void onBevaGetOrderSuccess(Context mContext, String title) {
        // Start of the order-creation success group, one method per sales channel. This first id
        // has no channel tag, while the rest put a tag right after "TV3_". Each sends only the
        // title plus login state.
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_create_order_success", extraInfo, true);
    }

    /**
     * Each channel variant is a copy that differs only in its event id string. A new channel needs
     * a new method.
     */
    public static void onDomyGetOrderSuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_DOMY_create_order_success", extraInfo, true);
    }

    public static void onCoocaaGetOrderSuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_COOCAA_create_order_success", extraInfo, true);
    }

    public static void onLetvGetOrderSuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_LETV_create_order_success", extraInfo, true);
    }

    public static void onZndsGetOrderSuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_ZNDS_create_order_success", extraInfo, true);
    }

    public static void onShafaGetOrderSuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_SHAFA_create_order_success", extraInfo, true);
    }

    public static void onHuanGetOrderSuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_HUAN_create_order_success", extraInfo, true);
    }

    public static void onFengxingGetOrderSuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_FENGXING_create_order_success", extraInfo, true);
    }

    public static void onTCLGetOrderSuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_TCL_create_order_success", extraInfo, true);
    }

    public static void onPandaGetOrderSuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_PANDA_create_order_success", extraInfo, true);
    }

    public static void onSharpGetOrderSuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_SHARP_create_order_success", extraInfo, true);
    }

    //百纳生成订单失败
    public static void onBevaGetOrderFail(Context mContext, String title) {
        // Failure counterparts of the order-creation success methods, with the same set of
        // channels and ids ending in "_fail".
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_create_order_fail", extraInfo, true);
    }

    public static void onDomyGetOrderFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_DOMY_create_order_fail", extraInfo, true);
    }

    public static void onCoocaaGetOrderFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_COOCAA_create_order_fail", extraInfo, true);
    }

    public static void onLetvGetOrderFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_LETV_create_order_fail", extraInfo, true);
    }

    public static void onZndsGetOrderFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_ZNDS_create_order_fail", extraInfo, true);
    }

    public static void onShafaGetOrderFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_SHAFA_create_order_fail", extraInfo, true);
    }

    public static void onHuanGetOrderFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_HUAN_create_order_fail", extraInfo, true);
    }

    public static void onFengxingGetOrderFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_FENGXING_create_order_fail", extraInfo, true);
    }

    public static void onTCLGetOrderFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_TCL_create_order_fail", extraInfo, true);
    }

    public static void onPandaGetOrderFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_PANDA_create_order_fail", extraInfo, true);
    }

    /**
     * Last of the order failure group. The payment groups below cover a different set of channels
     * than the two order groups.
     */
    public static void onSharpGetOrderFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_SHARP_create_order_fail", extraInfo, true);
    }

    // 缴费成功事件
    public static void onBevaPaySuccess(Context mContext, String title) {
        // Start of the payment success group. This first id contains "scan", and its failure
        // counterpart does the same. The channel variants use "_vip_pay_success".
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_scan_vip_pay_success", extraInfo, true);
    }

    public static void onDomyPaySuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_DOMY_vip_pay_success", extraInfo, true);
    }

    public static void onCoocaaPaySuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_COOCAA_vip_pay_success", extraInfo, true);
    }

    public static void onLetvPaySuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_LETV_vip_pay_success", extraInfo, true);
    }

    public static void onZndsPaySuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_ZNDS_vip_pay_success", extraInfo, true);
    }

    public static void onShafaPaySuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_SHAFA_vip_pay_success", extraInfo, true);
    }

    public static void onHuanPaySuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_HUAN_vip_pay_success", extraInfo, true);
    }

    public static void onFengxingPaySuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_FENGXING_vip_pay_success", extraInfo, true);
    }

    public static void onTCLPaySuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_TCL_vip_pay_success", extraInfo, true);
    }

    /**
     * Present in the payment success and failure groups but not in the cancel group or the order
     * groups.
     */
    public static void onNewtvPaySuccess(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_NEWTV_vip_pay_success", extraInfo, true);
    }

    // 缴费取消事件
    public static void onBevaPayCancel(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        // This cancel id follows a different pattern (pay dialog back/close) from the channel
        // cancel ids below. A match on the suffix "_vip_pay_cancel" therefore does not catch it.
        onUmengEvent(mContext, "TV3_pay_dialog_back_close", extraInfo, true);
    }

    /**
     * Channel cancel events send the title plus login state, like the success and failure groups.
     */
    public static void onDomyPayCancel(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_DOMY_vip_pay_cancel", extraInfo, true);
    }

    public static void onCoocaaPayCancel(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_COOCAA_vip_pay_cancel", extraInfo, true);
    }

    public static void onLetvPayCancel(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_LETV_vip_pay_cancel", extraInfo, true);

    }

    public static void onZndsPayCancel(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_ZNDS_vip_pay_cancel", extraInfo, true);
    }

    public static void onShafaPayCancel(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_SHAFA_vip_pay_cancel", extraInfo, true);

    }

    public static void onHuanPayCancel(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_HUAN_vip_pay_cancel", extraInfo, true);

    }

    public static void onFengxingPayCancel(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_FENGXING_vip_pay_cancel", extraInfo, true);

    }

    public static void onTCLPayCancel(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_TCL_vip_pay_cancel", extraInfo, true);

    }

    /**
     * Start of the payment failure group. Its channels are the same as in the payment success
     * group.
     */
    public static void onBevaPayFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_scan_vip_pay_fail", extraInfo, true);
    }

    public static void onDomyPayFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_DOMY_vip_pay_fail", extraInfo, true);
    }

    public static void onCoocaaPayFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_COOCAA_vip_pay_fail", extraInfo, true);
    }

    public static void onLetvPayFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_LETV_vip_pay_fail", extraInfo, true);
    }

    public static void onZndsPayFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_ZNDS_vip_pay_fail", extraInfo, true);
    }

    public static void onShafaPayFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_SHAFA_vip_pay_fail", extraInfo, true);
    }

    public static void onHuanPayFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_HUAN_vip_pay_fail", extraInfo, true);
    }

    public static void onFengxingPayFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_FENGXING_vip_pay_fail", extraInfo, true);
    }

    public static void onTCLPayFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_TCL_vip_pay_fail", extraInfo, true);
    }

    /**
     * Last payment failure variant. Like every method in the payment groups, it passes isAdd true.
     */
    public static void onNewtvPayFail(Context mContext, String title) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_NEWTV_vip_pay_fail", extraInfo, true);
    }

    // 播放登录提示框事件
    public static void onPlayLoginShow(Context mContext, String title, String id) {
        // Play-page login prompt events use their own keys instead of "title" and pass isAdd
        // false, so they carry no login state.
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("purchase_login_video_name", title);
        // The album id arrives as a String and is sent as is, so callers with numeric ids convert
        // them first.
        extraInfo.put("purchase_login_album_id", id);
        onUmengEvent(mContext, "TV3_play_page_purchase_login_show", extraInfo, false);
    }

    public static void onPlayLoginClick(Context mContext, String title, String id) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("purchase_login_video_name", title);
        extraInfo.put("purchase_login_album_id", id);
        onUmengEvent(mContext, "TV3_play_page_purchase_login_click", extraInfo, false);
    }

    /**
     * Cancel variant of the login prompt, with the same two keys and no login state.
     */
    public static void onPlayLoginCancel(Context mContext, String title, String id) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("purchase_login_video_name", title);
        extraInfo.put("purchase_login_album_id", id);
        onUmengEvent(mContext, "TV3_play_page_purchase_login_cancel", extraInfo, false);
    }

    // 播放提示框事件
    public static void onPlayVipShow(Context mContext, String title, String id) {
        // Same shape as the login prompt events, with keys prefixed purchase_vip instead of
        // purchase_login.
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("purchase_vip_video_name", title);
        extraInfo.put("purchase_vip_album_id", id);
        onUmengEvent(mContext, "TV3_play_page_purchase_vip_show", extraInfo, false);
    }

    public static void onPlayVipClick(Context mContext, String title, String id) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("purchase_vip_video_name", title);
        extraInfo.put("purchase_vip_album_id", id);
        onUmengEvent(mContext, "TV3_play_page_purchase_vip_click", extraInfo, false);
    }

    /**
     * Cancel variant of the VIP prompt, also without login state.
     */
    public static void onPlayVipCancel(Context mContext, String title, String id) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("purchase_vip_video_name", title);
        extraInfo.put("purchase_vip_album_id", id);
        onUmengEvent(mContext, "TV3_play_page_purchase_vip_cancel", extraInfo, false);
    }

    /**
     * VIP用户播放不同的VIP专辑
     */
    public static void onPlayVipVideo(Context mContext, String name, String aid) {
        // Sends the name under "title" and the album id under "album", the keys the quality and
        // detail events also use. No login state is attached.
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", name);
        extraInfo.put("album", aid);
        onUmengEvent(mContext, "TV3_play_vip_video", extraInfo, false);
    }


    // vip弹窗事件
    public static void onRateVipShow(Context mContext, String title) {
        // Unlike the play-page prompts, the quality prompt events pass true and so carry the login
        // state.
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        onUmengEvent(mContext, "TV3_show_vip_dialog", extraInfo, true);
    }

    public static void onRateVipClick(Context mContext, String title, String btnName) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        // btnName is sent as passed, so the reported value is whatever label the caller supplies.
        extraInfo.put("btn_name", btnName);
        onUmengEvent(mContext, "TV3_rate_vip_btn_click", extraInfo, true);
    }

    // 设置事件
    public static void onSettingRateClick(Context mContext) {
        // The map starts empty, so the event's only attribute is the login state added by
        // onUmengEvent.
        HashMap<String, String> extraInfo = new HashMap<>();
        onUmengEvent(mContext, "TV3_gaoqing_setup", extraInfo, true);
    }

    public static void onRateSuccess(Context mContext, String title, String album) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("title", title);
        extraInfo.put("album", album);
        // Unlike onRateVipShow and onRateVipClick, this passes false, so the playback event
        // carries only title and album.
        onUmengEvent(mContext, "TV3_rate_gao_qing_play", extraInfo, false);
    }

    // 列表播放事件
    public static void onDetailPlay(Context mContext, String album) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("album", album);
        // Detail-page play sends only the album id with no login state.
        onUmengEvent(mContext, "TV3_detail_play_click", extraInfo, false);
    }

    public static void onDetailBuy(Context mContext, String album) {
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("album", album);
        // The buy click passes true, so it also carries the login state, unlike the play click
        // above.
        onUmengEvent(mContext, "TV3_detail_buy_click", extraInfo, true);
    }



}
