/*
 * Fetches one play list by id. loadPlaylist builds the request so SongsDaoImpl can reuse it with
 * its own callback. loadRecently only adds onStart and passes the parsed RecentlyBean, or null,
 * straight through.
 */
package com.evvator.tv.erge.impl;

import com.evvator.tv.erge.bean.RecentlyBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.RecentlyDao;
import com.loopj.android.http.RequestParams;

/**
 * GET config playlistDataUrl?id={play list id}
 * <br>answer: {"errorCode":0,"data":{id, name, item:[VideoBean]}}; a VideoBean is {id, name,
 * fee_type (1 free), hot, isnew, icon_140x105:{url}, mp4_720p:{url, bcsurl}}.
 */
public class RecentlyDaoImpl implements RecentlyDao {

	/**
	 * Package-private so other DAOs here share the same url and "id" parameter. It calls no
	 * listener methods, so each caller sends its own onStart.
	 */
	static void loadPlaylist(int playlistId, HttpHelper.Callback<RecentlyBean> callback) {
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getPlaylistDataUrl();
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(playlistId));
		HttpHelper.get(url, params, RecentlyBean.class, callback);
	}

	@Override
	public void loadRecently(int playlistId, final LoadRecentlyListener listener) {
		listener.onStart();
		loadPlaylist(playlistId, new HttpHelper.Callback<RecentlyBean>() {
			@Override
			public void onEnd(RecentlyBean bean) {
				listener.onEnd(bean);
			}
		});
	}
}
