/*
 * Posts order parameters and returns the created order to a LoadJsonListener as an OrderBean
 * parsed from the response's "data" member. It calls onStart first and logs the URL and the data
 * text. onEnd then carries the bean, or null when the request fails. The request is sent only when
 * NetUtil reports a network, with a fresh AsyncHttpClient per call.
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.OrderBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.NetUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单信息
 *
 */
public class OrderRequest implements BaseJsonRequest {

    @Override
    public void loadJsonData(String url, LoadJsonListener listener) {

    }

    @Override
    public void loadJsonData(String url, RequestParams params, final LoadJsonListener listener) {
        // Returning before onStart means a null or empty URL gets no callbacks.
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        listener.onStart();
        // The URL is logged before the network check, so it is logged even when nothing is sent.
        Logger.i(OrderRequest.class, "生成订单" + url);
        if (NetUtil.checkNetWork(BaseApplication.getInstance())) {
            AsyncHttpClient client = new AsyncHttpClient();
            // Up to three retries, sent one after another with no delay.
            client.setMaxRetriesAndTimeout(3, 0);
            client.setUserAgent(Constant.getUserAgent());
            client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
            client.addHeader("x-bv-version",String.valueOf( CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The body is decoded with the platform default charset and the "data"
                        // member is read as JSON text; Gson maps only that text onto OrderBean.
                        JSONObject jsonData = new JSONObject(new String(responseBody));
                        String data = jsonData.getString("data");
                        Logger.i(OrderRequest.class, "订单数据===" + data);
                        Gson gson = new Gson();
                        OrderBean bean = gson.fromJson(data, OrderBean.class);
                        listener.onEnd(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Failures reach the listener as null.
                    listener.onEnd(null);
                }
            });
        }
    }
}
