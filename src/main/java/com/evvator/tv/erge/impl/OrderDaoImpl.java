/*
 * Creates a VIP order by sending the channel and the number of months to the configured
 * vipOrderUrl, with the session cookies that HttpHelper's client carries. The listener gets the
 * parsed Order, or null on any failure, including a missing config.
 */
package com.evvator.tv.erge.impl;

import com.evvator.tv.erge.bean.Order;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.OrderDao;
import com.loopj.android.http.RequestParams;

/**
 * GET config vipOrderUrl?channel={UMENG_CHANNEL}&open_month={1, 3 or 12}, with the session cookies
 * <br>answer: {"errorCode":0,"data":{orderno, notify_url}}: a new unpaid VIP order of the
 * logged-in user.
 */
public class OrderDaoImpl implements OrderDao {

	@Override
	public void loadOrderDao(String channel, int month, final LoadOrderDaoListener listener) {
		listener.onStart();
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getVipOrderUrl();
		RequestParams params = new RequestParams();
		params.put("channel", channel);
		params.put("open_month", String.valueOf(month));
		HttpHelper.get(url, params, Order.class, new HttpHelper.Callback<Order>() {
			@Override
			public void onEnd(Order order) {
				listener.onEnd(order);
			}
		});
	}
}
