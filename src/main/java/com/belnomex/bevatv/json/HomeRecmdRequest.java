/*
 * Loads the home-page card recommendations: an HTTP GET whose response's "data" member Gson turns
 * into a HomeRecmdBean for the LoadJsonListener. onStart fires before the request, and onEnd gets
 * the bean or null on failure. It differs from the other GET loaders in this package in logging an
 * analytics event for each outcome. The request is made only when NetUtil reports a network, with
 * a new AsyncHttpClient per call.
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.HomeRecmdBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.AnalyticManager;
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
 * 请求首页卡片推荐
 *
 */
public class HomeRecmdRequest implements BaseJsonRequest {

    @Override
    public void loadJsonData(String url, final LoadJsonListener listener) {
        // Null or empty URLs return before onStart, so no callback and no analytics event happen.
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        listener.onStart();
        if (NetUtil.checkNetWork(BaseApplication.getInstance())) {
            AsyncHttpClient client = new AsyncHttpClient();
            // Three retries with a zero-millisecond pause between attempts.
            client.setMaxRetriesAndTimeout(3, 0);
            client.setUserAgent(Constant.getUserAgent());
            client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
            // Sends the app version name as a string header next to the device code and user
            // agent.
            client.addHeader("x-bv-version", String.valueOf(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
            client.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                    	 Logger.i("devlog====", "headers==" + headers);
                        // The body is decoded with the platform default charset; "data" is read as
                        // JSON text and mapped onto HomeRecmdBean.
                        JSONObject jsonData = new JSONObject(new String(responseBody));
                        String data = jsonData.getString("data");
                        Gson gson = new Gson();
                        HomeRecmdBean bean = gson.fromJson(data, HomeRecmdBean.class);
                        listener.onEnd(bean);
                        // The success event is logged only after the bean has been parsed and
                        // handed to the listener.
                        AnalyticManager.onEvent(BaseApplication.getInstance(), "TV3_home_recmd_load_date_success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                    // The listener receives null first, and then the failure event is recorded.
                    listener.onEnd(null);
                    AnalyticManager.onEvent(BaseApplication.getInstance(), "TV3_home_recmd_load_date_fail");
                }
            });
        }
    }

    @Override
    public void loadJsonData(String url, RequestParams params, LoadJsonListener listener) {
        
    }
}
