/*
 * Shows one shared prompt dialog whose text and button labels depend on dlg_type: login,
 * membership, album purchase, optional update, forced update, or a version too old for a paid
 * album. It reports confirm or cancel to a listener. The global flags Constant.ISUPDATING and
 * Constant.ISUPDATEDIALOGSHOW, read when a button or key is pressed, decide whether the dialog may
 * close. The last shown dialog is kept statically for closeDelDialog.
 */
package com.belnomex.bevatv.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnomex.bevatv.constant.Constant;
import com.evvator.tv.erge.R;

public class PayDlgManager {

	/**
	 * Values for dlg_type; any other value leaves the layout's default texts and labels.
	 */
	public static final int LOGIN = 1;
	public static final int PAY_VIP = 2;
	public static final int PAY_ALBUM = 3;
	public static final int UPDATE = 4;
    public static final int UPDATE_MUST = 5;
    public static final int PAY_UPGRADE = 6;

	public interface PayListener {
		void onConfirmClick();

		void onCancelClick();
	}

	private static Dialog payDialog;

	public static void showPayDlg(Context mContext, int dlg_type,
			final PayListener listener) {
		payDialog = new Dialog(mContext, R.style.dialog);
		payDialog.setContentView(R.layout.pay_dialog_layout);

		Button confirmBtn = (Button) payDialog
				.findViewById(R.id.btn_pay_confirm_view);
		Button cancelBtn = (Button) payDialog
				.findViewById(R.id.btn_pay_cancel_view);
		final TextView mPayPrompt = (TextView) payDialog
				.findViewById(R.id.tv_pay_prompt_view);

		if (dlg_type == LOGIN) {
			mPayPrompt.setText("小朋友，你还没有登录，登录之后可观看更多精彩内容哦！");
			confirmBtn.setText("去登录");
		} else if (dlg_type == PAY_VIP) {
			mPayPrompt.setText("小朋友，你还不是会员哦，赶快加入贝瓦大家庭吧！");
			confirmBtn.setText("加入贝瓦");
		} else if (dlg_type == PAY_ALBUM) {
			mPayPrompt.setText("小朋友，此儿歌需要购买该专辑后，才能观看哦！");
			confirmBtn.setText("去付费");
		} else if (dlg_type == UPDATE) {
			mPayPrompt.setText("有新版本了，快点去更新看看吧！");
			confirmBtn.setText("更新");
		} else if (dlg_type == UPDATE_MUST) {
			// With an update already in progress, the prompt text is replaced by the progress
			// views.
			if (Constant.ISUPDATING) {
				payDialog.findViewById(R.id.tv_updating_view).setVisibility(View.VISIBLE);
				payDialog.findViewById(R.id.pb_updating_view).setVisibility(View.VISIBLE);
				mPayPrompt.setVisibility(View.GONE);
				confirmBtn.setText("更新");
				cancelBtn.setText("退出");
			} else {
				mPayPrompt.setText("宝贝儿，贝瓦已经进化，请更新后再体验哦~");
				confirmBtn.setText("更新");
				cancelBtn.setText("退出");
			}
		} else if (dlg_type == PAY_UPGRADE) {
            mPayPrompt.setText("此专辑为收费专辑，您当前的贝瓦儿歌版本过低，请去应用市场下载升级！");
            confirmBtn.setText("确定");
        }
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onConfirmClick();
				// The prompt is hidden on every confirm. The dialog stays open while ISUPDATING is
				// true; for example, if the listener sets it to true, the dialog remains visible
				// with its prompt gone.
				mPayPrompt.setVisibility(View.GONE);
				if (!Constant.ISUPDATING) {
					closeDelDialog();
				}
			}
		});
		// Cancel always notifies the listener and closes, whatever the update flags say.
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onCancelClick();
				closeDelDialog();
			}
		});
		payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// While either flag is true, returning true consumes Back and Escape so the
					// dialog cannot be closed by key; other keys fall through unconsumed.
					if (Constant.ISUPDATING || Constant.ISUPDATEDIALOGSHOW) { // 更新时
                        switch (keyCode) {                               // 不允许按键关闭dialog
                            case KeyEvent.KEYCODE_BACK:
                                return true;
                            case KeyEvent.KEYCODE_ESCAPE:
                                return true;
                            default:
                                break;
                        }
                    } else {
						switch (keyCode) { // 不是更新时，可以按键关闭
							case KeyEvent.KEYCODE_BACK:
								closeDelDialog();
								break;
							case KeyEvent.KEYCODE_ESCAPE:
								closeDelDialog();
								break;
							default:
								break;
						}
					}
				}
				return false;
			}
		});
		payDialog.show();
	}

	/**
	 * Dismisses only the dialog from the latest showPayDlg call.
	 */
	public static void closeDelDialog() {
		if (payDialog != null) {
			if (payDialog.isShowing()) {
				payDialog.dismiss();
			}
		}
	}
	
}
