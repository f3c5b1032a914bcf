/*
 * Provides two app-wide prompts: a long-duration bottom toast built from text or a string
 * resource, and a blocking loading dialog that closes on any key.
 */
package com.evvator.tv.erge.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belnomex.bevatv.ui.BevaBottomToast;
import com.evvator.tv.erge.R;

/**
 * Only one progress dialog is tracked at a time; showing another first closes the earlier one.
 */
public class PromptManager {

	private static Dialog dialog;

	/**
	 * 在底部以提示条显示文字信息
	 * 
	 * @param mContext
	 * @param message
	 */
	public static void showBottomMessage(Context mContext, String message) {
		BevaBottomToast toast = new BevaBottomToast(mContext);
		toast.setText(message);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	public static void showBottomMessage(Context mContext, int resId) {
		// A null context is skipped silently, since the resource lookup needs it; the String
		// overload has no such check.
		if (mContext != null) {
			showBottomMessage(mContext, mContext.getResources().getString(resId));
		}
	}

	/**
	 * 显示加载对话框
	 */
	public static void showProgressDialog(Context context) {
		// With a null context nothing happens, and any existing dialog stays open.
		if (context != null) {
			closeProgressDialog();
			dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(R.layout.dialog_progress_layout);
			dialog.show();
			// The first key event of any kind, down or up, closes the dialog. Returning true
			// consumes it, so Back does not also reach the activity underneath.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					closeProgressDialog();
					return true;
				}
			});
		}
	}

	/**
	 * 关闭加载对话框
	 */
	public static void closeProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public interface DialogListerner {
		public void open();

		public void close();

	}

}
