/*
 * Loads the phone-app list over HTTP and keeps the last good answer in ACache, so a failed load
 * can still give the listener an older list. onStart runs before the request. In the callback, a
 * result array goes to onEnd and also replaces the cache. A null result sends the cached list, or
 * null, to onFail.
 */
package com.evvator.tv.erge.impl;

import com.alibaba.fastjson.JSON;
import com.evvator.apps.mobile.bevaframework.base.BaseApplication;
import com.evvator.tv.erge.bean.PhoneAppBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.PhoneAppDao;
import com.evvator.tv.erge.util.ACache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GET config mobileAppRecommendUrl
 * <br>answer: {"errorCode":0,"data":[{name, logo, recommend_pic}]}. A good list is cached in
 * ACache under "phoneapp"; a failed load gets that cached list through onFail.
 */
public class PhoneAppDaoImpl implements PhoneAppDao {
	/**
	 * ACache turns this key into a file named by its hashCode, so a new key value no longer finds
	 * lists cached under the old one.
	 */
	private static final String CACHE_KEY = "phoneapp";

	@Override
	public void loadApp(final LoadPhoneAppListener listener) {
		listener.onStart();
		// Constant.CONFIGBEAN is checked so an unset config passes a null url on instead of
		// throwing here.
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getMobileAppRecommendUrl();
		HttpHelper.get(url, null, PhoneAppBean[].class, new HttpHelper.Callback<PhoneAppBean[]>() {
			@Override
			public void onEnd(PhoneAppBean[] beans) {
				ACache cache = ACache.get(BaseApplication.getInstance());
				// Only null counts as failure; an empty array is a success and overwrites the
				// cache with "[]".
				if (beans != null) {
					cache.put(CACHE_KEY, JSON.toJSONString(beans));
					// The copy gives the listener a resizable list rather than the fixed-size
					// Arrays.asList view.
					listener.onEnd(new ArrayList<PhoneAppBean>(Arrays.asList(beans)));
				} else {
					String cached = cache.getAsString(CACHE_KEY);
					listener.onFail(cached == null ? null : JSON.parseArray(cached, PhoneAppBean.class));
				}
			}
		});
	}
}
