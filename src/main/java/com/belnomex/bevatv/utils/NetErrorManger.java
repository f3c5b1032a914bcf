/*
 * Shows a non-cancelable network error dialog whose retry and settings buttons report to a
 * listener; Back or Escape only dismiss it. There is no separate close method, so each handler
 * dismisses the dialog itself.
 */
package com.belnomex.bevatv.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.evvator.tv.erge.R;
import com.umeng.analytics.MobclickAgent;

public class NetErrorManger {

	public interface BtnClicklistener {

		void connectRetry();

		void connectSetting();
	}

	private static Dialog dialog;

	public static void showErrorDialog(final Context context,
			final BtnClicklistener listener) {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_net_error_layout);
		dialog.setCancelable(false);
		dialog.findViewById(R.id.btn_connect_retry_view)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.connectRetry();
						// Refers to the static field, meaning the dialog from the most recent
						// showErrorDialog call.
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.btn_net_setting_view)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog closes and Umeng analytics gets its process-end notice before
						// connectSetting runs.
						dialog.dismiss();
						MobclickAgent.onKillProcess(context);
						listener.connectSetting();
					}
				});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event
								.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)) {
					// Here dialog is the callback parameter, the dialog that received the key.
					dialog.dismiss();
				}
				return false;
			}
		});
		dialog.show();
	}

}
