/*
 * Reports the default display's size in dp for the given activity.
 */
package com.evvator.apps.mobile.bevaframework.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenManager {

    /**
     * Screen width and height in dp, as {width, height}.
     */
    public static int[] getResolutionInDip(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pixels divided by density, then rounded: 1920 × 1080 px at density 1.5 gives {1280,
        // 720}.
        return new int[] { (int) (metrics.widthPixels / metrics.density + 0.5f),
                (int) (metrics.heightPixels / metrics.density + 0.5f) };
    }
}
