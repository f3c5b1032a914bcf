/*
 * Builds and shows a modal exit dialog with a QR code for the app link, and passes remote-control
 * key presses to the caller's listener. The dialog sits in one static field, so each
 * showExitDialog call replaces the earlier reference and closeExitDialog acts only on the latest
 * one. The dialog never closes itself on a key; the caller decides what Back does.
 */
package com.evvator.tv.erge.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.belnomex.bevatv.utils.EncodingHandler;
import com.google.zxing.WriterException;
import com.evvator.apps.mobile.bevaframework.util.DensityManager;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.constant.Constant;

import java.io.IOException;

public class ExitManger {
	/**
	 * Latest exit dialog; null until the first show call.
	 */
	private static Dialog dialog;

	/**
	 * 显示退出对话框
	 * @param context
	 * @param listener 
	 */
	public static void showExitDialog(final Context context,final ExitDialoglistener listener) {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_exit_layout);
		dialog.setCancelable(false);
		ImageView erWeiMa1 = (ImageView) dialog.findViewById(R.id.scanIv);
		int width = context.getResources().getDimensionPixelOffset(R.dimen.exit_dialog_img_width);
		context.getResources().getDimensionPixelOffset(R.dimen.exit_dialog_img_height);
		final int finalWidth = DensityManager.dip2px(context, width);
		// If QR generation fails, the stack trace is printed and the dialog still opens, with the
		// image view showing its layout default.
		try {
			Bitmap bitmap1 = EncodingHandler.createQRCode(context,
					Constant.getBevaAppUrl(), finalWidth);
			erWeiMa1.setImageBitmap(bitmap1);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only ACTION_DOWN is reported, so the listener hears each press once and not
				// again on release. Returning false leaves the event to default handling, which
				// does not close the dialog on Back because it is non-cancelable.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					listener.exitDialog();
				} else if (keyCode != KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					listener.onOtherKeyPress();
				}
				return false;
			}
		});
		dialog.show();
	}
	
	/**
	 * 关闭对话框
	 */
	public static void closeExitDialog() {
		// Does nothing if no dialog was ever shown or it is already gone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static interface ExitDialoglistener {
		public void exitDialog();

		public void onOtherKeyPress();
	}
}
