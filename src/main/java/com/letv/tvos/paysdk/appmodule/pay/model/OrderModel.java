/*
 * Public fields with no logic; both stay null until something assigns them.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

/**
 * The server's answer to a pay request: the order and, for a scanned payment, the address the QR
 * code holds.
 */
public class OrderModel {
	public String orderNumber;
	public String payUrl;
}
