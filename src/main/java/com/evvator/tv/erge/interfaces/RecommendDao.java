/*
 * Carousel loading; the delivered list keeps the server's order.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.RecommendBean;

import java.util.List;

/**
 * Loads the pictures of the home carousel.
 */
public interface RecommendDao {
	void loadRecommend(LoadRecommendListener listener);

	interface LoadRecommendListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(List<RecommendBean> list);
	}
}
