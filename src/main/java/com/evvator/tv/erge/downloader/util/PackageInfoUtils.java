/*
 * Reports whether the app's package is installed: PackageManager has info for the package name, or
 * NameNotFoundException means it isn't installed.
 */
package com.evvator.tv.erge.downloader.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evvator.tv.erge.bean.AppBean;

public class PackageInfoUtils {

	public static boolean isInstalled(Context context, AppBean bean) {
		try {
			context.getPackageManager().getPackageInfo(bean.getPackage_name(), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
