/*
 * Reads the host app's label and manifest meta-data through the PackageManager, both looked up for
 * the context's own package.
 */
package com.letv.tvos.paysdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtil {

	public static String getAppName(Context context) {
		// loadLabel returns a CharSequence, and String.valueOf turns it into plain text.
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	/**
	 * A meta-data value of the app's manifest as text, or null when it is not there.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Non-string values such as integers come back in their string form; a missing key or
			// an absent meta-data bundle falls through to null.
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Looking up the app's own package should always succeed; if it fails, the trace is
			// printed and null is returned.
			e.printStackTrace();
		}
		return null;
	}
}
