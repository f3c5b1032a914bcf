/*
 * Loads the categories with the usual onStart-then-onEnd callbacks; the array keeps the server's
 * order.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.ResourcesBean;

/**
 * Loads the categories of the home bottom row.
 */
public interface ResourcesDao {
	void loadCaterory(LoadCateroryListener listener);

	interface LoadCateroryListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(ResourcesBean[] beans);
	}
}
