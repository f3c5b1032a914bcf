/*
 * Collects app analytics and forwards them to the ByteDance DataRangers AppLog SDK. init
 * configures and starts the SDK, gated by the static flag isDataRangerOn, which onEvent also
 * checks before sending anything. setUid and refreshCommonAttr attach user identity and header
 * attributes that go with later events. Each public on... method builds a HashMap of attribute
 * keys, turning enum arguments into their stored string values through the getResult family, and
 * passes it to the private onEvent, which turns it into a JSONObject and calls AppLog.onEventV3.
 * The flag must be true when init runs for the SDK to start at all.
 */
package com.belnomex.bevatv.utils;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.constant.Constants;
import com.belnomex.bevatv.constant.DataRangersEventConstants;
import com.belnomex.bevatv.manager.UserManager;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.WhalerGameHelper;
import com.bytedance.applog.picker.Picker;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DataRangers 数据收集
 */

public class AnalyticDataRangerUtil {

    /**
     * Master switch read by init, setUid, refreshCommonAttr and onEvent. It starts false, and the
     * only assignment in this class sets it to false, so it has to be set to true elsewhere before
     * init runs or nothing is ever reported.
     */
    public static boolean isDataRangerOn;

    /**
     * Placeholder text for missing attribute values; onEvent writes the same literal "be_null"
     * directly rather than reading this field.
     */
    private static final String DEFAULT_VALUE = "be_null";//默认值

    public static void init(BVApplication application) {
        // The channel is used twice: to decide whether reporting stays on, and as the channel
        // argument of InitConfig.
        String channel = SystemUtil.getUmengChannel(application);
        // For the "DB_samsumg_pay" channel the flag is cleared before the check below, so the SDK
        // is not initialized and every later call that checks the flag returns without reporting.
        if ("DB_samsumg_pay".equals(channel)) {
            isDataRangerOn = false;
        }
        if (isDataRangerOn) {
            InitConfig config = new InitConfig("180542", channel);
            config.setUriConfig(0);
            config.setPicker(new Picker(application, config));
            config.setAbEnable(true);
            // Automatic tracking is turned off, so the events here come from the explicit calls in
            // this class.
            config.setAutoTrackEnabled(false);
            config.setAutoStart(true);
            // Initializes AppLog with the application context. It runs only when the flag is still
            // true after the channel check.
            AppLog.init(application, config);
        }
    }

    public static void setUid(String uid) {
        if (isDataRangerOn) {
            // A uid of "0" is sent as null, which clears the unique user ID; for example "0"
            // becomes null and "123" stays "123".
            AppLog.setUserUniqueID(TextUtils.equals(uid, "0") ? null : uid);
        }
    }


    /**
     * Builds a fresh header map from UserManager on each call, so it is a snapshot of the user
     * state at that moment and has to be called again after login, logout or a VIP change to keep
     * the header current.
     */
    public static void refreshCommonAttr() {
        if (isDataRangerOn) {
            HashMap<String, Object> commonAttr = new HashMap<>();
            commonAttr.put("beva_user_uid", UserManager.getInstance().getUidStr());
            commonAttr.put("beva_user_vip", UserManager.getInstance().isVip());
            commonAttr.put("beva_user_mobile", UserManager.getInstance().getMobile());
            commonAttr.put("beva_user_birthday", UserManager.getInstance().getUserBirthday());
            commonAttr.put("beva_user_gender", UserManager.getInstance().getUserGender());
            commonAttr.put("beva_user_device_code", Constants.DEVCODE);
            AppLog.setHeaderInfo(commonAttr);
        }
    }

