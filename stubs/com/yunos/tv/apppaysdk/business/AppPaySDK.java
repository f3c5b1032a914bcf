// Stand-in for the YunOS/Tmall AppPaySDK: there is no YunOS pay service to send the order to, so
// every order request ends in requestFailure; no order is ever paid.
package com.yunos.tv.apppaysdk.business;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;

import java.io.IOException;

public class AppPaySDK {

    private static final String TAG = "AppPaySDK";

    private static AppPaySDK instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private AppPaySDK() {
    }

    public static synchronized AppPaySDK getInstance() {
        if (instance == null) {
            instance = new AppPaySDK();
        }
        return instance;
    }

    public void createOrder(CreateOrderParams params, final CreateOrderCallBack callBack) {
        Log.d(TAG, "createOrder " + params + ": no pay service");
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.requestFailure("no YunOS pay service", new IOException("no YunOS pay service"));
            }
        });
    }

    /**
     * Drops the answers still waiting to be delivered.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
