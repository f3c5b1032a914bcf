/*
 * Fetches the price of a VIP or album order from a url the caller has already built, and passes
 * the parsed DomyOrder, or null on failure, to the listener. type plays no part in the request and
 * appears only in the log line.
 */
package com.evvator.tv.erge.impl;

import android.util.Log;

import com.evvator.domy.pay.DomyOrder;
import com.evvator.tv.erge.interfaces.DomyOrderDao;

/**
 * GET the order url the screen built (.../order/device/myboxVipOrder?devcode&t&version&open_month&sum
 * for VIP, type 2; .../order/device/myboxErgeAlbumOrder?devcode&t&version&item_code&sum for an
 * album, type 1)
 * <br>answer: {"errorCode":0,"data":{cashAmt (fen), chargingDuration, appendAttr}}.
 */
public class DomyOrderDaoImpl implements DomyOrderDao {
	private static final String TAG = "DomyOrderDaoImpl";

	@Override
	public void loadDomyOrderDao(String url, final int type, final LoadDomyOrderDaoListener listener) {
		listener.onStart();
		HttpHelper.get(url, null, DomyOrder.class, new HttpHelper.Callback<DomyOrder>() {
			@Override
			public void onEnd(DomyOrder order) {
				Log.i(TAG, "type " + type + " order " + order);
				listener.onEnd(order);
			}
		});
	}
}
