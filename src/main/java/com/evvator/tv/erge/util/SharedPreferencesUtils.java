/*
 * Writes one value into the app's default shared preferences under the key userinfo.
 */
package com.evvator.tv.erge.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferencesUtils {
	private static final String USER_INFO = "userinfo";

	/**
	 * Keeps the logged-in user's info (the login check answer); "" clears it.
	 */
	public static void setUserInfo(Context context, String userInfo) {
		// commit writes to disk before it returns, unlike apply.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_INFO, userInfo).commit();
	}
}
