/*
 * Shows long-duration bottom toasts and a single progress dialog that any key press closes.
 */
package com.belnomex.bevatv.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belnomex.bevatv.ui.BevaBottomToast;
import com.evvator.tv.erge.R;

public class PromptManager {
	private static Dialog dialog = null;

	public static void showBottomMessage(Context context, String msg) {
		BevaBottomToast toast = new BevaBottomToast(context);
		toast.setText(msg);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Resolves the resource id to text and does nothing for a null context; the String overload
	 * has no such check.
	 */
	public static void showBottomMessage(Context context, int msgId) {
		if (context != null) {
			showBottomMessage(context, context.getResources().getString(msgId));
		}
	}

	public static void showProgressDialog(Context context) {
		if (context != null) {
			// Closing first means the static field tracks at most one progress dialog at a time.
			closeProgressDialog();
			dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(R.layout.dialog_progress_layout);
			dialog.show();
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Every key event, whether down or up, closes the dialog, and returning true
					// consumes it.
					closeProgressDialog();
					return true;
				}
			});
		}
	}

	public static void closeProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
