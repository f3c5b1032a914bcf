/*
 * Posts login-poll parameters and returns a UserInfoBean to a LoadJsonListener, parsed from the
 * whole response body rather than a "data" member. Before each request it puts a new
 * PersistentCookieStore into the static Constant.userCookieStore and attaches it to the client, so
 * cookies the server sets are stored and left in that shared field for other code. onStart fires
 * first, and onEnd receives the bean or null. Unlike most loaders here, a missing network also
 * reports null right away.
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.UserInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.NetUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class LoginLoopRequest implements BaseJsonRequest {

    @Override
    public void loadJsonData(String url, LoadJsonListener listener) {

    }

    @Override
    public void loadJsonData(String url, RequestParams params, final LoadJsonListener listener) {
        // The null or empty URL check runs before onStart, so no callback is made in that case.
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        listener.onStart();
        if (NetUtil.checkNetWork(BaseApplication.getInstance())) {
            AsyncHttpClient client = new AsyncHttpClient();
            // Each call replaces the shared Constant.userCookieStore, so the most recent login
            // request's store is the one left in that field.
            Constant.userCookieStore = new PersistentCookieStore(BaseApplication.getInstance());
            client.setCookieStore(Constant.userCookieStore);
            // Three retries, with a zero-millisecond wait between them.
            client.setMaxRetriesAndTimeout(3, 0);
            client.setUserAgent(Constant.getUserAgent());
            client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
            client.addHeader("x-bv-version",String.valueOf( CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The full body is logged and then mapped onto UserInfoBean, with no envelope
                    // step.
                    String data = new String(responseBody);
                    Logger.i("bevaTV3====", data);
                    Gson gson = new Gson();
                    UserInfoBean userInfoBean = gson.fromJson(data, UserInfoBean.class);
                    listener.onEnd(userInfoBean);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A server or network failure reports null.
                    listener.onEnd(null);
                }
            });
        } else {
            // With no network, onEnd(null) is called at once, right after onStart, with no request
            // made.
            listener.onEnd(null);
        }
    }
}
