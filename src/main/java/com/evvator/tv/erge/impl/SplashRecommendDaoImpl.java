/*
 * Loads the single splash recommendation and passes the parsed bean straight to the listener after
 * onStart. A null bean can mean either a failed load or an answer without data, and this class
 * does not tell them apart.
 */
package com.evvator.tv.erge.impl;

import com.evvator.tv.erge.bean.SplashRecommendBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.SplashRecommendDao;

/**
 * GET config tvSplashRecommendUrl
 * <br>answer: {"errorCode":0,"data":{recommend_type, recommend_title, recommend_pic,
 * recommend_href, item_info:{id, playlist_id}}}; no data means no splash.
 */
public class SplashRecommendDaoImpl implements SplashRecommendDao {

	@Override
	public void loadSplash(final SplashRecommendListener listener) {
		listener.onStart();
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getTvSplashRecommendUrl();
		HttpHelper.get(url, null, SplashRecommendBean.class, new HttpHelper.Callback<SplashRecommendBean>() {
			@Override
			public void onEnd(SplashRecommendBean bean) {
				listener.onEnd(bean);
			}
		});
	}
}
