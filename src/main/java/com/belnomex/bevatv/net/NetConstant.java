/*
 * Collects the header names, request-parameter keys and server error codes shared by the network
 * layer, and builds the URL of the entrance config file. getConfigUrl reads the static isDebug
 * flag to choose between the two base URLs. It then appends the platform code, the app's channel
 * and its version name, and returns whatever SystemUtil.withApiHost makes of that string. isDebug
 * must be set before the first getConfigUrl call for the choice to take effect.
 */
package com.belnomex.bevatv.net;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.utils.SystemUtil;

public class NetConstant {

    /**
     * Mutable global switch read on every getConfigUrl call; it defaults to false, so the release
     * URL is used until something sets it.
     */
    public static boolean isDebug;

    /**
     * Both base URLs end in "pf" with no separator, because getConfigUrl glues the platform code
     * straight onto them.
     */
    private static final String RELEASE_CONFIG_URL = "https://cms.release-host.example/api/v1/entrance/config/pf";
    private static final String DEBUG_CONFIG_URL = "https://cms.debug-host.example/api/v1/entrance/config/pf";

    /**
     * 公共参数
     */
    public static final String V_APP_ID = "beva";
    public static final String K_APP_ID = "appId";

    //用户唯一id
    public static final String KEY_UUID = "uuid";

    /*****************************************************接口数据 header**************************************************************/

    public static final String HEAD_VERSION = "x-bv-version";
    /**
     * NetHelper.Builder.getHeader sends Constants.DEVCODE under this header name and the app
     * version name under HEAD_VERSION.
     */
    public static final String HEAD_CLIENT = "x-bv-reqclient";

    public static final String HEAD_USER_AGENT = "User-Agent";
    /**
     * Only added to a header map when the caller passes a non-empty content type.
     */
    public static final String HEAD_CONTENT_TYPE = "content-type";


    /*****************************************************推荐接口请求参数**************************************************************/
    public static final String PLATFORM = "platform";
    public static final String CHANNEL = "channel";
    public static final String UID = "uid";
    public static final String ACCESS_TOKEN = "accesstoken";
    public static final String COUNT = "count";


    /*****************************************************api接口请求参数**************************************************************/
    public static final String SIGN = "sign";
    public static final String NONCE = "nonce";
    public static final String TIME = "time";

    /*****************************************************vip**************************************************************/
    public static final String NONCE_STRKEY = "nonce_str";
    public static final String DEVCODEKEY = "devcode";
    public static final String K_PRODUCT_ID = "productId";
    public static final String K_PRICE = "price";
    public static final String K_PAY_TYPE = "payType";
    public static final String K_ORDER_DESC = "orderDesc";
    public static final String ORDER_NO = "order_no";

    public static final String VU = "vu";
    public static final String VID = "vid";
    public static final String ALBUM_ID = "albumId";
    public static final String PAGE = "page";
    public static final String LOGIN_APP = "app";
    public static final String LOGIN_WX = "wx";
    public static final String VIP = "vip";
    public static final String ALBUM_TITLE = "albumTitle";
    public static final String VIDEO_TITLE = "videoTitle";
    public static final String TYPE = "type";
    public static final String YES = "Y";
    public static final String KEYWORDS ="keywords";
    /********************************************服务端错误码***********************************************************/

    /**
     * 用户信息为空
     */
    public static final int SERVICE_PASSPORT_LOGIN_REQUIRED = 208104;

    /**
     * 登录态过期
     */
    public static final int SERVICE_PASSPORT_TOKEN_EXPIRED = 208203;

    /**
     * 用户唯一id为空
     */
    public static final int SERVICE_PASSPORT_UUID_MISSING = 208205;

    /**
     * 用户唯一id错误
     */
    public static final int SERVICE_PASSPORT_UUID_INVALID = 208206;


    public static String getConfigUrl(){
        String umengChannel = SystemUtil.getUmengChannel(BVApplication.getContext());
        String versionName = SystemUtil.getAppVersionName(BVApplication.getContext());
        // The file name is <platform>-ch<channel>-v<version>.json; with isDebug false, channel
        // "abc" and version "1.2.3" the string is RELEASE_CONFIG_URL + "4-chabc-v1.2.3.json", so
        // it ends in "/config/pf4-chabc-v1.2.3.json".
        String url = isDebug ? DEBUG_CONFIG_URL + getPlatform() + "-ch" + umengChannel + "-v" + versionName + ".json" : RELEASE_CONFIG_URL + getPlatform() + "-ch" + umengChannel + "-v" + versionName + ".json";
        return SystemUtil.withApiHost(BVApplication.getContext(), url);
    }

    public static String getPlatform(){
        // Fixed platform code; every config URL carries "4" right after the "pf" prefix.
        return "4";
    }

}
