/*
 * Fetches a response as text from the given api string through HttpSyncUtils and, when asked, maps
 * it with Gson to an instance of the passed class. Both fetch methods return null when their
 * network check fails.
 */
package com.belnomex.bevatv.net;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.NetUtil;
import com.google.gson.Gson;

public class BaseHttpRequest<T> {

	/**
	 * Returns null without a fetch when no network is reported, and also when the response is
	 * empty.
	 */
	public T getDataBean(String api, Class<T> clazz) {
		T t = null;
		if (NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			Logger.d("devTv3==", "getDataBean");
			String result = HttpSyncUtils.get(api);
			t = parseJson(result, clazz);
		}
		return t;
	}

	/**
	 * get data from api
	 *
	 * @param api
	 * @return result from remote server, or null when the network check fails
	 */

	public String getDataResult(String api) {
		if (!NetUtil.checkNetWork(BaseApplication.getInstance())) {
			return null;
		}
		return HttpSyncUtils.get(api);
	}

	public T parseJson(String result, Class<T> clazz) {
		T t = null;
		// Null or empty text yields null, so Gson is never handed an empty body.
		if (!TextUtils.isEmpty(result)) {
			Gson gson = new Gson();
			t = gson.fromJson(result, clazz);
		}
		return t;
	}
}
