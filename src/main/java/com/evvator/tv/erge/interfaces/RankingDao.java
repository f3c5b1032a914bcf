/*
 * The int type picks the list, and RankingDaoImpl sends it unchanged as the request's "type"
 * parameter.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.VideoBean;

/**
 * Loads a ranking list (week or all time, by the config types).
 */
public interface RankingDao {
	void loadRanking(int type, LoadRankingListener listener);

	interface LoadRankingListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(VideoBean[] beans);
	}
}
