/*
 * Converts density-independent pixels to pixels for the current display.
 */
package com.evvator.apps.mobile.bevaframework.util;

import android.content.Context;

public class DensityManager {

    /**
     * Converts dp to pixels with the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 7 dp at density 1.5 is 10.5, giving 11 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
