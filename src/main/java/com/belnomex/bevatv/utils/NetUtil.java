/*
 * Checks connectivity and reports network trouble to analytics. Both report methods send one
 * NET_SUM_UP event. Its single key tells the kind of failure (no connection or failed request),
 * and its value is the API that was called.
 */
package com.belnomex.bevatv.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.constant.EventConstants;
import com.belnomex.bevatv.net.NetWorkUtil;

import java.util.HashMap;

/**
 * NetWorkUtil's checks plus the "net sum up" analytics of failed requests.
 */
public class NetUtil extends NetWorkUtil {

    /**
     * True when the active network is connected.
     */
    public static boolean checkNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The request to api got no answer (no connection or unreadable response).
     */
    public static void analyticNetError(String api) {
        onNetEvent(EventConstants.NetSumUp.AnalyticalKeyValues.K_NO_CONNECT, api);
    }

    /**
     * The request to api was answered with an error.
     */
    public static void analyticNetFail(String api) {
        onNetEvent(EventConstants.NetSumUp.AnalyticalKeyValues.K_REQUEST_FAIL, api);
    }

    private static void onNetEvent(String key, String api) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, api);
        // The application instance serves as the context, so callers need none of their own.
        AnalyticManager.onEvent(BaseApplication.getInstance(), EventConstants.NetSumUp.EventIds.NET_SUM_UP, map);
    }
}
