/*
 * Creates an order from a url the caller has already built. The type argument tells the
 * implementation album or VIP, and onEnd carries the order.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.domy.pay.DomyOrder;

/**
 * Creates a DAMAI cash-pay order from a ready order url; type 1 is an album, 2 VIP.
 */
public interface DomyOrderDao {
	void loadDomyOrderDao(String url, int type, LoadDomyOrderDaoListener listener);

	interface LoadDomyOrderDaoListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(DomyOrder order);
	}
}
