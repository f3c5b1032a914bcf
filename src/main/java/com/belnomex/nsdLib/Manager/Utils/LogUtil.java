/*
 * Wraps Log.d and Log.e behind one static flag shared by every caller in the process. The flag is
 * read at each call, so turning it on or off takes effect from the next message.
 */
package com.belnomex.nsdLib.Manager.Utils;

import android.util.Log;

/**
 * Logcat output of the remote-control library, off until setDebugMode(true).
 */
public class LogUtil {
    private static boolean isDebug = false;

    public static void setDebugMode(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }
}
