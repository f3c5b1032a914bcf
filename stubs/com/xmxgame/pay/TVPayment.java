// Stand-in for the Shafa pay SDK's TVPayment: there is no Shafa payment service, so every payment
// ends with status 12, failed; never 11, paid.
package com.xmxgame.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TVPayment {

    private static final int STATUS_FAILED = 12;

    public interface Callback {
        /**
         * status: 2 the order could not be made, -1 cancelled, 11 paid, 12 failed.
         */
        void onStatusChanged(int status, PayInfo info);
    }

    private TVPayment() {
    }

    public static void init(Activity activity) {
        Log.d("TVPayment", "init " + activity.getClass().getSimpleName());
    }

    public static void create(final PayInfo info, final Callback callback) {
        Log.d("TVPayment", "create " + info + ": failed, no payment service");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStatusChanged(STATUS_FAILED, info);
            }
        });
    }
}
