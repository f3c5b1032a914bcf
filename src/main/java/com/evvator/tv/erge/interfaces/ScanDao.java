/*
 * Each load asks the server for a fresh code pair, and ScanDaoImpl passes it on unchanged.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.Scan;

/**
 * Loads the login QR codes.
 */
public interface ScanDao {
	void loadScan(LoadScanListener listener);

	interface LoadScanListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(Scan scan);
	}
}
