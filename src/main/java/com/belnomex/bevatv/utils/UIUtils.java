/*
 * Converts between dp, sp, mm and pixels, and reads screen size and resources, all through the
 * application context from BVApplication. Conversions scale by the display metrics and add 0.5
 * before truncating, which rounds to the nearest pixel. The screen getters fill a fresh
 * DisplayMetrics, so they report 0 when no default display is returned.
 */
package com.belnomex.bevatv.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.belnomex.bevatv.base.BVApplication;

/**
 * 关于UI的一些工具类
 */

public class UIUtils {

    public static Context getContext() {
        return BVApplication.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int dip2px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 and 11 dp give
        // 16.5 + 0.5, which truncates to 17.
        return (int) (density * dp + 0.5);
    }

    public static int dip2px(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5);
    }

    public static int mm2px(float mm) {
         // applyDimension with COMPLEX_UNIT_MM scales by the horizontal dpi divided by 25.4 mm per
         // inch, so the result depends on the reported xdpi rather than on density.
         return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mm, getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int px2dip(int px) {
        float density = getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 17 px at density 1.5 gives 11.33 + 0.5, which
        // truncates to 11.
        return (int) (px / density + 0.5);
    }

    public static int px2sp(float pxValue) {
        // scaledDensity includes the user's font-size setting, so sp conversions change with that
        // setting while dp conversions do not.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5F);
    }

    public static int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        if (display != null) {
            // getMetrics gives the app's display area, which can be smaller than the physical
            // screen when system bars are excluded.
            display.getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        if (display != null) {
            display.getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }

    public static float getScreenDensity() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        if (display != null) {
            display.getMetrics(outMetrics);
        }
        return outMetrics.density;
    }

    public static float getScreenRatio() {
        int width = getScreenWidth();
        int height = getScreenHeight();
        // Always long side over short side, so both 1920x1080 and 1080x1920 give about 1.78.
        float ratio = (float) height / (float) width;
        if (width > height) {
            ratio = (float) width / (float) height;
        }
        return ratio;
    }

    public static int getScreenRealWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        if (display != null) {
            // getRealMetrics reports the full display size, including areas taken by system
            // decorations.
            display.getRealMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    public static int getScreenRealHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        if (display != null) {
            display.getRealMetrics(outMetrics);
        }
        return outMetrics.heightPixels;

    }

}
