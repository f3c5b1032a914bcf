/*
 * Loads the app configuration cache-first, with entries keyed by the request URL in
 * SharedPreferences. A cached ConfigBean reaches the listener at once. A network fetch then runs
 * with no connectivity check, refreshes the cache on success and calls onEnd again only while
 * Constant.CONFIGBEAN is still null. On HTTP failure the cached copy, possibly null, is delivered
 * under the same condition.
 */
package com.belnomex.bevatv.json;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.ConfigBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigJsonRequest implements BaseJsonRequest {

    @Override
    public void loadJsonData(String url, final LoadJsonListener listener) {

        // A null or empty url gives no callbacks.
        if (url != null && !TextUtils.isEmpty(url)) {
            listener.onStart();
            final SharedPreferences mSharedPreferences = SharedPreferencesUtils.getSharedPreferences(BaseApplication.getInstance());
            final Gson gson = new Gson();
            ConfigBean localConfigBean = getLocalConfigBean(url, mSharedPreferences);
            // With a cached copy the listener can be called twice: once here and once more from
            // onSuccess if Constant.CONFIGBEAN is still null when the response arrives.
            if (localConfigBean != null) {
                listener.onEnd(localConfigBean);
            }
            AsyncHttpClient client = new AsyncHttpClient();
            // Allows up to 3 retries with 5000 ms between attempts, where the other requests use
            // no pause.
            client.setMaxRetriesAndTimeout(3, 5000);
            client.setUserAgent(Constant.getUserAgent());
            client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
            client.addHeader("x-bv-version",String.valueOf(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
            client.get(url, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(
                                responseBody));
                        String jsonString = jsonObject.getString("data");
                        Logger.i("bevaTV3===", jsonString);
                        ConfigBean bean = gson.fromJson(jsonString,
                                ConfigBean.class);
                        // The parsed bean is re-serialised with Gson and stored under the url key
                        // via commit, which writes synchronously; only fields known to ConfigBean
                        // survive in the cache.
                        mSharedPreferences.edit()
                                .putString(url, gson.toJson(bean)).commit();
                        // Once Constant.CONFIGBEAN is set, a fresh response only updates the
                        // cache, which the next load then reads.
                        if (Constant.CONFIGBEAN == null) {
                            listener.onEnd(bean);
                        }
                    } catch (JSONException e) {
                        // A parse failure leaves the cache unchanged and sends no further onEnd.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    if (Constant.CONFIGBEAN == null) {
                        ConfigBean configBean = getLocalConfigBean(url,
                                mSharedPreferences);
                        listener.onEnd(configBean);
                    }

                }
            });
        }
    }

    @Override
    public void loadJsonData(String url, RequestParams params,
                             LoadJsonListener listener) {
        if (url != null && TextUtils.isEmpty(url)) {
        }
    }

    /**
     * Returns null when the url has no cached entry or an empty one; otherwise Gson rebuilds the
     * bean from the stored JSON.
     */
    private ConfigBean getLocalConfigBean(String url,
                                          SharedPreferences mSharedPreferences) {
        String configString = mSharedPreferences.getString(url, null);
        ConfigBean bean = null;
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(configString)) {
            bean = gson.fromJson(configString, ConfigBean.class);
        }
        return bean;
    }

}
