/*
 * Fetches one ranking list. The int type goes out as the "type" query parameter, and HttpHelper's
 * parsed array, null included, is passed to the listener unchanged after onStart.
 */
package com.evvator.tv.erge.impl;

import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.RankingDao;
import com.loopj.android.http.RequestParams;

/**
 * GET config topDataUrl?type={config top_type_week or top_type_history}
 * <br>answer: {"errorCode":0,"data":[VideoBean]}, best first.
 */
public class RankingDaoImpl implements RankingDao {

	@Override
	public void loadRanking(int type, final LoadRankingListener listener) {
		listener.onStart();
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getTopDataUrl();
		RequestParams params = new RequestParams();
		// The number is sent as text, so a type of 2 becomes "2".
		params.put("type", String.valueOf(type));
		HttpHelper.get(url, params, VideoBean[].class, new HttpHelper.Callback<VideoBean[]>() {
			@Override
			public void onEnd(VideoBean[] beans) {
				listener.onEnd(beans);
			}
		});
	}
}
