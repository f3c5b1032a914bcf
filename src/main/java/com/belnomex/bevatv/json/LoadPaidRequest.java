/*
 * Posts a request for the paid albums and returns a List of PaidAlbumBean to a LoadJsonListener,
 * backed by a SharedPreferences cache keyed by URL. A response that parses and has a non-empty
 * data list is stored and delivered. An unparseable response, an empty list, or a failed request
 * instead delivers whatever getLocalPaidData finds in the cache, which may be null. Only the
 * three-argument overload does any work, and only when NetUtil reports a network. Unlike the
 * "data" loaders, the whole body is parsed as PaidDataBean.
 */
package com.belnomex.bevatv.json;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.PaidAlbumBean;
import com.belnomex.bevatv.bean.PaidDataBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class LoadPaidRequest implements BaseJsonRequest {

    @Override
    public void loadJsonData(String url, LoadJsonListener listener) {
        
    }

    @Override
    public void loadJsonData(final String url, RequestParams params, final LoadJsonListener listener) {
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        listener.onStart();
        // The preferences are obtained before the request so that the callback can write to them.
        final SharedPreferences mSharedPreferences = SharedPreferencesUtils
                .getSharedPreferences(BaseApplication.getInstance());
        Logger.i(LoadPaidRequest.class, "获取已支付专辑" + url);
        if (NetUtil.checkNetWork(BaseApplication.getInstance())) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.setMaxRetriesAndTimeout(3, 0);
            client.setUserAgent(Constant.getUserAgent());
            client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
            client.addHeader("x-bv-version",
                    String.valueOf(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Gson gson = new Gson();
                    PaidDataBean paidDataBean;
                    try {
                        // The whole body maps onto PaidDataBean; a JsonParseException, which also
                        // covers malformed JSON, is turned into null so the cache fallback below
                        // handles it.
                        paidDataBean = gson.fromJson(new String(responseBody), PaidDataBean.class);
                    } catch (JsonParseException e) {
                        paidDataBean = null;
                    }
                    // A response is accepted only if it parsed, has a data list, and that list has
                    // at least one entry; an empty list, for example, leaves the cache as it was
                    // and the older entry is returned instead.
                    if (paidDataBean != null && paidDataBean.getData() != null && paidDataBean.getData().size() > 0) {
                        // Stores the re-serialized bean under the URL alone, so posts with
                        // different params to one URL share an entry; commit writes synchronously
                        // on the callback thread.
                        mSharedPreferences.edit().putString(url, gson.toJson(paidDataBean)).commit();
                        listener.onEnd(paidDataBean.getData());
                    } else {
                        listener.onEnd(getLocalPaidData(url));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed request falls back to the last list cached for this URL, or to null
                    // if none was ever stored.
                    listener.onEnd(getLocalPaidData(url));
                }
            });
        }
    }

    /**
     * Reads the cached PaidDataBean JSON for a URL and returns its data list. It returns null when
     * nothing has been stored yet; for example, after a successful response with two albums, this
     * method later returns the same two items.
     */
    private List<PaidAlbumBean> getLocalPaidData(String url) {
        List<PaidAlbumBean> list = null;
        final SharedPreferences mSharedPreferences = SharedPreferencesUtils
                .getSharedPreferences(BaseApplication.getInstance());
        String paidJson = mSharedPreferences.getString(url, null);
        // isEmpty also covers the null default returned when the key is absent.
        if (!TextUtils.isEmpty(paidJson)) {
            Gson gson = new Gson();
            PaidDataBean paidDataBean = gson.fromJson(paidJson, PaidDataBean.class);
            list = paidDataBean.getData();
        }
        return list;
    }

}
