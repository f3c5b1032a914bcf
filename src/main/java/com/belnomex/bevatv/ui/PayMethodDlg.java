/*
 * Shows a full-screen dialog offering two payment methods and passes the user's pick to
 * PayMethodListener.
 */
package com.belnomex.bevatv.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.evvator.tv.erge.R;

public class PayMethodDlg {

	/**
	 * 回调接口
	 */
	public interface PayMethodListener {
		void onWechatClick();
		void onAliPayClick();
	}

	/**
	 * 显示支付方式选择对话框
	 */
	public static void showPayMethodDlg(Context mContext, final PayMethodListener listener) {
		final Dialog dialog = new Dialog(mContext, R.style.beva_dialog_fullscreen);
		dialog.setContentView(R.layout.dlalog_pay_method);
		Button wechatBtn = (Button) dialog.findViewById(R.id.btn_pay_wechat_view);
		Button aliPayBtn = (Button) dialog.findViewById(R.id.btn_pay_ali_view);
		
		// Clicks only notify the listener and leave the dialog open. Closing it is left to the
		// back or escape handler below, since no reference to the dialog is returned to the
		// caller.
		wechatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onWechatClick();
			}
		});
		
		aliPayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAliPayClick();
			}
		});
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only a key-down of back or escape dismisses; returning false still passes the
				// event on to default handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) { //按返回或esc键关闭对话框
						dialog.dismiss();
					}
				}
				return false;
			}
		});
		dialog.show();
	}

}
