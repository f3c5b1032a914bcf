/*
 * The view takes the real focus before focusView moves to it, so the frame follows the focus; the
 * 2 is passed through unchanged.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.view.View;

/**
 * Gives the first selected payment row the focus and the frame once the cashier is laid out.
 */
class FocusRunnable implements Runnable {

	private final PayHomeActivity activity;
	private final View view;

	FocusRunnable(PayHomeActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		view.requestFocus();
		activity.focusView.moveFocusTo(view, 2);
	}
}
