/*
 * Server-side search. The keyword is sent unchanged, and saving it is a separate SearchRecordDao
 * call.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.VideoBean;

/**
 * Searches videos by keyword.
 */
public interface SearchDao {
	void loadSearch(String keyword, LoadSearchListener listener);

	interface LoadSearchListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(VideoBean[] beans);
	}
}
