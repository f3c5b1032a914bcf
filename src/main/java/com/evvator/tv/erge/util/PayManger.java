/*
 * Shows a payment dialog with a QR code for the app link and up to three tip lines. A confirm
 * control re-fetches the account to check whether payment made the user VIP. The result does not
 * go back through the caller: refreshAccountInfo sends it as a local broadcast on the PaySuccess
 * action with a "state" extra, so any registered receiver can react. The caller's listener is told
 * when the dialog appears and when it is dismissed by any path. The dialog and isDialogShow are
 * static, so they reflect only the most recent dialog.
 */
package com.evvator.tv.erge.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.utils.EncodingHandler;
import com.google.zxing.WriterException;
import com.evvator.apps.mobile.bevaframework.base.BaseApplication;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.apps.mobile.bevaframework.util.DensityManager;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.bean.Account;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.AccountDao;
import com.belnomex.bevatv.service.PollingPayService;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.IOException;

public class PayManger {
	public static Dialog dialog;
	public static boolean isDialogShow=false;
	/**
	 * Created at class load from the application instance rather than a passed-in Context, so it
	 * is tied to the application and not to an activity.
	 */
	private static LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
	/**
	 * 显示扫码支付对话框
	 * @param context
	 * @param dialoglistener 
	 */
	public static void showPayScanDialog(final Context context,final PayDialoglistener dialoglistener) {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_other_pay_layout);
		dialog.setCancelable(false);
		int width = context.getResources().getDimensionPixelOffset(R.dimen.pay_other_dialog_img_width);
		int hight = context.getResources().getDimensionPixelOffset(R.dimen.pay_other_dialog_img_height);
		final int finalWidth = DensityManager.dip2px(context, width);
		DensityManager.dip2px(context, hight);
		ImageView erWeiMa1 = (ImageView) dialog.findViewById(R.id.scanIv);
		final TextView tip1Tv =(TextView)dialog.findViewById(R.id.tip1Tv);
		final TextView tip2Tv =(TextView)dialog.findViewById(R.id.tip2Tv);
		final TextView tip3Tv =(TextView)dialog.findViewById(R.id.tip3Tv);
		TextView confirmTv =(TextView) dialog.findViewById(R.id.scanConfirmTv);
		// A failed QR render only prints the stack trace; the dialog still opens without the
		// image.
		try {
			Bitmap bitmap1 = EncodingHandler.createQRCode(context,
					Constant.getBevaAppUrl(), finalWidth);
			erWeiMa1.setImageBitmap(bitmap1);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!TextUtils.isEmpty(Constant.getBevaPayTip())){
			
			// The tip string is split on a literal double pipe. For example, "Scan||Pay||Tap
			// refresh" fills tip1, tip2 and tip3. Fewer pieces leave the remaining views at their
			// layout text.
			String [] tips = Constant.getBevaPayTip().split("\\|\\|");
			for(int i=0;i<tips.length;i++){
				System.out.println(tips[i]);
			}
			if(tips!=null&&tips.length>0){
				for(int i =0;i<tips.length;i++){
					// Index 0 to 2 maps to the three tip views; index 3 and above falls to
					// default, so extra pieces are dropped.
					switch (i) {
					case 0:
						tip1Tv.setText(tips[0]);
						break;
					case 1:
						tip2Tv.setText(tips[1]);
						break;
					case 2:
						tip3Tv.setText(tips[2]);
						break;
					default:
						break;
					}
				}
			}
				
		}
		confirmTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context,"beva_pay_refresh_btn");
				if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
					MiStatInterface.recordCountEvent("beva_pay_refresh_btn", "pay_refresh_btn_click");
				}
				// Tapping confirm does not close the dialog; the outcome arrives only as a
				// broadcast.
				refreshAccountInfo(context);
			}
		});
		// onDialogShow runs once the window has actually been shown, not at the show() call.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				dialoglistener.onDialogShow();
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					isDialogShow=false;
					dialog.dismiss();
				}
				return false;
			}
		});
		// Covers Back, closeProgressDialog and any other dismissal, so the caller always gets
		// onDialogDismiss.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialoglistener.onDialogDismiss();
			}
		});
		isDialogShow=true;
		dialog.show();
		// The show event is logged after show() returns.
		MobclickAgent.onEvent(context,"pay_beva_dialog_show");
		if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
			MiStatInterface.recordCountEvent("beva_pay_refresh_btn", "pay_refresh_btn_click");
		}
	}
	
	/**
	 * 关闭对话框
	 */
	public static void closeProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static interface PayDialoglistener {
		/**
		 * 对话框显示
		 */
		public void onDialogShow();
		/**
		 * 对话框消失
		 */
		
		public void onDialogDismiss();
	}
	/**
	 * Fetches fresh account data through the AccountDao from DaoFactory; the result comes back in
	 * onEnd, and onStart does nothing.
	 */
	private static void refreshAccountInfo(final Context context) {
		final AccountDao autoLoginDao =DaoFactory.getInstance().getDao(AccountDao.class);
		autoLoginDao.loadAccountInfoDao(new AccountDao.LoadAccountInfoListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onEnd(Account account) {
				// The loaded account is stored and a broadcast sent only when someone was already
				// logged in. If Constant.account is null, the result is dropped and nothing is
				// broadcast.
				if (Constant.account != null){
					Constant.account = account;
					// A VIP account sends STATE_OK plus a success analytics event; otherwise
					// STATE_NOT_VIP goes out on the same action, so receivers must read the
					// "state" extra to tell the two apart.
					if(Constant.account.isVip()){
						Intent intent = new Intent();
						intent.putExtra("state", PollingPayService.STATE_OK);
						intent.setAction("com.evvator.tv.erge.receive.PaySuccess");
						mLocalBroadcastManager.sendBroadcast(intent);
						MobclickAgent.onEvent(context,"beva_pay_success");
						if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
							MiStatInterface.recordCountEvent("beva_pay", "beva_pay_success");
						}
					}else{
						Intent intent = new Intent();
						intent.putExtra("state", PollingPayService.STATE_NOT_VIP);
						intent.setAction("com.evvator.tv.erge.receive.PaySuccess");
						mLocalBroadcastManager.sendBroadcast(intent);
					}
				}
				
			}
		});
	}
	
}
