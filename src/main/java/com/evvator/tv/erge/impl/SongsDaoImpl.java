/*
 * Reuses RecentlyDaoImpl.loadPlaylist and keeps only the play list's video array, copied into an
 * ArrayList in server order.
 */
package com.evvator.tv.erge.impl;

import com.evvator.tv.erge.bean.RecentlyBean;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.interfaces.SongsDao;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The videos of a play list: the "item" of the play list answer (see RecentlyDaoImpl).
 */
public class SongsDaoImpl implements SongsDao {

	@Override
	public void loadSongsDao(int playlistId, final LoadSongsDaoListener listener) {
		listener.onStart();
		RecentlyDaoImpl.loadPlaylist(playlistId, new HttpHelper.Callback<RecentlyBean>() {
			@Override
			public void onEnd(RecentlyBean bean) {
				// A failed load and a play list without items both give null. An empty item array
				// gives an empty list.
				listener.onEnd(bean == null || bean.getItem() == null ? null
						: new ArrayList<VideoBean>(Arrays.asList(bean.getItem())));
			}
		});
	}
}
