/*
 * Builds and shows a one-off modal prompt whose message and button labels are chosen by an integer
 * type code, then reports the user's choice through PayListener. The type constants pick one
 * branch in showPayDlg. Cancel always closes the dialog, while confirm and the back or escape keys
 * close it unless the shared update flags in Constant hold it open. Each call creates a new Dialog
 * and keeps no reference to it.
 */
package com.belnomex.bevatv.ui;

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
	 * Type codes accepted by showPayDlg; a value that matches none of them leaves the layout's
	 * default prompt and button text in place.
	 */
	public static final int PAY_VIP = 1;
	public static final int PAY_ALBUM = 2;
	public static final int UPDATE = 3;
	public static final int UPDATE_MUST = 4;
	public static final int PAY_UPGRADE = 5;
	public static final int EXCHANGE_ALBUM = 6;	// 兑换付费专辑
    public static final int EXIT_EDIT_BABY_INFO = 7;    // 退出编辑宝贝信息
    public static final int EXIT_PAY_VIP_MONTH = 8;    // 退出点击支付按钮（包月）
    public static final int EXIT_PAY_VIP_QUARTER = 9;    // 退出点击支付按钮（包季）
    public static final int EXIT_PAY_VIP_YEAR = 10;    // 退出点击支付按钮（包年）

	/**
	 * 回调接口
	 */
	public interface PayListener {
		/**
		 * Both callbacks run before the dialog is dismissed, and neither is called when the back
		 * or escape key closes the dialog.
		 */
		void onConfirmClick();
		void onCancelClick();
	}
	
	/**
	 * 按类型显示提示对话框
	 */
	public static void showPayDlg(Context mContext, final int dlg_type, final PayListener listener) {
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		dialog.setContentView(R.layout.dialog_common_layout);
		final Button confirmBtn = (Button) dialog.findViewById(R.id.btn_pay_confirm_view);
		final Button cancelBtn = (Button) dialog.findViewById(R.id.btn_pay_cancel_view);
		final TextView mPayPrompt = (TextView) dialog.findViewById(R.id.tv_pay_prompt_view);
		
		if( dlg_type == PAY_VIP ) {
			mPayPrompt.setText(mContext.getString(R.string.please_pay_for_vip_and_join_beva));
			confirmBtn.setText(mContext.getString(R.string.join_beva_btn_name));
		} else if( dlg_type == PAY_ALBUM ) {
			mPayPrompt.setText(mContext.getString(R.string.please_buy_album_and_play));
			confirmBtn.setText(mContext.getString(R.string.pay_fee_btn_name));
		} else if( dlg_type == UPDATE ) {
			mPayPrompt.setText(mContext.getString(R.string.please_update_version_and_download));
			confirmBtn.setText(mContext.getString(R.string.update_btn_name));
		} else if( dlg_type == UPDATE_MUST ) {
			// While an update is already in progress, the prompt is swapped for the updating label
			// and progress bar, so the dialog shows progress instead of the update question.
			if( Constant.ISUPDATING ) {
				dialog.findViewById(R.id.tv_updating_view).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.pb_updating_view).setVisibility(View.VISIBLE);
				mPayPrompt.setVisibility(View.GONE);
				confirmBtn.setText(mContext.getString(R.string.update_btn_name));
				cancelBtn.setText(mContext.getString(R.string.exit_btn_name));
			} else {
				mPayPrompt.setText(mContext.getString(R.string.please_update_version_and_experience_more_content));
				confirmBtn.setText(mContext.getString(R.string.update_btn_name));
				cancelBtn.setText(mContext.getString(R.string.exit_btn_name));
			}
		} else if( dlg_type == PAY_UPGRADE ) {
			mPayPrompt.setText(mContext.getString(R.string.please_update_version_and_play_pay_album));
			confirmBtn.setText(mContext.getString(R.string.exit_confirm_btn_name));
		} else if( dlg_type == EXCHANGE_ALBUM ){
			mPayPrompt.setText("确定要使用'付费专辑体验券'兑换此'付费专辑'吗？");
			confirmBtn.setText("确定");
		} else if( dlg_type == EXIT_EDIT_BABY_INFO ){
            mPayPrompt.setText("填写完信息后可获得5金币+5经验值，确定现在退出吗？");
            confirmBtn.setText("确定");
        } else if(dlg_type == EXIT_PAY_VIP_MONTH){
            mPayPrompt.setText("购买成功后可获得30金币 + 30经验值，确定要现在退出吗？");
            confirmBtn.setText("确定");
        } else if(dlg_type == EXIT_PAY_VIP_QUARTER){
            mPayPrompt.setText("购买成功后可获得120金币 + 120经验值，确定要现在退出吗？");
            confirmBtn.setText("确定");
        } else if(dlg_type == EXIT_PAY_VIP_YEAR){
            mPayPrompt.setText("购买成功后可获得500金币 + 500经验值，确定要现在退出吗？");
            confirmBtn.setText("确定");
        }
		
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onConfirmClick();
				// The listener runs first, so it can set Constant.ISUPDATING; if that flag is true
				// afterwards, the dialog stays open with its prompt hidden instead of being
				// dismissed.
				mPayPrompt.setVisibility(View.GONE);
				if(!Constant.ISUPDATING) {
					dialog.dismiss();
				}
			}
		});
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancelClick();
				dialog.dismiss();
			}
		});
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					// Only key-down events are handled. While updating, or while an update dialog
					// is flagged as showing, back and escape are consumed so the dialog cannot be
					// closed. Otherwise they dismiss it without calling onCancelClick, and
					// returning false still lets the default key handling run.
					if( Constant.ISUPDATING || Constant.ISUPDATEDIALOGSHOW) {
						if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE ) {	//屏蔽后退键
							return true;
						}
					} else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) { 
			        	//按返回或esc键关闭对话框
			        	dialog.dismiss();
			        }
				}
				return false;
			}
		});
		dialog.show();
	}
}
