/*
 * Loads the home category list from the config's package url with no parameters. HttpHelper's
 * parsed array, or null, goes straight to the listener after onStart.
 */
package com.evvator.tv.erge.impl;

import com.evvator.tv.erge.bean.ResourcesBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.ResourcesDao;

/**
 * GET config packageDataUrl
 * <br>answer: {"errorCode":0,"data":[{id:"12", name}]}, the categories (packages) of the home
 * bottom row; id is a number in text.
 */
public class ResourcesDaoImpl implements ResourcesDao {

	@Override
	public void loadCaterory(final LoadCateroryListener listener) {
		listener.onStart();
		// An unset config yields a null url here instead of throwing.
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getPackageDataUrl();
		HttpHelper.get(url, null, ResourcesBean[].class, new HttpHelper.Callback<ResourcesBean[]>() {
			@Override
			public void onEnd(ResourcesBean[] beans) {
				listener.onEnd(beans);
			}
		});
	}
}
