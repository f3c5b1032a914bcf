/*
 * Built only through create. The layout and button ids are looked up by name through ResUtil, so
 * the layout must define both ids. Every click closes the dialog; only a click on the exit button,
 * with a listener set, goes on to call onExit.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.letv.tvos.paysdk.utils.ResUtil;

/**
 * Asks whether to leave the cashier: "btn_exit" leaves, "btn_continue" stays.
 */
public class ExitConfirmDialog extends Dialog implements View.OnClickListener {

	public interface OnExitListener {
		void onExit();
	}

	private OnExitListener onExitListener;
	private final View exitButton;

	private ExitConfirmDialog(Activity activity) {
		super(activity);
		setContentView(ResUtil.getLayoutId(activity, "letv_paysdk_dialog_exit_confirm"));
		exitButton = findViewById(ResUtil.getId(activity, "btn_exit"));
		exitButton.setOnClickListener(this);
		findViewById(ResUtil.getId(activity, "btn_continue")).setOnClickListener(this);
	}

	public static ExitConfirmDialog create(Activity activity) {
		return new ExitConfirmDialog(activity);
	}

	public void setOnExitListener(OnExitListener listener) {
		onExitListener = listener;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed first, so it is already gone when onExit runs, and onExit may
		// finish the activity.
		dismiss();
		if (view == exitButton && onExitListener != null) {
			onExitListener.onExit();
		}
	}
}
