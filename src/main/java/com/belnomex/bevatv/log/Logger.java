/*
 * Static fan-out logger: each v, d, i or e call sends one level, tag and message to println, which
 * writes to logcat and then to every registered ILogger in order. addLogger, removeLogger and
 * println all take the class lock, so the list never changes while a message is being sent.
 */
package com.belnomex.bevatv.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Static logger of the app. Messages go to logcat unless LoggerConfig is RELEASE, and to every
 * ILogger added through addLogger (the PrintToFileLogger of the BATE stage).
 */
public class Logger {

    private static final List<ILogger> mLoggers = new ArrayList<ILogger>();

    /**
     * Opens and adds the logger; one of the same class already added is kept instead.
     */
    public static synchronized void addLogger(ILogger logger) {
        for (ILogger l : mLoggers) {
            // Compares exact classes, so a subclass of an added logger counts as different; the
            // check runs before open, so a duplicate is never opened.
            if (l.getClass() == logger.getClass()) {
                return;
            }
        }
        logger.open();
        mLoggers.add(logger);
    }

    /**
     * Closes and removes the added loggers of the same class, so a new instance removes the one
     * added before.
     */
    public static synchronized void removeLogger(ILogger logger) {
        // Walks backward so that removing index i does not shift the entries still to be checked.
        for (int i = mLoggers.size() - 1; i >= 0; i--) {
            if (mLoggers.get(i).getClass() == logger.getClass()) {
                mLoggers.remove(i).close();
            }
        }
    }

    public static void v(String tag, String message) {
        println(Log.VERBOSE, tag, message);
    }

    public static void d(String tag, String message) {
        println(Log.DEBUG, tag, message);
    }

    public static void i(String tag, String message) {
        println(Log.INFO, tag, message);
    }

    public static void i(Class<?> cls, String message) {
        // The class's simple name becomes the tag: XiaoDianFragment.class tags its lines
        // "XiaoDianFragment".
        println(Log.INFO, cls.getSimpleName(), message);
    }

    public static void e(String tag, String message) {
        println(Log.ERROR, tag, message);
    }

    private static synchronized void println(int level, String tag, String message) {
        if (LoggerConfig.getConfig() != LoggerConfig.RELEASE) {
            // String.valueOf writes a null message to logcat as "null"; the ILoggers still receive
            // the raw value.
            Log.println(level, tag, String.valueOf(message));
        }
        for (ILogger logger : mLoggers) {
            logger.println(level, tag, message);
        }
    }
}
