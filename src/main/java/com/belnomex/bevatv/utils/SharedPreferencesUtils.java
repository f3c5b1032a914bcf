/*
 * Reads and writes app settings and the logged-in user's data in two private SharedPreferences
 * files. Play rate, decode mode, the first-set flag and the VIP end time live in the SPNAME file.
 * The access token and the Gson JSON of UserInfoDataBean live in the USER_INFO file, which
 * clearUserInfo empties as a whole. Each getter supplies its own default when its key is missing.
 */
package com.belnomex.bevatv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.UserInfoDataBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.google.gson.Gson;

public class SharedPreferencesUtils {
    private static final String SPNAME = "bevatv";
    private static final String FIRST_TIME_SHOW_SPLASH = "first_time_show_splash";
    private static final String USER_INFO = "user_info";

    /**
     * With a null context it falls back to the application instance, so callers may pass null.
     */
    public static SharedPreferences getSharedPreferences(Context mContext) {
        return mContext != null ? mContext.getSharedPreferences(SPNAME, Context.MODE_PRIVATE) :
               BaseApplication.getInstance().getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
    }

    public static int getPlayRate() {
        // Only a VIP user gets the stored rate; anyone else, including when no user is loaded,
        // always gets 251, which is also the default when nothing is stored.
        if (Constant.userInfoDataBean != null && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
            return BaseApplication.getInstance().getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getInt("playrate", 251);
        } else {
            return 251;
        }
    }

    public static void setPlayRate(int rate) {
        SharedPreferences mPreferences = BaseApplication.getInstance().getSharedPreferences(
                SPNAME, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here and in the other setters.
        mPreferences.edit().putInt("playrate", rate).commit();
    }

    public static int getDecodeMode() {
        return BaseApplication.getInstance().getSharedPreferences(
                SPNAME, Context.MODE_PRIVATE).getInt(
                "decodeparam", 2);
    }

    public static void setDecodeMode(int mode) {
        SharedPreferences mPreferences = BaseApplication.getInstance().getSharedPreferences(
                SPNAME, Context.MODE_PRIVATE);
        mPreferences.edit().putInt("decodeparam", mode).commit();
    }

    public static boolean getFirstSet() {
        return BaseApplication.getInstance().getSharedPreferences(
                SPNAME, Context.MODE_PRIVATE).getBoolean(
                "firstset", true);
    }

    public static void setFirstSet(boolean firstSet) {
        SharedPreferences mPreferences = BaseApplication.getInstance().getSharedPreferences(
                SPNAME, Context.MODE_PRIVATE);
        mPreferences.edit().putBoolean("firstset", firstSet).commit();
    }

    /**
     * Returns an empty string, not null, when no token has been saved.
     */
    public static String getAccesstoken() {
        return BaseApplication.getInstance().getSharedPreferences(
                USER_INFO, Context.MODE_PRIVATE).getString(
                "accesstoken", "");
    }

    public static void setAccessToken(String token) {
        // Empty or null tokens are ignored, so an earlier token stays stored.
        if (!TextUtils.isEmpty(token)) {
            SharedPreferences mUserPreferences = BaseApplication.getInstance().getSharedPreferences(
                    USER_INFO, Context.MODE_PRIVATE);
            mUserPreferences.edit().putString("accesstoken", token).commit();
        }
    }

	public static UserInfoDataBean getUserInfo() {
		String userInfo = BaseApplication.getInstance()
				.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
				.getString("userinfo", "");
		UserInfoDataBean uBean = null;
		// Missing JSON yields null, and whatever parseJson returns is passed on unchanged.
		if (!TextUtils.isEmpty(userInfo)) {
			 uBean = HttpSyncUtils.parseJson(userInfo,UserInfoDataBean.class);
		}
		 return uBean;
	}
    
   
    public static void setUserInfo(UserInfoDataBean userInfo) {
        if (userInfo!= null) {
            SharedPreferences mUserPreferences = BaseApplication.getInstance().getSharedPreferences(
                    USER_INFO, Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String user = gson.toJson(userInfo);
            mUserPreferences.edit().putString("userinfo", user).commit();
        }
    }

	public static void clearUserInfo() {
		SharedPreferences mUserPreferences = BaseApplication.getInstance()
				.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
		// Removes every key in USER_INFO, so the access token goes along with the user JSON.
		mUserPreferences.edit().clear().commit();
	}

    public static void setVipEndtime(int time) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(
                SPNAME, Context.MODE_PRIVATE);
        // Unlike the other setters this uses apply, which writes in the background and reports no
        // result.
        sp.edit().putInt("vip_end_time", time).apply();
    }

    /**
     * 0 is returned when no end time has been saved.
     */
    public static int getVipEndtime() {
        return BaseApplication.getInstance().getSharedPreferences(
                SPNAME, Context.MODE_PRIVATE).getInt(
                "vip_end_time", 0);
    }
}
