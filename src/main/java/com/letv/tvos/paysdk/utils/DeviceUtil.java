/*
 * Reads device facts: the wireless and wired MAC addresses, whether the ROM build id names CIBN,
 * and whether a network is connected. When hardware, a file or a system service is absent, the MAC
 * readers return empty text and the checks return false rather than throwing.
 */
package com.letv.tvos.paysdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

public class DeviceUtil {

	/**
	 * The wireless MAC address, or "" when the box has no Wi-Fi.
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The service, the connection info and the address are each checked for null before use.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}

	/**
	 * The wired MAC address from sysfs, or "" when the box has no eth0.
	 */
	public static String getEth0MacAddress(Context context) {
		try {
			// Any failure, whether a missing file or an unreadable one, lands in the catch and
			// yields an empty string.
			BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
			try {
				String mac = reader.readLine();
				// readLine gives null on an empty file; trim removes any surrounding whitespace
				// from the address.
				return mac == null ? "" : mac.trim();
			} finally {
				// The finally block closes the reader even when readLine throws.
				reader.close();
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A CIBN edition of the ROM names CIBN in its build id.
	 */
	public static boolean isCIBN() {
		// Locale.US keeps the upper-casing stable under locales with special case rules, such as
		// Turkish with its dotted i.
		return Build.DISPLAY != null && Build.DISPLAY.toUpperCase(Locale.US).contains("CIBN");
	}

	public static boolean isNetDeviceAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// The check requires an active network that is connected, not one that is merely available
		// or still connecting.
		return info != null && info.isConnected();
	}
}
