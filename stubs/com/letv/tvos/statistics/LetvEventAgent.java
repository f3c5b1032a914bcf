// Stand-in for the Letv TV statistics SDK's LetvEventAgent: the pay screens' statistics events are
// recorded in the log and sent nowhere.
package com.letv.tvos.statistics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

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
