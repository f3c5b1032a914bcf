/*
 * Gathers the values for an AnalysisDao report: the channel, app version, device text, a MAC
 * address and a per-install id kept in the default preferences.
 */
package com.evvator.tv.erge.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.evvator.apps.mobile.bevaframework.util.ChanelUtil;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * The values the home screen reports to the statistics address.
 */
public class AnalysisUtil {

	public static String getChannel(Context context) {
		return ChanelUtil.getUmengChannel();
	}

	public static String getVerionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A package that cannot find its own info yields "" rather than null.
			return "";
		}
	}

	/** Maker, model and Android version, e.g. "Xiaomi MiBOX3 9". */
	public static String getDeviceInfo(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
	}

	/** The MAC address of eth0 or wlan0 as "aa:bb:..", or "" when none can be read. */
	public static String getMac(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Only eth0 and wlan0 count. The first of them in the system's interface order
				// that has a hardware address is used.
				if (!"eth0".equals(ni.getName()) && !"wlan0".equals(ni.getName())) {
					continue;
				}
				byte[] mac = ni.getHardwareAddress();
				if (mac == null) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					// Each byte becomes two lowercase hex digits; %x prints a negative byte
					// through its low 8 bits, so -1 becomes "ff".
					sb.append(String.format("%02x", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			// getNetworkInterfaces may return null. That exception, like any other here, is caught
			// and the method returns "".
			e.printStackTrace();
		}
		return "";
	}

	/** A random id made on first use and kept, so one box reports one id. */
	public static String getRandom(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String random = sp.getString("analysis_random", null);
		if (random == null) {
			random = UUID.randomUUID().toString();
			// commit writes before returning, so the id is saved before first use; clearing app
			// data makes a new id.
			sp.edit().putString("analysis_random", random).commit();
		}
		return random;
	}
}
