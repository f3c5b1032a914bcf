/*
 * Fetches the albums of one category by sending its id as a query parameter. The listener gets the
 * parsed array, or null when the config is missing, the request fails, errorCode isn't 0 or the
 * data doesn't parse.
 */
package com.evvator.tv.erge.impl;

import com.evvator.tv.erge.bean.AlbumBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.AlbumsDao;
import com.loopj.android.http.RequestParams;

/**
 * GET config packageDataUrl?id={category id}
 * <br>answer: {"errorCode":0,"data":[{id, name}]}, the albums of the category; an album's id is
 * the id of its play list (SongsDao loads it).
 */
public class AlbumsDaoImpl implements AlbumsDao {

	@Override
	public void loadAlbumsDao(int id, final LoadAlbumsDaoListener listener) {
		listener.onStart();
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getPackageDataUrl();
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		HttpHelper.get(url, params, AlbumBean[].class, new HttpHelper.Callback<AlbumBean[]>() {
			@Override
			public void onEnd(AlbumBean[] beans) {
				listener.onEnd(beans);
			}
		});
	}
}
