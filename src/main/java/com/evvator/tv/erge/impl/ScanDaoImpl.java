/*
 * Requests a fresh pair of login code texts from the config's uuid url. The parsed Scan, or null,
 * goes unchanged to the listener after onStart. New codes need a new call once their expire
 * seconds have passed.
 */
package com.evvator.tv.erge.impl;

import com.evvator.tv.erge.bean.Scan;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.ScanDao;

/**
 * GET config uuidUrl
 * <br>answer: {"errorCode":0,"data":{scan, scanErge, expire}}: the texts of the two login QR
 * codes and their life in seconds. The answer's cookies make the session that the login check
 * (AccountDaoImpl) reads once a phone has scanned.
 */
public class ScanDaoImpl implements ScanDao {

	@Override
	public void loadScan(final LoadScanListener listener) {
		listener.onStart();
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getUuidUrl();
		HttpHelper.get(url, null, Scan.class, new HttpHelper.Callback<Scan>() {
			@Override
			public void onEnd(Scan scan) {
				listener.onEnd(scan);
			}
		});
	}
}
