// Stand-in for the Coocaa pay SDK's CcApi: there is no Coocaa payment service to take the order,
// so every purchase ends failed (code 1), never paid.
package com.coocaa.ccapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class CcApi {

    private static final int CODE_FAILED = 1;

    public interface PurchaseCallBack {
        /**
         * code: 0 paid, 1 failed, anything else cancelled.
         */
        void pBack(int code, String orderID, String message, String uid);
    }

    public CcApi(Context context) {
    }

    public void purchase(final OrderData order, final PurchaseCallBack callBack) {
        Log.d("CcApi", "purchase " + order.tradeId + " " + order.productName + " " + order.amount
                + ": failed, no payment service");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.pBack(CODE_FAILED, order.tradeId, "no Coocaa payment service", null);
            }
        });
    }
}
