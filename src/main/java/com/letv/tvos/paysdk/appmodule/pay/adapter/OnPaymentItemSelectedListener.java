/*
 * Callback for a focused payment row, with the same arguments as an AdapterView item selection.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.view.View;
import android.widget.AdapterView;

public interface OnPaymentItemSelectedListener {

	/**
	 * A payment row got the focus.
	 */
	void onPaymentItemSelected(AdapterView<?> parent, View view, int position, long id);
}
