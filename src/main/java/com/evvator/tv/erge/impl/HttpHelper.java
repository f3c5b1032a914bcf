/*
 * Wraps one shared AsyncHttpClient behind two entry points. getData unwraps the JSON envelope down
 * to the raw data text, and get builds on it by parsing that text into a bean with fastjson. Every
 * failure gives the same null result: a missing url, a network error, a non-zero errorCode or bad
 * JSON. Callers therefore only test for null. The client is created on first use and keeps
 * Constant.myCookieStore, which carries the login session into every request.
 */
package com.evvator.tv.erge.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evvator.tv.erge.constant.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * The one GET of the G0 DAOs. Every answer is a JSON envelope {"errorCode": 0, "data": ...};
 * errorCode 0 is success. Parameters go into the query string; the session lives in the cookies of
 * Constant.myCookieStore. Callbacks run on the looper of the calling thread.
 */
class HttpHelper {
	private static AsyncHttpClient mClient;

	interface DataCallback {
		/** The "data" text of a successful answer ("" when it has none), or null. */
		void onData(String data);
	}

	interface Callback<T> {
		/** The parsed "data", or null when the request, the errorCode or the parse fails. */
		void onEnd(T bean);
	}

	private static synchronized AsyncHttpClient client() {
		if (mClient == null) {
			mClient = new AsyncHttpClient();
			mClient.setCookieStore(Constant.myCookieStore);
		}
		return mClient;
	}

	/** An empty url (no config yet) fails at once. */
	static void getData(String url, RequestParams params, final DataCallback callback) {
		if (TextUtils.isEmpty(url)) {
			// Called straight away, before any request is made, so in this case the callback runs
			// before getData returns.
			callback.onData(null);
			return;
		}
		client().get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String data = null;
				try {
					JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));
					// A missing errorCode throws JSONException and ends in null, the same as a
					// failed request.
					if (json.getInt("errorCode") == 0) {
						// optString returns an object or array value as its JSON text, which get
						// then parses; an absent data field becomes "".
						data = json.optString("data", "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				callback.onData(data);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				callback.onData(null);
			}
		});
	}

	/** type may be a bean class or an array class such as VideoBean[].class. */
	static <T> void get(String url, RequestParams params, final Class<T> type, final Callback<T> callback) {
		getData(url, params, new DataCallback() {
			@Override
			public void onData(String data) {
				T bean = null;
				// Both null and "" skip parsing, so a successful answer without data also reaches
				// onEnd as null.
				if (!TextUtils.isEmpty(data)) {
					try {
						bean = JSON.parseObject(data, type);
					} catch (com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
					}
				}
				callback.onEnd(bean);
			}
		});
	}
}
