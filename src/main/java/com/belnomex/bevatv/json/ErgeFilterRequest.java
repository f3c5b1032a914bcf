/*
 * Loads an ErgeFilterBean with an HTTP GET and passes it to a LoadJsonListener, calling onStart
 * before the request and onEnd with the parsed bean or with null on failure. The work happens only
 * if NetUtil finds a network. A new AsyncHttpClient is made per call, with the shared user agent
 * and two custom headers, and the response body's "data" member is the only part that is parsed.
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.ErgeFilterBean;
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

public class ErgeFilterRequest implements BaseJsonRequest {

    @Override
    public void loadJsonData(String url, final LoadJsonListener listener) {
        // Returning here skips onStart as well, so callers get no callback for a null or empty
        // URL.
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        listener.onStart();
        if (NetUtil.checkNetWork(BaseApplication.getInstance())) {
            AsyncHttpClient client = new AsyncHttpClient();
            // Three retries are allowed and the zero sets no delay between them.
            client.setMaxRetriesAndTimeout(3, 0);
            client.setUserAgent(Constant.getUserAgent());
            // The header values come from Constant.DEVICE_CODE and the installed version name,
            // read fresh on each call.
            client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
            client.addHeader("x-bv-version",String.valueOf( CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
            client.get(url, new AsyncHttpResponseHandler() {
            	
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The outer JSON is opened with org.json only to pull out "data"; Gson
                        // then turns that inner text into ErgeFilterBean, so the bean's fields
                        // must match the inner object, not the envelope.
                        JSONObject jsonData = new JSONObject(new String(responseBody));
                        String data = jsonData.getString("data");
                        Gson gson = new Gson();
                        ErgeFilterBean bean = gson.fromJson(data, ErgeFilterBean.class);
                        listener.onEnd(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Failure from the server or the network becomes a null result for the
                    // listener.
                    listener.onEnd(null);
                }
            });
        }
    }

    @Override
    public void loadJsonData(String url, RequestParams params, LoadJsonListener listener) {
        
    }

}
