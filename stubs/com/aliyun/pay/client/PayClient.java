// Stand-in for the Aliyun/YunOS pay SDK's PayClient: there is no YunOS pay service on this device,
// so every payment comes back unpaid.
package com.aliyun.pay.client;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class PayClient {

    public YunOSPayResult YunPay(Activity activity, String orderInfo, String sign, Bundle options) throws Exception {
        Log.d("PayClient", "YunPay " + orderInfo + ": unpaid, no pay service");
        return new YunOSPayResult(false);
    }
}
