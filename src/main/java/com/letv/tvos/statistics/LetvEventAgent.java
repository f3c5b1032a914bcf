package com.letv.tvos.statistics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Statistics events of the pay screens: recorded in the log, sent nowhere.
 */
public class LetvEventAgent {

	private static final String TAG = "LetvEventAgent";

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> params) {
		Log.d(TAG, "event " + eventId + " " + params);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}
}
