/*
 * AnalysisUtil's getters supply the channel, version, device, mac and random arguments. The
 * listener learns the outcome through onSuccess or onFailure.
 */
package com.evvator.tv.erge.interfaces;

/**
 * Reports this box (channel, version, device, mac, install id, screen size in dp) to the
 * statistics address.
 */
public interface AnalysisDao {
	void analysis(String channel, String version, String device, String mac, String random, int width,
			int height, AnalysisListener listener);

	interface AnalysisListener {
		void onFailure();

		void onSuccess();
	}
}
