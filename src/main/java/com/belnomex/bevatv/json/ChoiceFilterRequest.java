/*
 * Follows the same request flow as CategoryRequest and also produces a CategoryBean from the
 * response's "data" object: onStart, a connectivity check, a GET with client headers, then onEnd
 * with the bean, or with null on HTTP failure.
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.CategoryBean;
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

public class ChoiceFilterRequest implements BaseJsonRequest{

	@Override
	public void loadJsonData(String url, final LoadJsonListener listener) {
		// A null or empty url triggers no callbacks at all.
		if (url != null && !TextUtils.isEmpty(url)) {
			listener.onStart();
			if (NetUtil.checkNetWork(BaseApplication.getInstance())) {
				AsyncHttpClient client = new AsyncHttpClient();
				// Allows up to 3 retries, with a pause of 0 ms between attempts.
				client.setMaxRetriesAndTimeout(3, 0);
				client.setUserAgent(Constant.getUserAgent());
				client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
				client.addHeader("x-bv-version", String.valueOf(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
				client.get(url, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							// Parsing errors are caught and printed and onEnd is then skipped, so
							// a caller cannot count on onEnd following every onStart.
							JSONObject jsonObject = new JSONObject(new String(responseBody));
							String jsonString = jsonObject.getString("data");
							Gson gson = new Gson();
							CategoryBean bean = gson.fromJson(jsonString, CategoryBean.class);
							listener.onEnd(bean);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// The error and status are dropped; null is the only failure signal.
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
