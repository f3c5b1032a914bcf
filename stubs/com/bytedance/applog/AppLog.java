// Stand-in for the ByteDance DataRangers AppLog SDK's AppLog: events are written to the local log
// with the user id and header set, and sent nowhere.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;

public final class AppLog {

    private static final String TAG = "AppLog";

    private static String userUniqueId;
    private static HashMap<String, Object> headerInfo;

    private AppLog() {
    }

    public static void init(Context context, InitConfig config) {
        Log.d(TAG, "init " + config + " (logged only, nothing is sent)");
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
        headerInfo = header;
    }

    public static void onEventV3(String event) {
        Log.d(TAG, event + " user " + userUniqueId + " header " + headerInfo);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.d(TAG, event + " " + params + " user " + userUniqueId + " header " + headerInfo);
    }
}
