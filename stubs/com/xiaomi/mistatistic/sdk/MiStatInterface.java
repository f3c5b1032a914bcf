// Stand-in for the Xiaomi MiStat SDK's MiStatInterface: events are written to the local log and
// sent nowhere.
package com.xiaomi.mistatistic.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MiStatInterface {

    private static final String TAG = "MiStat";

    private MiStatInterface() {
    }

    public static void initialize(Context context, String appId, String appKey, String channel) {
        Log.d(TAG, "initialize " + appId + " channel " + channel + " (logged only, nothing is uploaded)");
    }

    public static void setUploadPolicy(int policy, long interval) {
        Log.d(TAG, "upload policy " + policy + "/" + interval + " (nothing is uploaded)");
    }

    public static void recordCountEvent(String category, String key) {
        Log.d(TAG, "count " + category + "/" + key);
    }

    public static void recordCountEvent(String category, String key, Map<String, String> params) {
        Log.d(TAG, "count " + category + "/" + key + " " + params);
    }

    public static void recordNumericPropertyEvent(String category, String key, long value) {
        Log.d(TAG, "numeric " + category + "/" + key + " = " + value);
    }

    public static void recordStringPropertyEvent(String category, String key, String value) {
        Log.d(TAG, "string " + category + "/" + key + " = " + value);
    }
}
