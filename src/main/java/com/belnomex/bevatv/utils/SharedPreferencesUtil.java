/*
 * Reads and writes app settings in Android SharedPreferences. Most values live in the file named
 * by SP, while the access token lives in a separate "user_info" file. Every write uses commit(),
 * which writes synchronously on the calling thread. Getters return fixed defaults when nothing is
 * stored, and several setters drop values outside the sizes they accept.
 */
package com.belnomex.bevatv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.belnomex.bevatv.base.BVApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtil {

    /**
     * Public and not final, so reassigning it moves every read and write except the access token
     * to another preference file.
     */
    public static String SP = "bevatv";

    private static final String USER_INFO = "user_info";

    /**
     * Opens a new editor on each call; every setter commits its own single change.
     */
    private static SharedPreferences.Editor getEdit() {
        return getSharedPreferences().edit();
    }

    private static SharedPreferences getSharedPreferences() {
        return BVApplication.getContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    public static boolean isFirstOpen() {
        return getSharedPreferences().getBoolean("is_first_open", true);
    }

    /**
     * Writes the flag only while it is still at its default of true, so it becomes false once and
     * stays false.
     */
    public static void setFirstOpen() {
        if (isFirstOpen())
            getEdit().putBoolean("is_first_open", false).commit();
    }

    public static String getAccesstoken() {
        // Goes through BVApplication.getInstance() rather than getContext(), and uses the
        // USER_INFO file, not SP; returns "" when no token is stored.
        return BVApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString("accesstoken", "");
    }

    public static void setAccessToken(String token) {
        // Null or empty tokens are ignored and any stored token stays in place; clearAccessToken
        // is the way to blank it.
        if (!TextUtils.isEmpty(token)) {
            BVApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().putString("accesstoken", token).commit();
        }
    }

    public static void clearAccessToken() {
        BVApplication.getInstance().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().putString("accesstoken", "").commit();

    }

    public static String getHash() {
        return getSharedPreferences().getString("hash", "");
    }

    public static void setHash(String hash) {
        getEdit().putString("hash", hash).commit();
    }

    public static void setUser_name(String hash) {
        getEdit().putString("uname", hash).commit();
    }

    public static String getUser_name() {
        return getSharedPreferences().getString("uname", "");
    }

    public static void setOptionSwitchVersion(int version) {
        getEdit().putInt("option_version", version).commit();
    }

    public static int getOptionSwitchVersion() {
        return getSharedPreferences().getInt("option_version", 0);
    }

    public static void setVideoSize(int size) {
        // Any size other than 360, 480, 720 or 1080 is silently ignored; getVideoSize falls back
        // to 480 when nothing is stored.
        if (size == 360 || size == 480 || size == 720 || size == 1080)
            getEdit().putInt("video_size", size).commit();
    }

    public static int getVideoSize() {
        return getSharedPreferences().getInt("video_size", 480);
    }

    public static void setCourseVideoSize(int size) {
        // 360 is not accepted for courses, and the getter below maps a stored 360 to 480, so a 360
        // always reads back as 480.
        if ( size == 480 || size == 720 || size == 1080)
            getEdit().putInt("course_video_size", size).commit();
    }

    public static int getCourseVideoSize() {
        int size = getSharedPreferences().getInt("course_video_size", 480);
        if (size == 360) {
            size = 480;
        }
        return size;
    }

    public static void setPopShown(String id) {
        List<String> list = getPopShown();
        // The list is reset once it holds more than 100 ids. It therefore grows to 101 entries,
        // and the next call clears it and keeps only the new id. Duplicate ids are not checked.
        if (list.size() > 100) {
            list.clear();
        }
        list.add(id);
        String toJson = new Gson().toJson(list);
        getEdit().putString("pop_shown", toJson).commit();
    }

    public static List<String> getPopShown() {
        List<String> list = new ArrayList<>();
        // Stored as a JSON array string; when nothing is stored the method returns a new empty
        // list.
        String pop_shown = getSharedPreferences().getString("pop_shown", "");
        if (!TextUtils.isEmpty(pop_shown)) {
            list = new Gson().fromJson(pop_shown, new TypeToken<List<String>>() {
            }.getType());
        }
        return list;
    }

    public static int getDecodeMode() {
        // When ChannelUtils.isTmallChannel() is true, the stored mode is returned at any API
        // level. Otherwise devices below API 19 always get 3 and the stored value is ignored.
        if (ChannelUtils.isTmallChannel()) {
            return getSharedPreferences().getInt("decodeparam", 1);
        }
        if (Build.VERSION.SDK_INT < 19) {
            return 3;
        } else {
            return getSharedPreferences().getInt("decodeparam", 1);
        }
    }

    public static void setDecodeMode(int mode) {
        getEdit().putInt("decodeparam", mode).commit();
    }

    /**
     * Only ever sets the flag to true; nothing here resets it.
     */
    public static void setReadPrivacy() {
        getEdit().putBoolean("privacy_read", true).commit();

    }
    public static boolean getReadPrivacy() {
        return getSharedPreferences().getBoolean("privacy_read", false);
    }
}
