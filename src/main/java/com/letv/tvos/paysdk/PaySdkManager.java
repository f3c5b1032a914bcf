/*
 * Every member is static, so all pay screens in the process see the same callback, and release
 * clears it for all of them at once.
 */
package com.letv.tvos.paysdk;

import android.content.Context;

import com.letv.tvos.paysdk.interfaces.OnLePayListener;
import com.letv.tvos.paysdk.utils.DeviceUtil;

/**
 * What the pay screens share: the caller's app id and pay callback, and the account of the box.
 * The app id and callback are given by the SDK's entry points (com.letv.tvos.sdk.pay), which are
 * not built; without them both stay null.
 */
public class PaySdkManager {

	private static String appId;
	private static OnLePayListener payCallback;

	/**
	 * Without a signed-in account the box is known by its MAC address.
	 */
	public static String getAccount(Context context) {
		// The account string is the MAC address as DeviceUtil returns it, so calls on one box give
		// the same account key.
		return DeviceUtil.getMacAddress(context);
	}

	public static String getAppId() {
		return appId;
	}

	public static OnLePayListener getPayCallback() {
		return payCallback;
	}

	/**
	 * Drops the pay callback once a pay screen is done with it.
	 */
	public static void release() {
		payCallback = null;
	}
}
