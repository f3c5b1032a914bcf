/*
 * ILogger that stamps each message with a time and a one-letter level and appends it to a file.
 * open creates the writer, println writes only while it exists, and close drops it, so calls
 * outside an open and close pair are silently ignored. Every method that touches the writer holds
 * this instance's lock.
 */
package com.belnomex.bevatv.log;

import android.util.Log;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.update.StorageUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends each message as a line "time level/tag: message" to beva/bevatv/log/log.txt (the app
 * cache directory when external storage cannot be written). Nothing is written before open().
 */
public class PrintToFileLogger implements ILogger {

    /**
     * Indexed by the android.util.Log level constants: Log.ERROR is 6 and picks 'E', Log.VERBOSE
     * is 2 and picks 'V'; the first two slots are never used by those constants.
     */
    private static final String LEVELS = "??VDIWEA";
    /**
     * SimpleDateFormat is not thread-safe, so it is used only inside the synchronized println.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private PrintWriter mWriter;

    @Override
    public synchronized void open() {
        File dir = StorageUtil.getOwnCacheDirectory(BaseApplication.getInstance(), "beva/bevatv/log");
        try {
            // Append mode keeps earlier lines across opens, and autoflush writes each println to
            // the file right away.
            mWriter = new PrintWriter(new FileWriter(new File(dir, "log.txt"), true), true);
        } catch (IOException e) {
            // On failure mWriter keeps its previous value, null after a close, and println then
            // drops messages.
            Log.e("PrintToFileLogger", e.toString());
        }
    }

    @Override
    public synchronized void close() {
        if (mWriter != null) {
            mWriter.close();
            mWriter = null;
        }
    }

    @Override
    public synchronized void println(int level, String tag, String message) {
        if (mWriter != null) {
            // A level outside 0 to 7, such as 9, prints '?'.
            char l = level >= 0 && level < LEVELS.length() ? LEVELS.charAt(level) : '?';
            mWriter.println(mFormat.format(new Date()) + " " + l + "/" + tag + ": " + message);
        }
    }

    @Override
    public void v(String tag, String message) {
        println(Log.VERBOSE, tag, message);
    }

    @Override
    public void i(String tag, String message) {
        println(Log.INFO, tag, message);
    }

    @Override
    public void w(String tag, String message) {
        println(Log.WARN, tag, message);
    }

    @Override
    public void e(String tag, String message) {
        println(Log.ERROR, tag, message);
    }

    @Override
    public void d(String tag, String message) {
        println(Log.DEBUG, tag, message);
    }
}
