package com.belnomex.bevatv.utils;

import android.content.Context;

/**
 * The G1 names of SystemUtil's app-info helpers.
 */
public class CurrentAppInfoUtil extends SystemUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVerionName(Context context) {
        return getAppVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return getAppVersion(context);
    }
}
