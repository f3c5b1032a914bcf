/*
 * Posts an order-status query and passes an OrderQueryBean, parsed from the whole response body,
 * to a LoadJsonListener. Unlike the other loaders, it does not check the network before sending; a
 * lack of connectivity comes back through onFailure as a null result. onStart precedes the
 * request, and each call builds its own AsyncHttpClient.
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.OrderQueryBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 查询订单状态
 *
 */
public class OrderQueryRequest implements BaseJsonRequest {

    @Override
    public void loadJsonData(String url, LoadJsonListener listener) {

    }
    @Override
    public void loadJsonData(String url, RequestParams params, final LoadJsonListener listener) {
        // Null or empty URLs return before onStart, with no callbacks.
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        listener.onStart();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setUserAgent(Constant.getUserAgent());
        client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
        client.addHeader("x-bv-version",String.valueOf( CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
        // Three retries with no pause between them; it is set before post, so it applies to this
        // request.
        client.setMaxRetriesAndTimeout(3, 0);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is logged and then mapped in full onto OrderQueryBean, with no "data"
                // envelope step.
                String data = new String(responseBody);
                Logger.i("bevaTV3====", data);
                Gson gson = new Gson();
                OrderQueryBean orderQueryBean = gson.fromJson(data, OrderQueryBean.class);
                listener.onEnd(orderQueryBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any HTTP or connection failure is reported as null.
                listener.onEnd(null);
            }
        });
    }
}
