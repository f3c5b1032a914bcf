/*
 * Loads the carousel list and turns HttpHelper's array into an ArrayList in server order, with
 * onStart sent before the request.
 */
package com.evvator.tv.erge.impl;

import com.evvator.tv.erge.bean.RecommendBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.RecommendDao;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * GET config androidBannerRecommendUrl
 * <br>answer: {"errorCode":0,"data":[{recommend_type, recommend_title, recommend_pic,
 * recommend_href, item_info:{id, playlist_id}}]}, in carousel order.
 */
public class RecommendDaoImpl implements RecommendDao {

	@Override
	public void loadRecommend(final LoadRecommendListener listener) {
		listener.onStart();
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getAndroidBannerRecommendUrl();
		HttpHelper.get(url, null, RecommendBean[].class, new HttpHelper.Callback<RecommendBean[]>() {
			@Override
			public void onEnd(RecommendBean[] beans) {
				// A null array stays null, so the listener can tell a failed load from an empty
				// carousel, which arrives as an empty list.
				listener.onEnd(beans == null ? null : new ArrayList<RecommendBean>(Arrays.asList(beans)));
			}
		});
	}
}
