// Stand-in for the umeng update SDK's UmengUpdateAgent: there is no update server, so a check
// always finds no update, and a download has nothing to fetch and fails.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";
    private static final int STATUS_NO_UPDATE = 1;
    private static final int DOWNLOAD_FAILED = 0;

    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;

    private UmengUpdateAgent() {
    }

    /**
     * No update is ever found, so there is no dialog to pop up.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    /**
     * No check goes over any network.
     */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    /**
     * There is no online configuration to check against.
     */
    public static void setUpdateCheckConfig(boolean checkConfig) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void update(Context context) {
        Log.d(TAG, "update check: no update");
        final UmengUpdateListener listener = updateListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            });
        }
    }

    /**
     * The listener hears OnDownloadStart and then OnDownloadEnd with no progress between them,
     * where the SDK fetches the apk and reports download progress.
     */
    public static void startDownload(Context context, UpdateResponse response) {
        Log.d(TAG, "download " + response.version + ": nothing to fetch");
        final UmengDownloadListener listener = downloadListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.OnDownloadStart();
                    listener.OnDownloadEnd(DOWNLOAD_FAILED, null);
                }
            });
        }
    }
}
