/*
 * Ends an ordered broadcast at this receiver with a cancelled result, so lower-priority receivers
 * never get it.
 */
package com.evvator.tv.erge.receive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the player at high priority: swallows the "app downloaded" broadcast so the
 * install screen does not open over a playing video.
 */
public class ConsumeDownLoadAppFinishReceive extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A result code and an abort only mean something in an ordered broadcast, so a normal
		// broadcast is left untouched.
		if (isOrderedBroadcast()) {
			setResultCode(Activity.RESULT_CANCELED);
			abortBroadcast();
		}
	}
}
