/*
 * Fetches a JSON response by GET and hands its "data" object to the listener as a MemCenterBean.
 * The listener sees onStart first, then one onEnd carrying the bean on success or null on HTTP
 * failure. Each request carries the app's user agent plus device-code and version headers.
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.MemCenterBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.NetUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BestChoiceRequest implements BaseJsonRequest {

    @Override
    public void loadJsonData(String url, final LoadJsonListener listener) {
        // For a null or empty url nothing happens and no listener callback runs.
        if (url != null && !TextUtils.isEmpty(url)) {
            listener.onStart();
            // When NetUtil reports no network, only onStart has been called.
            if (NetUtil.checkNetWork(BaseApplication.getInstance())) {
                AsyncHttpClient client = new AsyncHttpClient();
                client.setMaxRetriesAndTimeout(3, 0);
                client.setUserAgent(Constant.getUserAgent());
                client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
                client.addHeader("x-bv-version",String.valueOf(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
                client.get(url, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            byte[] responseBody) {
                        try {
                            // The body is decoded with the platform default charset before
                            // parsing.
                            JSONObject jsonObject = new JSONObject(new String(responseBody));
                            String jsonString = jsonObject.getString("data");
                            Gson gson = new Gson();
                            MemCenterBean bean = gson.fromJson(jsonString, MemCenterBean.class);
                            listener.onEnd(bean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            byte[] responseBody, Throwable error) {
                        // Status code, headers and body are ignored; every failure reports null.
                        listener.onEnd(null);
                    }
                });
            }
        }
    }

    @Override
    public void loadJsonData(String url, RequestParams params,
            LoadJsonListener listener) {

    }

}
