/*
 * Reads values of the installed app from the PackageManager: two keys of the application's
 * meta-data and the package's version. Every lookup catches NameNotFoundException and falls back
 * to null, 0 or an empty string, so callers never see that exception.
 */
package com.belnomex.bevatv.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SystemUtil {

    /**
     * The UMENG_CHANNEL meta-data of the application, or null when it is not set.
     */
    public static String getUmengChannel(Context context) {
        return getMetaData(context, "UMENG_CHANNEL");
    }

    /**
     * Where the API_HOST meta-data is set (a scheme and host such as http://127.0.0.1:8080), it replaces the
     * scheme and host of the app's own URL; otherwise the URL is returned as it is.
     */
    public static String withApiHost(Context context, String url) {
        String host = getMetaData(context, "API_HOST");
        if (host == null || host.length() == 0 || url == null || !url.contains("://")) {
            return url;
        }
        // The search starts just after "://" and finds the first '/' of the path. The configured
        // host replaces everything before it; when the URL has no such '/', only the host is
        // returned.
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return host + (path < 0 ? "" : url.substring(path));
    }

    private static String getMetaData(Context context, String name) {
        try {
            // Without GET_META_DATA the metaData bundle is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // getString gives null when the key is missing or when its value was parsed as a
                // number rather than a string.
                return info.metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * versionCode of the installed app, 0 when it cannot be read.
     */
    public static int getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * versionName of the installed app, "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
