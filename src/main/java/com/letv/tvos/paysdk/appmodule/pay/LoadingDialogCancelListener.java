/*
 * Android calls onCancel when the dialog is cancelled, not on a plain dismiss, so closing the
 * dialog after a reply does not finish the cashier. The code given at construction goes to
 * onPayFailure unchanged.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.content.DialogInterface;

import com.letv.tvos.paysdk.PaySdkManager;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;

/**
 * Back on the loading dialog gives the payment up: the caller hears the code and the cashier
 * closes.
 */
class LoadingDialogCancelListener implements DialogInterface.OnCancelListener {

	private final PayHomeActivity activity;
	private final BaseParamsModel model;
	private final int code;

	LoadingDialogCancelListener(PayHomeActivity activity, BaseParamsModel model, int code) {
		this.activity = activity;
		this.model = model;
		this.code = code;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (null != PaySdkManager.getPayCallback()) {
			PaySdkManager.getPayCallback().onPayFailure(model, code);
		}
		activity.finish();
	}
}
