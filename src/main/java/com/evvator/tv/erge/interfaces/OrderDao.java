/*
 * Creates a VIP order. The pay channel name and month count go to the implementation, and onEnd
 * delivers the created order.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.Order;

/**
 * Creates a VIP order of some months for a pay channel.
 */
public interface OrderDao {
	void loadOrderDao(String channel, int month, LoadOrderDaoListener listener);

	interface LoadOrderDaoListener {
		void onStart();

		/** Gets null when the load fails. */
		void onEnd(Order order);
	}
}
