/*
 * Runs one server-side keyword search. The keyword goes out unchanged as the "keyword" parameter,
 * and the parsed array, or null, goes straight to the listener after onStart. Saving the keyword
 * locally is a separate SearchRecordDao call.
 */
package com.evvator.tv.erge.impl;

import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.SearchDao;
import com.loopj.android.http.RequestParams;

/**
 * GET config searchUrl?keyword={text}
 * <br>answer: {"errorCode":0,"data":[VideoBean]}, the videos whose name holds the keyword.
 */
public class SearchDaoImpl implements SearchDao {

	@Override
	public void loadSearch(String keyword, final LoadSearchListener listener) {
		listener.onStart();
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getSearchUrl();
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		HttpHelper.get(url, params, VideoBean[].class, new HttpHelper.Callback<VideoBean[]>() {
			@Override
			public void onEnd(VideoBean[] beans) {
				listener.onEnd(beans);
			}
		});
	}
}
