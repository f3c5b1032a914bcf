/*
 * Reports the give-up through the shared pay callback, when one is set, with the cashier's order
 * model, then finishes the cashier in either case.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.tvos.paysdk.PaySdkManager;
import com.letv.tvos.paysdk.constant.ErrorEnum;

/**
 * Leaving the cashier gives the payment up (6000) and closes it.
 */
class ExitDialogCallback implements ExitConfirmDialog.OnExitListener {

	private final PayHomeActivity activity;

	ExitDialogCallback(PayHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExit() {
		if (null != PaySdkManager.getPayCallback()) {
			PaySdkManager.getPayCallback().onPayFailure(activity.paramsModel, ErrorEnum.CODE_6000.getLocalErrorCode());
		}
		activity.finish();
	}
}
