/*
 * Holds the string keys that name the splash-screen and home-popup ad slots.
 */
package com.belnomex.bevatv.constant;

public class ADConstants {

    /** 启屏 */
    public static final String AD_SPLASH_SCREEN = "splash_screen";
    /** 首页弹出推广 */
    public static final String AD_HOME_POP = "home_popup";
}
