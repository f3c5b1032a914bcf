/*
 * Reads a channel string from the application's manifest meta-data and keeps it in a static field
 * for later calls.
 */
package com.evvator.apps.mobile.bevaframework.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evvator.apps.mobile.bevaframework.base.BaseApplication;

/**
 * Reads the channel name from the manifest meta-data UMENG_CHANNEL of the running app.
 */
public class ChanelUtil {
    /**
     * Stays null until a value is found, so the lookup repeats on every call while the meta-data
     * is absent.
     */
    private static String mChannel;

    /**
     * Returns null when the meta-data is missing; the value is read once and kept.
     */
    public static String getUmengChannel() {
        if (mChannel == null) {
            try {
                BaseApplication app = BaseApplication.getInstance();
                ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
                    // String.valueOf also turns non-string meta-data into text, e.g. an integer
                    // 1001 becomes "1001".
                    mChannel = String.valueOf(metaData.get("UMENG_CHANNEL"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Only the stack trace is printed; the method then returns null.
                e.printStackTrace();
            }
        }
        return mChannel;
    }
}
