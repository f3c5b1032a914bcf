/*
 * Loads the TV app groups asynchronously. Callers get onStart first and the grouped result in
 * onEnd.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.AppGroupBean;

/**
 * Loads the TV apps of the app store.
 */
public interface AppDao {
	void loadApp(LoadAppListener listener);

	interface LoadAppListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(AppGroupBean bean);
	}
}
