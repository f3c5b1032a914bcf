/*
 * Clears the activity's field only while it still points at this dialog, so a newer loading dialog
 * shown in the meantime is not forgotten when an older one is dismissed.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.content.DialogInterface;

import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;

/**
 * Forgets the cashier's loading dialog once it is gone.
 */
class LoadingDialogListener implements DialogInterface.OnDismissListener {

	private final PayHomeActivity activity;

	LoadingDialogListener(PayHomeActivity activity, BaseParamsModel model) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.loadingDialog == dialog) {
			activity.loadingDialog = null;
		}
	}
}
