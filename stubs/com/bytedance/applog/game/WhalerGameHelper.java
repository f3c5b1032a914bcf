// Stand-in for the ByteDance DataRangers AppLog SDK's WhalerGameHelper: the purchase event is
// written to the local log and sent nowhere.
package com.bytedance.applog.game;

import android.util.Log;

import java.util.HashMap;

public final class WhalerGameHelper {

    private WhalerGameHelper() {
    }

    public static void purchase(String contentType, String contentName, String contentId, int contentNumber,
                                String paymentChannel, String currency, String isSuccess, int currencyAmount,
                                HashMap<String, Object> extra) {
        Log.d("AppLog", "purchase " + contentType + " " + contentName + " " + contentId + " x" + contentNumber + " "
                + paymentChannel + " " + currencyAmount + " " + currency + " success " + isSuccess + " " + extra);
    }
}
