/*
 * Groups the card number and password fields so that code holding the tag can reach both.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.widget.EditText;

/**
 * Tag of the card fields of the card payment; they show no focus frame.
 */
public class PaymentCardHolder {
	public EditText cardNumber;
	public EditText cardPassword;
}
