/*
 * The identity check keeps a late dismissal of an older dialog from clearing the field after a
 * newer one has replaced it.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.content.DialogInterface;

/**
 * Forgets the VIP screen's loading dialog once it is gone.
 */
class VipLoadingDialogListener implements DialogInterface.OnDismissListener {

	private final VipChooseActivity activity;

	VipLoadingDialogListener(VipChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.loadingDialog == dialog) {
			activity.loadingDialog = null;
		}
	}
}
