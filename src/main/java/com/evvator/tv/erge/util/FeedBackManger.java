/*
 * Builds a new dialog whose only content is an image view holding a QR code of the configured app
 * address, then shows it at once. The code is 240 dp converted to pixels for the screen. A failed
 * encoding only prints the stack trace, so the dialog still opens with an empty image.
 */
package com.evvator.tv.erge.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belnomex.bevatv.utils.EncodingHandler;
import com.evvator.apps.mobile.bevaframework.util.DensityManager;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.constant.Constant;
import com.google.zxing.WriterException;

import java.io.IOException;

/**
 * The feedback dialog: the QR code of the phone app (config bevaAppUrl), where feedback is
 * given. Back closes it.
 */
public class FeedBackManger {
	/**
	 * Holds the last dialog built; each call replaces it with a new one.
	 */
	private static Dialog dialog;

	public static void showLoginDialog(Context context) {
		dialog = new Dialog(context, R.style.dialog);
		ImageView scanIv = new ImageView(context);
		try {
			Bitmap bitmap = EncodingHandler.createQRCode(context, Constant.getBevaAppUrl(),
					DensityManager.dip2px(context, 240));
			scanIv.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dialog.setContentView(scanIv);
		dialog.show();
	}
}
