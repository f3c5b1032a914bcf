/*
 * Sends one statistics hit with the device details and the screen size. Only the envelope matters:
 * any answer with errorCode 0 counts as success. A missing statUrl, a network failure, another
 * code or bad JSON calls onFailure. This method never calls onStart.
 */
package com.evvator.tv.erge.impl;

import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.AnalysisDao;
import com.loopj.android.http.RequestParams;

/**
 * GET config statUrl?channel&version&device&mac&random&width&height (screen in dp)
 * <br>answer: {"errorCode":0}; errorCode 0 is a success.
 */
public class AnalysisDaoImpl implements AnalysisDao {

	@Override
	public void analysis(String channel, String version, String device, String mac, String random, int width,
			int height, final AnalysisListener listener) {
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getStatUrl();
		RequestParams params = new RequestParams();
		params.put("channel", channel);
		params.put("version", version);
		params.put("device", device);
		params.put("mac", mac);
		params.put("random", random);
		params.put("width", String.valueOf(width));
		params.put("height", String.valueOf(height));
		HttpHelper.getData(url, params, new HttpHelper.DataCallback() {
			@Override
			public void onData(String data) {
				// getData gives "" rather than null for a successful answer with no data, so such
				// an answer still calls onSuccess.
				if (data != null) {
					listener.onSuccess();
				} else {
					listener.onFailure();
				}
			}
		});
	}
}
