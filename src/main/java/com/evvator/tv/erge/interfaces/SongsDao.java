/*
 * Gives a list view of one play list's videos, loaded by the same request RecentlyDao uses.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.VideoBean;

import java.util.List;

/**
 * Loads the videos of one play list.
 */
public interface SongsDao {
	void loadSongsDao(int playlistId, LoadSongsDaoListener listener);

	interface LoadSongsDaoListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(List<VideoBean> list);
	}
}
