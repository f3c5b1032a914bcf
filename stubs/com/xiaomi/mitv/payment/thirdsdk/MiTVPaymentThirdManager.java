// Stand-in for the Xiaomi MiTV payment SDK's MiTVPaymentThirdManager: there is no MiTV payment
// service, so every order is answered with a failed result, never paid (code 0).
package com.xiaomi.mitv.payment.thirdsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MiTVPaymentThirdManager {

    private static final int CODE_FAILED = 1;

    public interface CallBackListener {
        /**
         * json: {"result":{"code":..,"msg":..}}, code 0 meaning paid.
         */
        void HandleResult(String json);
    }

    /**
     * The context is dropped, and unlike the real SDK, whose calls may throw RemoteException, no
     * connection to a payment service is made.
     */
    public MiTVPaymentThirdManager(Context context) {
    }

    public void CreateOrderAndPay(String orderNo, String subject, int price, String accessToken, String macKey,
                                  long clientId, String desc, String extra, final CallBackListener listener)
            throws RemoteException {
        Log.d("MiTVPayment", "order " + orderNo + " " + subject + " " + price + ": failed, no payment service");
        final String json;
        try {
            JSONObject result = new JSONObject();
            result.put("code", CODE_FAILED);
            result.put("msg", "no MiTV payment service");
            result.put("orderId", orderNo);
            json = new JSONObject().put("result", result).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.HandleResult(json);
            }
        });
    }
}
