/*
 * The result bean holds the play list's id, name and video items. SongsDao loads the same list but
 * returns only the items.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.RecentlyBean;

/**
 * Loads one play list with its videos (the new and the hot lists).
 */
public interface RecentlyDao {
	void loadRecently(int playlistId, LoadRecentlyListener listener);

	interface LoadRecentlyListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(RecentlyBean bean);
	}
}
