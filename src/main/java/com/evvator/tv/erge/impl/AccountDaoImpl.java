/*
 * Loads the logged-in account from the server and copies account changes into the stored user
 * info. loadAccountInfoDao stores a fetched account as JSON before passing it on; on any failure
 * it passes null and leaves the stored info unchanged. setVip and setValidDate change the shared
 * Constant.account in place and store it again, and both do nothing when nobody is logged in.
 */
package com.evvator.tv.erge.impl;

import com.alibaba.fastjson.JSON;
import com.evvator.apps.mobile.bevaframework.base.BaseApplication;
import com.evvator.tv.erge.bean.Account;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.AccountDao;
import com.evvator.tv.erge.util.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * GET config loginCheckUrl, with the session cookies
 * <br>answer: {"errorCode":0,"data":{uid, nickname, vip, vip_valid_date:"yyyy-MM-dd"}} when
 * logged in; any other errorCode means nobody is. The account is kept as the stored user info.
 * setVip and setValidDate change Constant.account after a payment the box itself confirmed.
 */
public class AccountDaoImpl implements AccountDao {

	@Override
	public void loadAccountInfoDao(final LoadAccountInfoListener listener) {
		listener.onStart();
		// Without a loaded config the url is null, and HttpHelper then answers null at once.
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getLoginCheckUrl();
		HttpHelper.get(url, null, Account.class, new HttpHelper.Callback<Account>() {
			@Override
			public void onEnd(Account account) {
				if (account != null) {
					SharedPreferencesUtils.setUserInfo(BaseApplication.getInstance(), JSON.toJSONString(account));
				}
				listener.onEnd(account);
			}
		});
	}

	@Override
	public void setVip(boolean vip) {
		if (Constant.account != null) {
			Constant.account.setVip(vip);
			SharedPreferencesUtils.setUserInfo(BaseApplication.getInstance(), JSON.toJSONString(Constant.account));
		}
	}

	@Override
	public void setValidDate(int days) {
		if (Constant.account != null) {
			Calendar calendar = Calendar.getInstance();
			// Counted from now: 30 days added today gives the day 30 days ahead, and the
			// yyyy-MM-dd format drops the time of day.
			calendar.add(Calendar.DATE, days);
			Constant.account.setVip_valid_date(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()));
			SharedPreferencesUtils.setUserInfo(BaseApplication.getInstance(), JSON.toJSONString(Constant.account));
		}
	}
}
