/*
 * The caller passes the preferences that hold the paid-album record so the implementation can mark
 * those albums. Unlike most listeners here, a failure gives an empty array rather than null.
 */
package com.evvator.tv.erge.interfaces;

import android.content.SharedPreferences;

import com.evvator.tv.erge.bean.ChargeAlbumBean;

/**
 * Loads the charge albums, those this DAMAI box paid for (kept in the preferences) marked paid.
 */
public interface ChargeAlbumsDao {
	void loadAlbumsDao(SharedPreferences preferences, LoadChargeAlbumsDaoListener listener);

	interface LoadChargeAlbumsDaoListener {
		void onStart();

		/** Gets an empty array when the load fails. */
		void onEnd(ChargeAlbumBean[] albumBeans);
	}
}
