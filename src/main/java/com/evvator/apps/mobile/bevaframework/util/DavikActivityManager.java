/*
 * Holds one lazily created instance of this class, made by the first call to getScreenManager.
 */
package com.evvator.apps.mobile.bevaframework.util;

/**
 * The application's single activity manager, created by BaseApplication and handed out by
 * getActivityManager().
 */
public class DavikActivityManager {
    private static DavikActivityManager instance;

    private DavikActivityManager() {
    }

    /**
     * Synchronized so two threads calling at once still get the same single instance.
     */
    public static synchronized DavikActivityManager getScreenManager() {
        if (instance == null) {
            instance = new DavikActivityManager();
        }
        return instance;
    }
}
