/*
 * Shows a non-cancelable dialog with the logged-in account's nickname, uid, VIP flag and VIP
 * expiry date, and passes the upgrade and logout buttons to the caller's listener. The show and
 * each button press are logged as analytics events, with an extra counter on one channel. The
 * public isDialogShow flag is set true just before showing and cleared by the upgrade, logout and
 * Back paths, so other code can check whether the dialog is up. The dialog is kept in a static
 * field, so closeProgressDialog reaches only the most recently created one.
 */
package com.evvator.tv.erge.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvator.tv.erge.R;
import com.evvator.tv.erge.constant.Constant;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

public class LoginInfoManger {
	/**
	 * Public so callers can reach the current dialog; replaced on every showLoginDialog call.
	 */
	public static Dialog dialog;
	public static boolean isDialogShow=false;
	/**
	 * 显示登录信息对话框
	 * @param context
	 * @param listener 
	 * @param dimissListener 
	 */
	public static void showLoginDialog(final Context context,final Dialoglistener listener,DialogInterface.OnDismissListener dimissListener) {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_login_info_layout);
		dialog.setCancelable(false);
		MobclickAgent.onEvent(context,"show_login_ingo_dialog");
		if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
			MiStatInterface.recordCountEvent("show_login_ingo", "show_login_ingo_dialog");
		}
		TextView nickNameTv = (TextView) dialog.findViewById(R.id.nickNameTv);
		TextView uidTv = (TextView) dialog.findViewById(R.id.uidTv);
		TextView vipTv = (TextView) dialog.findViewById(R.id.vipTv);
		TextView vipDateTv = (TextView) dialog.findViewById(R.id.vipDateTv);
		Button addToVipBtn = (Button)dialog.findViewById(R.id.addToVip);
		Button logoutBtn = (Button)dialog.findViewById(R.id.logout);
		// With no logged-in account the text views keep their layout defaults.
		if (Constant.account != null) {
			nickNameTv.setText(Constant.account.getNickname());
			uidTv.setText(Constant.account.getUid()+"");
			vipTv.setText(Constant.account.isVip() ? "是":"否");
			// Shows a blank date both when the value is empty and when it is the literal string
			// "null", so a serialized null never appears on screen.
			vipDateTv.setText(!TextUtils.isEmpty(Constant.account.getVip_valid_date())&&!"null".equals(Constant.account.getVip_valid_date())?Constant.account.getVip_valid_date():"");
		}
		addToVipBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context,"add_to_vip");
				if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
					MiStatInterface.recordCountEvent("add_to_vip", "add_to_vip");
				}
				// The upgrade path clears the flag but leaves the dialog open, unlike logout,
				// which also dismisses it.
				isDialogShow=false;
				listener.addToVip();
			}
		});
		logoutBtn .setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context,"logout");
				if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
					MiStatInterface.recordCountEvent("logout", "logout");
				}
				isDialogShow=false;
				listener.logout();
				dialog.dismiss();
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back has to dismiss explicitly here because the dialog is non-cancelable. The
				// caller's dismiss listener still runs.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					isDialogShow=false;
					dialog.dismiss();
				}
				return false;
			}
		});
		// Called on every dismissal, whether from logout, Back or closeProgressDialog.
		dialog.setOnDismissListener(dimissListener);
		isDialogShow=true;
		dialog.show();
	}
	
	/**
	 * 关闭对话框
	 */
	public static void closeProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static interface Dialoglistener {
		/**
		 * 成为VIP
		 */
		public void addToVip();
		/**
		 * 注销
		 */
		public void logout();
	}
}
