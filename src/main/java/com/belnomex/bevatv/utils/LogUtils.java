/*
 * Wraps Log.w behind two static switches: show logs under the caller's tag when showLog is set,
 * showBase under a fixed BaseActivity tag.
 */
package com.belnomex.bevatv.utils;

import android.util.Log;

/**
 * <p>
 * 日志工具包
 * </p>
 * 
 */
public class LogUtils {

	public static boolean showLog;
	public static boolean showBaseLog = false;

	public static void show(String TAG, String Strs) {
		if (showLog) {
			Log.w(TAG, Strs);
		}
	}
	
	public static void showBase(String Strs) {
		if (showBaseLog) {
			Log.w("BaseActivity", Strs);
		}
	}
}
