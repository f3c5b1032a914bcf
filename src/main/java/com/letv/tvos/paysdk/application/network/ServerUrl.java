/*
 * Builds the fixed endpoint URLs for the payment API and the game-center mall API. Each public
 * constant is a base URL followed by a path. The base is chosen once, when the class initialises:
 * the test server if AppConfig.useTestServer is set, otherwise the partner or default host (chosen
 * by DeviceUtil.isCIBN) passed through SystemUtil.withApiHost with the application context. The
 * constants are static finals, so changing the test flag or the device type later never alters
 * them.
 */
package com.letv.tvos.paysdk.application.network;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.utils.SystemUtil;
import com.letv.tvos.paysdk.AppConfig;
import com.letv.tvos.paysdk.utils.DeviceUtil;

public class ServerUrl {

    public static final String URL_BASIC_SERVICE = "http://hades.paystore.example/hades/api";
    public static final String URL_BASIC_SERVICE_CIBN = "http://hades.partner-tv.example/hades/api";
    /**
     * 测试服务器
     */
    public static final String URL_BASIC_SERVICE_TEST = "http://203.0.113.10:8080/hades/api";
    /**
     * 游戏中心基础服务器
     */
    private static final String URL_BASIC_SERVICE_GAMECENTER = "http://gc.paystore.example";
    private static final String URL_BASIC_SERVICE_GAMECENTER_TEST = "http://10.154.157.45:8080";
    private static final String URL_BASIC_SERVICE_GAMECENTER_CIBN = "http://gc.partner-tv.example";

    /**
     * These are evaluated during class initialisation, so BVApplication.getContext() is read at
     * the first use of this class and must already be available then.
     */
    public static final String URL_PAY = getBasicServiceUrl() + "/order/product";
    public static final String URL_ORDERS_STATE = getBasicServiceUrl() + "/order/status";
    public static final String URL_ORDER_COMPLETION_REPORT = getBasicServiceUrl() + "/order/completion";
    public static final String URL_PRODUCT_WITH_BUY_INFO = getBasicServiceUrl() + "/product_with_buy_info";
    public static final String URL_PAYMENT = getBasicServiceUrl() + "/paymentTypes/v3";
    public static final String URL_USER_COIN = getBasicServiceUrl() + "/getUserCoin";
    public static final String URL_PAYMENT_CHILD = getBasicServiceUrl() + "/paymentChildTypes";

    /**
     * Mall endpoints use the game-center base instead, so they follow the same test and partner
     * switch but draw on a different set of hosts.
     */
    public static final String URL_VIP_LIST = getGameCenterBasicServiceUrl() + "/api/mall/sku/typelist/MEMBER";
    public static final String URL_CREATE_VIP_ORDER = getGameCenterBasicServiceUrl()
            + "/api/mall/order/member/createorderid";

    public static final String URL_PAYMENT_GAMECENTER = getGameCenterBasicServiceUrl()
            + "/api/mall/hades/paymentTypes/v3";
    public static final String URL_TVCLAZZ = getGameCenterBasicServiceUrl() + "/api/mall/gametv/gettvclazz";

    /**
     * The test flag takes priority: in test mode the partner check and withApiHost are skipped
     * entirely.
     */
    private static String getBasicServiceUrl() {
        return AppConfig.useTestServer
                ? URL_BASIC_SERVICE_TEST
                : SystemUtil.withApiHost(BVApplication.getContext(), DeviceUtil.isCIBN() ? URL_BASIC_SERVICE_CIBN : URL_BASIC_SERVICE);
    }

    private static String getGameCenterBasicServiceUrl() {
        return AppConfig.useTestServer
                ? URL_BASIC_SERVICE_GAMECENTER_TEST
                : SystemUtil.withApiHost(BVApplication.getContext(), DeviceUtil.isCIBN() ? URL_BASIC_SERVICE_GAMECENTER_CIBN : URL_BASIC_SERVICE_GAMECENTER);
    }

}
