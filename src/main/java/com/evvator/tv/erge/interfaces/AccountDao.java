/*
 * PollingLoginService calls loadAccountInfoDao on each poll and treats a non-null account as a
 * finished login. setVip and setValidDate change the held account after a payment.
 */
package com.evvator.tv.erge.interfaces;

import com.evvator.tv.erge.bean.Account;

/**
 * The logged-in account: loads it from the session and updates its VIP state after a payment.
 */
public interface AccountDao {
	void loadAccountInfoDao(LoadAccountInfoListener listener);

	/** Marks the current account as VIP or not. */
	void setVip(boolean vip);

	/** Sets the current account's VIP end to this many days from today. */
	void setValidDate(int days);

	interface LoadAccountInfoListener {
		void onStart();

		/** Gets null when nobody is logged in or the load fails. */
		void onEnd(Account account);
	}
}
