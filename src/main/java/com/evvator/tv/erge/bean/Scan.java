/*
 * Carries both login codes and their shared lifetime.
 */
package com.evvator.tv.erge.bean;

/**
 * The two login QR codes and how many seconds they stay valid.
 */
public class Scan {
	private String scan;
	private String scanErge;
	/**
	 * In seconds; 120 means both codes should be refreshed after two minutes.
	 */
	private int expire;

	public String getScan() {
		return scan;
	}

	public void setScan(String scan) {
		this.scan = scan;
	}

	public String getScanErge() {
		return scanErge;
	}

	public void setScanErge(String scanErge) {
		this.scanErge = scanErge;
	}

	public int getExpire() {
		return expire;
	}

	public void setExpire(int expire) {
		this.expire = expire;
	}
}
