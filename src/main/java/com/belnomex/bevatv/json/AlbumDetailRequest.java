/*
 * Fetches one JSON document by HTTP GET and delivers its "data" object to a listener as an
 * AlbumBean. loadJsonData calls onStart, checks connectivity, then sends the request with the
 * client headers; onSuccess parses the body and calls onEnd with the bean, and onFailure calls
 * onEnd with null.
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.AlbumBean;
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

public class AlbumDetailRequest implements BaseJsonRequest{

	@Override
	public void loadJsonData(String url, final LoadJsonListener listener) {
		Logger.i(AlbumDetailRequest.class, "拉取全部儿歌列表链接"+url);
		// A null or empty url returns at once without calling the listener.
		if (url != null && !TextUtils.isEmpty(url) ) {
			listener.onStart();
			// With no network, the listener gets onStart and no onEnd.
			if (NetUtil.checkNetWork(BaseApplication.getInstance())) {
				AsyncHttpClient client = new AsyncHttpClient();
				// Allows up to 3 retries with no pause between attempts.
				client.setMaxRetriesAndTimeout(3, 0);
				client.setUserAgent(Constant.getUserAgent());
				client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
				client.addHeader("x-bv-version", String.valueOf(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
				client.get(url, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							// A JSONException, such as a body without a "data" key, is only
							// printed, and onEnd is not called.
							JSONObject jsonObject = new JSONObject(new String(responseBody));
							String jsonString = jsonObject.getString("data");
							Gson gson = new Gson();
							AlbumBean bean = gson.fromJson(jsonString, AlbumBean.class);
							listener.onEnd(bean);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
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
