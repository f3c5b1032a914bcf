/*
 * init must run before any getter or setter, because they all use sPreferences, which stays null
 * until then. It uses the application context, so no activity is held. Payments are stored as JSON
 * under last_payment_ plus the account, one entry per account.
 */
package com.letv.tvos.paysdk.application.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;

/**
 * What the cashier keeps between its runs: the box's TV class and each account's last payment.
 */
public class SessionManager {

	private static final String PREFS_NAME = "letv_paysdk_session";
	private static final String KEY_TV_CLAZZ = "tv_clazz";
	private static final String KEY_LAST_PAYMENT = "last_payment_";

	private static SharedPreferences sPreferences;

	public static void init(Context context) {
		// Later calls keep the first preferences object, so repeating init costs nothing.
		if (sPreferences == null) {
			sPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
	}

	public static String getTvClazz() {
		return sPreferences.getString(KEY_TV_CLAZZ, null);
	}

	public static void setTvClazz(String tvClazz) {
		sPreferences.edit().putString(KEY_TV_CLAZZ, tvClazz).apply();
	}

	public static PaymentModel getLastPaymentModel(String account) {
		String json = sPreferences.getString(KEY_LAST_PAYMENT + account, null);
		// An account with no stored payment gives null.
		return json == null ? null : new Gson().fromJson(json, PaymentModel.class);
	}

	public static void saveLastPaymentModel(String account, PaymentModel model) {
		sPreferences.edit().putString(KEY_LAST_PAYMENT + account, new Gson().toJson(model)).apply();
	}
}
