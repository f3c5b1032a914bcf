/*
 * Unlike the other loaders, this one has two ending callbacks. PhoneAppDaoImpl calls onEnd with a
 * fresh list, or onFail with the cached one after a failure.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.PhoneAppBean;

import java.util.List;

/**
 * Loads the phone apps shown on the app store's phone tab.
 */
public interface PhoneAppDao {
	void loadApp(LoadPhoneAppListener listener);

	interface LoadPhoneAppListener {
		void onStart();

		void onEnd(List<PhoneAppBean> beans);

		/** A failed load gets the list of the last good load, or null. */
		void onFail(List<PhoneAppBean> beans);
	}
}
