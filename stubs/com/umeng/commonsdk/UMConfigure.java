// Stand-in for the umeng common SDK's UMConfigure: set-up of the analytics stand-in, which only
// logs locally.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init device type " + deviceType + " (events are logged locally, nothing is sent)");
    }

    public static void setLogEnabled(boolean enabled) {
        Log.d("UMConfigure", "log enabled " + enabled);
    }
}
