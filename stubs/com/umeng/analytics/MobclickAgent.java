// Stand-in for the umeng analytics SDK's MobclickAgent: events and pages are written to the local
// log and sent nowhere; the online parameters are those umeng's console would hold, from
// online_config.json beside this class.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.d(TAG, "page collection " + mode);
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        Log.d(TAG, "catch uncaught exceptions " + enabled + " (nothing is reported)");
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d(TAG, "event " + eventId + " " + params);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    /**
     * This stub only logs. Umeng's onKillProcess saves the pending statistics before the app kills
     * its own process.
     */
    public static void onKillProcess(Context context) {
        Log.d(TAG, "kill process");
    }

    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "online config from online_config.json");
    }

    /**
     * The online parameter of that key, or null where the console holds none.
     */
    public static String getConfigParams(Context context, String key) {
        try (InputStream in = MobclickAgent.class.getResourceAsStream("online_config.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optString(key, null);
        } catch (IOException | JSONException e) {
            Log.w(TAG, "online config unreadable", e);
            return null;
        }
    }
}
