/*
 * Splash loading; onStart comes first, then onEnd carries the single splash recommendation.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.SplashRecommendBean;

/**
 * Loads the splash picture.
 */
public interface SplashRecommendDao {
	void loadSplash(SplashRecommendListener listener);

	interface SplashRecommendListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(SplashRecommendBean bean);
	}
}
