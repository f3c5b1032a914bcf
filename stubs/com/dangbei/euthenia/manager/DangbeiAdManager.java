// Stand-in for the Dangbei ad SDK's DangbeiAdManager: there is no ad server to fetch from, so a
// splash container never shows an ad; its listener hears that none was fetched (onFailed), then
// that the container is done (onTerminated).
package com.dangbei.euthenia.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dangbei.euthenia.ui.IAdContainer;

public class DangbeiAdManager {

    private static final String TAG = "DangbeiAdManager";

    private static DangbeiAdManager instance;

    private DangbeiAdManager() {
    }

    public static void init(Context context, String appKey, String appSecret) {
        Log.d(TAG, "init " + appKey + ": no ad server, no ad will be shown");
    }

    public static synchronized DangbeiAdManager getInstance() {
        if (instance == null) {
            instance = new DangbeiAdManager();
        }
        return instance;
    }

    public IAdContainer createSplashAdContainer(Activity activity) {
        return new IAdContainer() {
            private OnAdDisplayListener listener;

            @Override
            public void setOnAdDisplayListener(OnAdDisplayListener listener) {
                this.listener = listener;
            }

            @Override
            public void openedNoRemove() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "splash: no ad fetched");
                        if (listener != null) {
                            listener.onFailed(new IllegalStateException("no ad fetched"));
                            listener.onTerminated();
                        }
                    }
                });
            }

            @Override
            public boolean isBeforeDisplaying() {
                return true;
            }
        };
    }
}
