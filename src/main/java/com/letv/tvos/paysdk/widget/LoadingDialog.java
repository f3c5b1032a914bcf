/*
 * A dialog whose only content is a progress bar; the given listener runs whenever the dialog is
 * dismissed, including by a back-key cancel.
 */
package com.letv.tvos.paysdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/**
 * A progress circle over the screen while a payment is under way; back cancels it.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, DialogInterface.OnDismissListener listener) {
		super(context);
		setContentView(new ProgressBar(context));
		setOnDismissListener(listener);
	}
}
