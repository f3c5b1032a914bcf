/*
 * Holds the user id, nickname, VIP flag and VIP end date as a plain bean.
 */
package com.evvator.tv.erge.bean;

/**
 * The logged-in user as the login check answers it.
 */
public class Account {
	private int uid;
	private String nickname;
	/**
	 * False, with a null date, until set, so a fresh Account reads as a non-VIP user.
	 */
	private boolean vip;
	private String vip_valid_date;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public String getVip_valid_date() {
		return vip_valid_date;
	}

	public void setVip_valid_date(String vip_valid_date) {
		this.vip_valid_date = vip_valid_date;
	}
}
