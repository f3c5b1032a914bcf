/*
 * Pairs a payment type with its row index and the row's name label, so that a focused row's tag
 * tells which payment it shows.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.widget.TextView;

import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;

/**
 * Tag of a payment row.
 */
public class PaymentItemHolder {
	public PaymentModel paymentModel;
	public int position;
	public TextView name;

	public PaymentItemHolder(PaymentModel paymentModel, int position) {
		this.paymentModel = paymentModel;
		this.position = position;
	}
}
