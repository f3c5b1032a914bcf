/*
 * Loads albums by category id. onStart is the first callback, and onEnd carries the resulting
 * array.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.AlbumBean;

/**
 * Loads the albums of one category.
 */
public interface AlbumsDao {
	void loadAlbumsDao(int id, LoadAlbumsDaoListener listener);

	interface LoadAlbumsDaoListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(AlbumBean[] albumBeans);
	}
}