    /**
     * Single path by which events reach AppLog: it drops the event when reporting is off or the id
     * is null or empty, and otherwise copies the attributes into a JSONObject.
     */
    private static void onEvent(String eventId, HashMap<String, Object> eventAttr) {
        if (!isDataRangerOn) return;

        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // A null map sends the bare event with no parameters, which is what onEvent(String) relies
        // on.
        if (eventAttr == null) {
            AppLog.onEventV3(eventId);
        } else {
            JSONObject eventAttrJson = new JSONObject();
            Set<String> keys = eventAttr.keySet();
            for (String key : keys) {
                // The try sits inside the loop, so a JSONException on one key is logged and
                // skipped while the other keys are still copied and the event is still sent.
                try {
                    //防止 null String 为空的时候抛异常导致数据漏报
                    Object val = eventAttr.get(key);
                    // Null values and strings that are empty after trim become "be_null". For
                    // example {"content_name": "  ", "price": 0} is sent as content_name "be_null"
                    // and price 0, because a zero int is neither null nor a string.
                    if (val == null || (val instanceof String && TextUtils.isEmpty(((String) val).trim()))) {
                        eventAttrJson.put(key, "be_null");
                        continue;
                    }
                    // Any other value, such as an Integer or Boolean, is stored as it is.
                    eventAttrJson.put(key, val);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AppLog.onEventV3(eventId, eventAttrJson);
        }
    }

    /**
     * Sends an event without attributes by delegating to the two-argument form with a null map.
     */
    private static void onEvent(String eventId) {
        if (isDataRangerOn) {
            onEvent(eventId, null);
        }
    }

    /**
     * Maps a Result to its string value; null gives null, which onEvent later reports as
     * "be_null".
     */
    private static String getResult(DataRangersEventConstants.Value.Result result) {
        return result == null ? null : result.value;
    }

    /**
     * true gives the SUCCESS value and false gives the FAIL value, by way of getResult.
     */
    private static String getResultForSuccess(boolean success) {
        DataRangersEventConstants.Value.Result result = success ? DataRangersEventConstants.Value.Result.SUCCESS : DataRangersEventConstants.Value.Result.FAIL;
        return getResult(result);
    }

    /**
     * Chinese-text counterpart of getResultForSuccess. It takes a boolean, so it has no null case.
     */
    public static String getResultZhForSuccess(boolean success) {
        DataRangersEventConstants.Value.ResultZh result = success ? DataRangersEventConstants.Value.ResultZh.SUCCESS : DataRangersEventConstants.Value.ResultZh.FAIL;
        return result.value;
    }

    /**
     * true gives the FINISH value and false gives NOT_FINISH.
     */
    public static String getResultZhForFinish(boolean finish) {
        DataRangersEventConstants.Value.ResultZh result = finish ? DataRangersEventConstants.Value.ResultZh.FINISH : DataRangersEventConstants.Value.ResultZh.NOT_FINISH;
        return result.value;
    }

    /**
     * Null-safe mapping of a ClickButton to its string; null gives null.
     */
    public static String getResult(DataRangersEventConstants.Value.ClickButton result) {
        return result == null ? null : result.value;
    }

    /**
     * true maps to the AD button value and false to CLOSE, so a close-button click is reported
     * with isAd false.
     */
    public static String getResultForAd(boolean isAd) {
        DataRangersEventConstants.Value.ClickButton clickButton = isAd ? DataRangersEventConstants.Value.ClickButton.AD : DataRangersEventConstants.Value.ClickButton.CLOSE;
        return getResult(clickButton);
    }


    /**
     * This and the getResult overloads that follow share one pattern: return the enum's value
     * string, or null for a null argument, which onEvent then sends as "be_null".
     */
    public static String getResult(DataRangersEventConstants.Value.ContentType contentType) {
        return contentType == null ? null : contentType.value;
    }

    public static String getResult(DataRangersEventConstants.Value.ContentPaidType contentPaidType) {
        return contentPaidType == null ? null : contentPaidType.value;
    }

    public static String getResult(DataRangersEventConstants.Value.ContentAlbumType contentAlbumType) {
        return contentAlbumType == null ? null : contentAlbumType.value;
    }

    public static String getResult(DataRangersEventConstants.Value.ContentPlayMode contentPlayMode) {
        return contentPlayMode == null ? null : contentPlayMode.value;
    }

    public static String getResult(DataRangersEventConstants.Value.ContentResState contentResState) {
        return contentResState == null ? null : contentResState.value;
    }

    /**
     * Maps a boolean onto the Value.Boolean enum strings instead of Java's "true"/"false".
     */
    public static String getResultForBoolean(boolean bool) {
        DataRangersEventConstants.Value.Boolean booleanValue = bool ? DataRangersEventConstants.Value.Boolean.TRUE : DataRangersEventConstants.Value.Boolean.FALSE;
        return booleanValue.value;
    }

    public static String getResult(DataRangersEventConstants.Value.SelectWay selectWay) {
        return selectWay == null ? null : selectWay.value;
    }

    public static String getResult(DataRangersEventConstants.Value.SplashScene splashScene) {
        return splashScene == null ? null : splashScene.value;
    }

    public static String getResult(DataRangersEventConstants.Value.ReceiptVerifyScene receiptVerifyScene) {
        return receiptVerifyScene == null ? null : receiptVerifyScene.value;
    }

    /**
     * true (failure while fetching the URL) gives FETCH_URL; false (failure during playback) gives
     * PLAY.
     */
    public static String getResultForPlayFail(boolean fetchUrl) {
        DataRangersEventConstants.Value.PlayFailType playFailType = fetchUrl ? DataRangersEventConstants.Value.PlayFailType.FETCH_URL : DataRangersEventConstants.Value.PlayFailType.PLAY;
        return playFailType.value;
    }

    public static String getResult(DataRangersEventConstants.Value.ProductType productType) {
        return productType == null ? null : productType.value;
    }

    public static String getResult(DataRangersEventConstants.Value.ContentName contentName) {
        return contentName == null ? null : contentName.value;
    }

    /**
     * true gives the YES value and false gives NO.
     */
    public static String getResultForWhether(boolean whether) {
        DataRangersEventConstants.Value.Whether whether1 = whether ? DataRangersEventConstants.Value.Whether.YES : DataRangersEventConstants.Value.Whether.NO;
        return whether1.value;
    }

    public static String getResult(DataRangersEventConstants.Value.LoginWay loginWay) {
        return loginWay == null ? null : loginWay.value;
    }

    /**
     * Unlike most getResult overloads, a null page falls back to Page.OTHER, so this never returns
     * null.
     */
    public static String getResult(DataRangersEventConstants.Value.Page page) {
        page = page == null ? DataRangersEventConstants.Value.Page.OTHER : page;
        return page.value;
    }

    /**
     * A null position falls back to Position.OTHER, so this overload never returns null either.
     */
    public static String getResult(DataRangersEventConstants.Value.Position position) {
        position = position == null ? DataRangersEventConstants.Value.Position.OTHER : position;
        return position.value;
    }

    /**
     * Builds the recommendation-path attributes, where each level name is the running "_"-joined
     * prefix of the list. For ["首页","推荐","动画"] the result is name_1 "首页", name_2 "首页_推荐", name_3
     * "首页_推荐_动画", name_4 null and content "动画".
     */
    private static HashMap<String, Object> getRecommendLevelAttr(List<String> levelList) {
        HashMap<String, Object> eventAttr = new HashMap<>();

        String levelOneName = null;
        String levelTwoName = null;
        String levelThreeName = null;
        String levelFourName = null;
        String contentName = null;

        // A null or empty list is reported as level one and content "其他", with the other levels
        // left null.
        if (levelList == null || levelList.isEmpty()) {
            levelOneName = "其他";
            contentName = "其他";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // The builder keeps growing across iterations, and that is what makes each level a
            // cumulative prefix. A null element is appended as the text "null".
            for (int i = 0; i < levelList.size(); i++) {
                if (i != 0) {
                    stringBuilder.append("_");
                }
                stringBuilder.append(levelList.get(i));
                // Only the first four prefixes are stored; further elements still lengthen the
                // builder but get no key of their own.
                switch (i) {
                    case 0:
                        levelOneName = stringBuilder.toString();
                        break;
                    case 1:
                        levelTwoName = stringBuilder.toString();
                        break;
                    case 2:
                        levelThreeName = stringBuilder.toString();
                        break;
                    case 3:
                        levelFourName = stringBuilder.toString();
                        break;
                    default:
                        break;
                }
            }
            // The content name is always the last element, however deep the list is.
            contentName = levelList.get(levelList.size() - 1);
        }

        // All five keys are always put, even when null, so each event carries them and onEvent
        // turns nulls into "be_null".
        eventAttr.put("rcmd_pos_name_1", levelOneName);
        eventAttr.put("rcmd_pos_name_2", levelTwoName);
        eventAttr.put("rcmd_pos_name_3", levelThreeName);
        eventAttr.put("rcmd_pos_name_4", levelFourName);
        eventAttr.put("rcmd_content_name", contentName);

        return eventAttr;
    }

    /**
     * Collects the content and album attributes shared by several events. Keys are sent exactly as
     * written here, including "content_ablum_type", "content_ablum_id" and "content_ablum_name",
     * so changing a key's spelling changes the reported attribute name.
     */
    private static HashMap<String, Object> getContentAttr(DataRangersEventConstants.Value.ContentType contentType, DataRangersEventConstants.Value.ContentPaidType contentPaidType,
                                                          int contentId, String contentName,
                                                          DataRangersEventConstants.Value.ContentAlbumType contentAlbumType, DataRangersEventConstants.Value.ContentPaidType contentAlbumPaidType,
                                                          int albumId, String albumName) {
        HashMap<String, Object> eventAttr = new HashMap<>();
        eventAttr.put("content_type", getResult(contentType));
        eventAttr.put("content_paid_type", getResult(contentPaidType));
        eventAttr.put("content_id", contentId);
        eventAttr.put("content_name", contentName);
        eventAttr.put("content_ablum_type", getResult(contentAlbumType));
        eventAttr.put("content_album_paid_type", getResult(contentAlbumPaidType));
        eventAttr.put("content_ablum_id", albumId);
        eventAttr.put("content_ablum_name", albumName);
        return eventAttr;
    }


    /**
     * Short form for callers without paid types; both paid-type attributes end up null and are
     * reported as "be_null".
     */
    private static HashMap<String, Object> getContentAttr(DataRangersEventConstants.Value.ContentType contentType, int contentId,
                                                          String contentName, DataRangersEventConstants.Value.ContentAlbumType contentAlbumType,
                                                          int albumId, String albumName) {
        return getContentAttr(contentType, null, contentId, contentName, contentAlbumType, null, albumId, albumName);
    }


    /**
     * 获取 来源页面
     * @param pageName getSimpleName
     */
    public static String getFromPage(String pageName) {
        // Matches exact simple class names, spelling included, and any other name, including null,
        // gives "other". Equals is called on the literal, so a null pageName cannot throw.
        String fromPage = "other";
        if ("HomeActivity2".equals(pageName)) {
            fromPage = "首页";
        } else if ("SettingActivity".equals(pageName)) {
            fromPage = "设置";
        } else if ("LoginAcitvity".equals(pageName)) {
            fromPage = "登录";
        } else if ("VideoCollectPlayerActivity".equals(pageName)) {
            fromPage = "收藏";
        } else if ("VideoExoPlayerAcitvity".equals(pageName)) {
            fromPage = "播放页";
        }
        return fromPage;
    }

    /**
     * 非会员广告接口调用，仅在失败时上报
     * @param owner 广告主
     * @param posName 广告位名称
     * @param success 调用成功
     * @param message 返回信息
     */
    public static void onAdApiCall(String owner, String posName, boolean success, String message) {
        // Reports only failed calls; successful calls send nothing.
        if (!success) {
            HashMap<String, Object> eventAttr = new HashMap<>();
            eventAttr.put("owner", owner);
            eventAttr.put("pos_name", posName);
            // Always yields the FAIL value, because this line only runs when success is false.
            eventAttr.put("result", getResultForSuccess(success));
            eventAttr.put("result_message", message);
            onEvent("beva_ad_api_call_v741", eventAttr);
        }
    }

    /**
     * 广告展示
     * @param title 广告名称
     * @param owner 广告主
     * @param posName 广告位名称
     * @param splashScene 广告场景，开屏广告才填，其他 null
     * @param success 调用成功
     * @param message 返回信息
     */
    public static void onAdShow(String title, String owner, String posName, DataRangersEventConstants.Value.SplashScene splashScene, boolean success, String message) {
        // Unlike onAdApiCall, this is sent for both successful and failed shows, with the outcome
        // in "result".
        HashMap<String, Object> eventAttr = new HashMap<>();
        eventAttr.put("title", title);
        eventAttr.put("owner", owner);
        eventAttr.put("pos_name", posName);
        // For non-splash ads the scene is null and is sent as "be_null".
        eventAttr.put("scene", getResult(splashScene));
        eventAttr.put("result", getResultForSuccess(success));
        eventAttr.put("result_message", message);
        onEvent("beva_ad_show_v741", eventAttr);
    }

    /**
     * Non-splash variant that passes a null scene.
     */
    public static void onAdShow(String title, String owner, String posName, boolean success, String message) {
        onAdShow(title, owner, posName, null, success, message);
    }

    /**
     * 非会员视频广告播放结束，包括各种终止播放情况
     * @param owner 广告主
     * @param posName 广告位名称
     * @param uid 当前用户的 id
     */
    public static void onAdPlayFinish(String owner, String posName, int uid) {
        // Sent whenever ad playback ends, including cut-off playback according to the doc comment.
        // The uid is sent as an int, unlike the string uid used in setUid.
        HashMap<String, Object> eventAttr = new HashMap<>();
        eventAttr.put("owner", owner);
        eventAttr.put("pos_name", posName);
        eventAttr.put("uid", uid);
        onEvent("beva_ad_play_finish_v7410", eventAttr);
    }

    /**
     * 广告点击/广告关闭按钮点击
     * @param title 广告名称
     * @param owner 广告主
     * @param posName 广告位名称
     * @param splashScene 广告场景，开屏广告才填，其他 null
     * @param isAd 是否点击广告
     */
    public static void onAdClick(String title, String owner, String posName, DataRangersEventConstants.Value.SplashScene splashScene, boolean isAd) {
        // Clicks on the ad and on its close button both report this one event, told apart by
        // "click_button".
        HashMap<String, Object> eventAttr = new HashMap<>();
        eventAttr.put("title", title);
        eventAttr.put("owner", owner);
        eventAttr.put("pos_name", posName);
        eventAttr.put("scene", getResult(splashScene));
        eventAttr.put("click_button", getResultForAd(isAd));
        onEvent("beva_ad_click_v741", eventAttr);
    }

    /**
     * Non-splash variant that passes a null scene.
     */
    public static void onAdClick(String title, String owner, String posName, boolean isAd) {
        onAdClick(title, owner, posName, null, isAd);
    }

    /**
     * 支付下单
     * @param productId 商品 id
     * @param price 商品价格
     * @param type 支付方式
     * @param page_from 页面来源
     */
    public static void onPayUnifiedOrder(String productId, int price, String type, String page_from){
        // The pay-type parameter is reported under the key "type", as in the other pay events.
        HashMap<String, Object> eventAttr = new HashMap<>();
        eventAttr.put("product_id", productId);
        eventAttr.put("price", price);
        eventAttr.put("type", type);
        eventAttr.put("page_from", page_from);
        onEvent("beva_pay_unified_order_v741", eventAttr);
    }

    /**
     * 支付启动
     * @param productId 商品 id
     * @param price 商品价格
     * @param payType 支付方式
     * @param orderNo 订单号
     * @param page_from 页面来源
     */
    public static void onPayStart(String productId, int price, String payType, String orderNo, String page_from) {
        // Same keys as the unified-order event plus the order number, so the two events can be
        // matched by product, price and type.
        HashMap<String, Object> eventAttr = new HashMap<>();
        eventAttr.put("product_id", productId);
        eventAttr.put("price", price);
        eventAttr.put("type", payType);
        eventAttr.put("order_number", orderNo);
        eventAttr.put("page_from", page_from);
        onEvent("beva_pay_start_v741", eventAttr);
    }

    /**
     * 支付 SDK 端结束，成功时同时上报购买
     * @param transactionId 交易号
     * @param productId 商品 id
     * @param price 商品价格
     * @param payType 支付方式
     * @param orderNo 订单号
     * @param result 处理是否成功
     * @param errorMsg 返回信息
     * @param page_from 页面来源
     */
    public static void onPaySdkEnd(String transactionId, String productId, int price, String payType, String orderNo, DataRangersEventConstants.Value.Result result, String errorMsg,
                                   String page_from) {
        // Reports the SDK-side payment result; result may be null, which is sent as "be_null".
        HashMap<String, Object> eventAttr = new HashMap<>();
        eventAttr.put("product_id", productId);
        eventAttr.put("price", price);
        eventAttr.put("type", payType);
        eventAttr.put("order_number", orderNo);
        eventAttr.put("result", getResult(result));
        eventAttr.put("result_message", errorMsg);
        eventAttr.put("page_from", page_from);
        onEvent("beva_pay_sdk_end_v741", eventAttr);

        // Only a SUCCESS result also records a purchase through WhalerGameHelper, passing the
        // fixed values "vip", 1, "CNY" and "true" together with the transaction id, product id,
        // pay type and price. This call does not go through onEvent, so the isDataRangerOn check
        // is not applied to it.
        if (result == DataRangersEventConstants.Value.Result.SUCCESS) {
            WhalerGameHelper.purchase("vip", transactionId, productId, 1, payType, "CNY", "true", price, null);
        }
    }

    /**
     * 支付订单查询
     * @param productId 商品 id
     * @param price 商品价格
     * @param payType 支付方式
     * @param orderNo 订单号
     * @param result 处理是否成功
     * @param errorMsg 查询结果信息
     * @param page_from 页面来源
     */
    public static void onPayOrderQuery(String productId, int price, String payType, String orderNo, DataRangersEventConstants.Value.Result result, String errorMsg, String page_from){
        // Same shape as the SDK-end event, with errorMsg carrying the query result text and no
        // purchase recorded.
        HashMap<String, Object> eventAttr = new HashMap<>();
        eventAttr.put("product_id", productId);
        eventAttr.put("price", price);
        eventAttr.put("type", payType);
        eventAttr.put("order_number", orderNo);
        eventAttr.put("result", getResult(result));
        eventAttr.put("result_message", errorMsg);
        eventAttr.put("page_from", page_from);
        onEvent("beva_pay_order_query_v741", eventAttr);
    }

    /**
     * 购买会员最终结果
     * @param levelList 推荐点击 展示层级名称
     * @param contentType 视频 type 类型
     * @param contentId 内容 id
     * @param contentName 内容名称
     * @param contentAlbumType 专辑 type 类型
     * @param albumId 专辑 id
     * @param albumName 专辑名称
     * @param productId 商品 id
     * @param price 商品价格
     * @param payType 支付方式
     * @param orderNo 订单号
     * @param result 付款是否成功
     * @param errorMsg 错误信息
     * @param page_from 页面来源
     * @param position_from 位置来源
     */
    public static void onPayEnd(List<String> levelList,
                                DataRangersEventConstants.Value.ContentType contentType,
                                int contentId, String contentName,
                                DataRangersEventConstants.Value.ContentAlbumType contentAlbumType,
                                int albumId, String albumName,
                                String productId, int price, String payType, String orderNo,
                                DataRangersEventConstants.Value.Result result, String errorMsg, String page_from, DataRangersEventConstants.Value.Position position_from) {

        // Starts from the recommendation-path map and merges the content map into it; their keys
        // do not overlap, so putAll only adds entries and the order of the merges does not matter.
        HashMap<String, Object> eventAttr = getRecommendLevelAttr(levelList);
        eventAttr.putAll(getContentAttr(contentType, contentId, contentName, contentAlbumType, albumId, albumName));
        eventAttr.put("product_id", productId);
        eventAttr.put("price", price);
        eventAttr.put("type", payType);
        eventAttr.put("order_number", orderNo);
        eventAttr.put("result", getResult(result));
        eventAttr.put("result_message", errorMsg);
        eventAttr.put("page_from", page_from);
        // A null position_from is reported as the OTHER position, not as "be_null".
        eventAttr.put("position_from", getResult(position_from));

        onEvent("beva_pay_end_v741", eventAttr);
    }


    /**
     * 会员推荐位点击事件
     * @param contentName 推荐内容名称
     * @param clickButton 点击的按钮
     */
    public static void onRecommendContentClick(String contentName, DataRangersEventConstants.Value.ClickButton clickButton){
        // Sends only the content name and the clicked button; a null button is sent as "be_null".
        HashMap<String, Object> eventAttr = new HashMap<>();
        eventAttr.put("rcmd_content_name", contentName);
        eventAttr.put("rcmd_pos_click_button", getResult(clickButton));
        onEvent("beva_rcmd_content_click_v741", eventAttr);
    }

    /**
     * 视频播放开始
     * @param levelList 推荐点击 展示层级名称
     * @param contentType 视频 type 类型
     * @param contentId 内容 id
     * @param contentName 内容名称
     * @param contentAlbumType 专辑 type 类型
     * @param albumId 专辑 id
     * @param albumName 专辑名称
     * @param mode 播放模式
     * @param contentResState 内容资源状态
     */
    public static void onContentPlayStart(List<String> levelList,
                                          DataRangersEventConstants.Value.ContentType contentType,
                                          int contentId, String contentName,
                                          DataRangersEventConstants.Value.ContentAlbumType contentAlbumType, int albumId, String albumName,
                                          DataRangersEventConstants.Value.ContentPlayMode mode, DataRangersEventConstants.Value.ContentResState contentResState) {
        // Delegates with null content and album paid types, which are reported as "be_null".
        onContentPlayStart(levelList, contentType, null, contentId,
                contentName, contentAlbumType, null, albumId, albumName, mode, contentResState);
    }

    /**
     * 视频播放开始
     * @param levelList 推荐点击 展示层级名称
     * @param contentType 视频 type 类型
     * @param contentPaidType 内容付费类型
     * @param contentId 内容 id
     * @param contentName 内容名称
     * @param contentAlbumType 专辑 type 类型
     * @param contentAlbumPaidType 专辑付费类型
     * @param albumId 专辑 id
     * @param albumName 专辑名称
     * @param mode 播放模式
     * @param contentResState 内容资源状态
     */
    public static void onContentPlayStart(List<String> levelList,
                                          DataRangersEventConstants.Value.ContentType contentType, DataRangersEventConstants.Value.ContentPaidType contentPaidType,
                                          int contentId, String contentName,
                                          DataRangersEventConstants.Value.ContentAlbumType contentAlbumType, DataRangersEventConstants.Value.ContentPaidType contentAlbumPaidType,
                                          int albumId, String albumName,
                                          DataRangersEventConstants.Value.ContentPlayMode mode, DataRangersEventConstants.Value.ContentResState contentResState) {

        // Combines the recommendation path, the content attributes, and the play mode and resource
        // state, where a null mode or state is sent as "be_null".
        HashMap<String, Object> eventAttr = getRecommendLevelAttr(levelList);
        eventAttr.putAll(getContentAttr(contentType, contentPaidType, contentId, contentName, contentAlbumType, contentAlbumPaidType, albumId, albumName));
        eventAttr.put("content_play_mode", getResult(mode));
        eventAttr.put("content_res_state", getResult(contentResState));
        onEvent("beva_content_play_start_v741", eventAttr);
    }

    /**
     * 视频播放结束
     * @param levelList 推荐点击 展示层级名称
     * @param contentType 视频 type 类型
     * @param contentId 内容 id
     * @param contentName 内容名称
     * @param contentAlbumType 专辑 type 类型
     * @param albumId 专辑 id
     * @param albumName 专辑名称
     * @param mode 播放模式
     * @param contentResState 内容资源状态
     */
    public static void onContentPlayEnd(List<String> levelList,
                                        DataRangersEventConstants.Value.ContentType contentType,
                                        int contentId, String contentName,
                                        DataRangersEventConstants.Value.ContentAlbumType contentAlbumType, int albumId, String albumName,
                                        DataRangersEventConstants.Value.ContentPlayMode mode, DataRangersEventConstants.Value.ContentResState contentResState) {
        // Delegates with null content and album paid types, mirroring the short play-start form.
        onContentPlayEnd(levelList, contentType, null, contentId, contentName,
                contentAlbumType, null, albumId, albumName, mode, contentResState);
    }

    /**
     * 视频播放结束
     * @param levelList 推荐点击 展示层级名称
     * @param contentType 视频 type 类型
     * @param contentPaidType 内容付费类型
     * @param contentId 内容 id
     * @param contentName 内容名称
     * @param contentAlbumType 专辑 type 类型
     * @param contentAlbumPaidType 专辑付费类型
     * @param albumId 专辑 id
     * @param albumName 专辑名称
     * @param mode 播放模式
     * @param contentResState 内容资源状态
     */
    public static void onContentPlayEnd(List<String> levelList,
                                        DataRangersEventConstants.Value.ContentType contentType, DataRangersEventConstants.Value.ContentPaidType contentPaidType,
                                        int contentId, String contentName,
                                        DataRangersEventConstants.Value.ContentAlbumType contentAlbumType, DataRangersEventConstants.Value.ContentPaidType contentAlbumPaidType,
                                        int albumId, String albumName,
                                        DataRangersEventConstants.Value.ContentPlayMode mode, DataRangersEventConstants.Value.ContentResState contentResState) {

        // Builds the same attribute set as play start, so start and end events for one video can
        // be paired by their fields.
        HashMap<String, Object> eventAttr = getRecommendLevelAttr(levelList);
        eventAttr.putAll(getContentAttr(contentType, contentPaidType, contentId, contentName, contentAlbumType, contentAlbumPaidType, albumId, albumName));
        eventAttr.put("content_play_mode", getResult(mode));
        eventAttr.put("content_res_state", getResult(contentResState));
        onEvent("beva_content_play_end_v741", eventAttr);
    }

    /**
     * 上报有效观看时长
     * @param contentType 视频 type 类型
     * @param contentId 内容 id
     * @param contentName 内容名称
     * @param contentAlbumType 专辑 type 类型
     * @param albumId 专辑 id
     * @param albumName 专辑名称
     * @param contentPlayDuration 播放时长
     */
    public static void onContentPlayValidDuration(DataRangersEventConstants.Value.ContentType contentType,
                                                  int contentId, String contentName,
                                                  DataRangersEventConstants.Value.ContentAlbumType contentAlbumType, int albumId, String albumName,
                                                  int contentPlayDuration) {

        // Carries no recommendation path, only content attributes, with null paid types, plus the
        // duration as given by the caller.
        HashMap<String, Object> eventAttr = getContentAttr(contentType, contentId, contentName,
                contentAlbumType, albumId, albumName);
        eventAttr.put("content_play_duration", contentPlayDuration);
        onEvent("beva_content_play_valid_duration_v741", eventAttr);
    }

    /**
     * 视频播放失败（获取链接失败或播放失败）
     * @param contentType 视频 type 类型
     * @param contentId 内容 id
     * @param contentName 内容名称
     * @param fetchUrl 是否获取链接失败
     * @param errorMsg 错误信息
     */
    public static void onContentPlayFail(DataRangersEventConstants.Value.ContentType contentType, int contentId, String contentName, boolean fetchUrl, String errorMsg) {
        HashMap<String, Object> eventAttr = new HashMap<>();
        eventAttr.put("content_type", getResult(contentType));
        eventAttr.put("content_id", contentId);
        eventAttr.put("content_name", contentName);
        // Chooses FETCH_URL or PLAY from fetchUrl through getResultForPlayFail.
        eventAttr.put("type", getResultForPlayFail(fetchUrl));
        eventAttr.put("result_message", errorMsg);
        onEvent("beva_content_play_fail_v741", eventAttr);
    }

    /**
     * 接口搜索
     * @param query 搜索词
     * @param suggest 是否为推荐词
     */
    public static void onContentSearch(String query, boolean suggest){
        HashMap<String, Object> eventAttr = new HashMap<>();
        eventAttr.put("content_name", query);
        // String.valueOf sends "true" or "false" as text, not the Value.Boolean strings used by
        // getResultForBoolean.
        eventAttr.put("is_recommend", String.valueOf(suggest));
        onEvent("beva_content_search_v741", eventAttr);
    }

}
