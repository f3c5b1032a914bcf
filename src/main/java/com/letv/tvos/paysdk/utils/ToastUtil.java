/*
 * Shows a short toast through the application context, so the toast holds no reference to an
 * activity.
 */
package com.letv.tvos.paysdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void showToast(Context context, String message) {
		Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
}
