/*
 * Fetches the app store's recommended and hot app groups in a single request and passes the parsed
 * AppGroupBean to the listener, or null on any failure. The AppBeans inside it are the ones
 * Downloader and DownloadResultDao work with.
 */
package com.evvator.tv.erge.impl;

import com.evvator.tv.erge.bean.AppGroupBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.AppDao;

/**
 * GET config androidAppstoreRecommendUrl
 * <br>answer: {"errorCode":0,"data":{recommend:[AppBean], hot_apps:[AppBean]}}; an AppBean is
 * {appid, name, logo, package_name, url (the apk), md5 (of the apk, may be empty)}.
 */
public class AppDaoImpl implements AppDao {

	@Override
	public void loadApp(final LoadAppListener listener) {
		listener.onStart();
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getAndroidAppstoreRecommendUrl();
		HttpHelper.get(url, null, AppGroupBean.class, new HttpHelper.Callback<AppGroupBean>() {
			@Override
			public void onEnd(AppGroupBean bean) {
				listener.onEnd(bean);
			}
		});
	}
}
