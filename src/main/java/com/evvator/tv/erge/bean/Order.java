/*
 * Holds an order number and its notify address as strings.
 */
package com.evvator.tv.erge.bean;

/**
 * A VIP order: its number and the address the payment notifies.
 */
public class Order {
	/**
	 * Both are kept as received; nothing here validates them.
	 */
	private String orderno;
	private String notify_url;

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
}
