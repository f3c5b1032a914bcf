/*
 * The network DAOs read their urls from Constant.CONFIGBEAN and send a null url while it is unset,
 * so their loads depend on a config being in place.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.ConfigBean;

/**
 * Loads the G0 config and caches it for the next start; a failed load answers the cached one.
 */
public interface ConfigDao {
	void loadConfig(LoadConfigListener listener);

	interface LoadConfigListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(ConfigBean bean);
	}
}
