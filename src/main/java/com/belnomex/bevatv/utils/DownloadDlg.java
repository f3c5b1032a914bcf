/*
 * Shows a dialog with a RecommendBean's title, summary and thumbnail and asks for confirmation.
 * Confirm notifies the listener and then closes; cancel, Back and Escape only close. The dialog is
 * held in a static field, so closeDelDialog dismisses whichever one was shown last.
 */
package com.belnomex.bevatv.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.RecommendBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvator.tv.erge.R;

public class DownloadDlg {

	public interface DownloadListener {
		void onConfirmClick();
	}

	private static Dialog downloadDlg;

	public static void showDownloadDlg(Context mContext, final DownloadListener listener, 
			RecommendBean recommendBean) {
		downloadDlg = new Dialog(mContext, R.style.dialog);
		downloadDlg.setContentView(R.layout.dialog_download_layout);
		
		TextView mTitle = (TextView) downloadDlg.findViewById(R.id.tv_download_title_view);
		TextView mDes = (TextView) downloadDlg.findViewById(R.id.tv_download_des_view);
		Button confirmBtn = (Button) downloadDlg.findViewById(R.id.btn_download_confirm_view);
		Button cancelBtn = (Button) downloadDlg.findViewById(R.id.btn_download_cancel_view);
		ImageView logoView = (ImageView) downloadDlg.findViewById(R.id.iv_download_logo_view);
		
		// recommendBean must be non-null; its text is filled in before the dialog is shown.
		mTitle.setText(recommendBean.getTitle());
		mDes.setText(recommendBean.getSummary());

		ImageLoader imageLoader = ImageLoader.getInstance();
		// The Universal Image Loader singleton must be initialised before this call, or
		// displayImage throws. The image loads asynchronously, so the dialog shows without waiting
		// for it.
		imageLoader.displayImage(recommendBean.getImg_thumb(), logoView);
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onConfirmClick();
				closeDelDialog();
			}
		});
		// Cancel does not notify the listener, because the interface has only a confirm callback.
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeDelDialog();
			}
		});
		downloadDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						closeDelDialog();
						break;
					case KeyEvent.KEYCODE_ESCAPE:  //the same with key KEYCODE_BACK
						closeDelDialog();
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
		downloadDlg.show();
	}

	/**
	 * No-op when nothing has been shown yet or the dialog is already gone.
	 */
	public static void closeDelDialog() {
		if (downloadDlg != null) {
			if (downloadDlg.isShowing()) {
				downloadDlg.dismiss();
			}
		}
	}
}
