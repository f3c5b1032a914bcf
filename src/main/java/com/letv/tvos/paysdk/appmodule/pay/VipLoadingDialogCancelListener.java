/*
 * Cancelling the dialog, by back or an outside touch, runs the activity's own back handling, so
 * both ways out behave the same.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.content.DialogInterface;

/**
 * Back on the loading dialog leaves the VIP screen as back on the screen does.
 */
class VipLoadingDialogCancelListener implements DialogInterface.OnCancelListener {

	private final VipChooseActivity activity;

	VipLoadingDialogCancelListener(VipChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.onBackPressed();
	}
}
