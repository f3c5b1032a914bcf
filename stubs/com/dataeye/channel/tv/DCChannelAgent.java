// Stand-in for the DataEye channel SDK's DCChannelAgent: screen sessions are written to the local
// log and sent nowhere.
package com.dataeye.channel.tv;

import android.app.Activity;
import android.util.Log;

public final class DCChannelAgent {

    private DCChannelAgent() {
    }

    public static void onResume(Activity activity) {
        Log.d("DataEye", "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d("DataEye", "pause " + activity.getClass().getSimpleName());
    }
}
