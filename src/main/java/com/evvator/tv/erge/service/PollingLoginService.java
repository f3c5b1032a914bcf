/*
 * Checks once per start whether a login by code scan has created a session. Each onStartCommand
 * asks AccountDao for the account. A non-null answer is stored in Constant.account, announced to
 * local receivers with the AccountUpdate action, and the service stops itself. A null answer does
 * nothing, and the next start tries again.
 */
package com.evvator.tv.erge.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.belnomex.bevatv.log.Logger;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.tv.erge.bean.Account;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.AccountDao;

/**
 * Started again every few seconds by PollingUtils while the login codes are shown: each start
 * checks the session through AccountDao, and once an account comes back (the code was scanned)
 * sets Constant.account and broadcasts the login to the login screen.
 */
public class PollingLoginService extends Service {
	private static final String TAG = "PollingLoginService";
	/**
	 * Sent as the "state" extra of the AccountUpdate broadcast on success.
	 */
	public static final int STATE_LOGIN_SUCCESS = 1000; //登录成功
	public static final int STATE_INVALID_UUID = 1001; //登录ID失效

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AccountDao accountDao = DaoFactory.getInstance().getDao(AccountDao.class);
		// stopSelf is called only inside the callback, so the service keeps running until an
		// account actually arrives.
		accountDao.loadAccountInfoDao(new AccountDao.LoadAccountInfoListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onEnd(Account account) {
				if (account != null) {
					Logger.i(TAG, "扫码登录成功");
					Constant.account = account;
					// The broadcast goes through LocalBroadcastManager, so only receivers
					// registered inside this app's process get it.
					Intent intent = new Intent();
					intent.putExtra("state", STATE_LOGIN_SUCCESS);
					intent.setAction("com.evvator.tv.erge.receive.AccountUpdate");
					LocalBroadcastManager.getInstance(PollingLoginService.this).sendBroadcast(intent);
					stopSelf();
				}
			}
		});
		return super.onStartCommand(intent, flags, startId);
	}
}
