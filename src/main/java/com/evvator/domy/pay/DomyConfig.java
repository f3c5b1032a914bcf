/*
 * Keeps fixed partner settings as constants and builds the checksum a device request carries from
 * the device code, the time and the private key.
 */
package com.evvator.domy.pay;

import android.os.Build;

import com.belnomex.bevatv.utils.MD5Util;

/**
 * The app's DAMAI partner settings and the checksum of its device order requests.
 */
public class DomyConfig {
	private static final String PARTNER = "YOUR_DOMY_PARTNER_ID";
	private static final String PRIKEY = "YOUR_DOMY_PRIVATE_KEY";

	public static String getPartner() {
		return PARTNER;
	}

	public static String getPrikey() {
		return PRIKEY;
	}

	/** The Android version of the box, sent as "os". */
	public static String getOS() {
		// The user-visible release string of the platform, e.g. "4.4.2".
		return Build.VERSION.RELEASE;
	}

	/**
	 * The "sum" of a device request: MD5 (lower-case hex) of device code, time and the private key
	 * joined without separators.
	 */
	public static String genSum(String devcode, String t) {
		// Order matters: devcode "A" with t "12" hashes "A12" followed by the key, so swapping the
		// arguments gives a different sum.
		return MD5Util.getStringMD5(devcode + t + PRIKEY);
	}
}
