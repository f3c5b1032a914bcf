/*
 * Picks writable directories, preferring external storage when it is mounted and
 * WRITE_EXTERNAL_STORAGE is granted, and falling back to internal storage otherwise.
 */
package com.belnomex.bevatv.update;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StorageUtil {

    /**
     * Returns the directory {cacheDir} under the external storage root if storage is mounted
     * and the app may write to it; otherwise the app's internal cache directory.
     *
     * @param context  Application context
     * @param cacheDir Directory path relative to the external storage root
     * @return Cache {@link File directory}; may be null if {@link Context#getCacheDir()} returns null.
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasExternalStoragePermission(context)) {
            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
        }
        // Falls back to the internal cache both when external storage is unusable and when the
        // external directory cannot be created.
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    /**
     * Returns the app-specific files directory for type: the external one if it can be reached,
     * else one under the internal files directory. It returns null for a null context, when
     * getExternalFilesDir gives null, or when the directory cannot be created.
     */
    public static File getFilesDirByType(Context context, String type) {
        File dir = null;
        if (context != null) {
            if (canAccessExternalStorage(context)) {
                dir = context.getExternalFilesDir(type);
            } else {
                // An empty or null type means the internal files directory itself; type "apk"
                // would give filesDir/apk.
                if (TextUtils.isEmpty(type)) {
                    dir = context.getFilesDir();
                } else {
                    dir = new File(context.getFilesDir(), type);
                }
            }

            if (dir != null) {
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        dir = null;
                    }
                }
            }
        }
        return dir;
    }

    private static boolean canAccessExternalStorage(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasExternalStoragePermission(context);
    }

    private static boolean hasExternalStoragePermission(Context context) {
        if (context != null) {
            // checkCallingOrSelfPermission also grants when an IPC caller holds the permission,
            // not only this app.
            int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return perm == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }
}
