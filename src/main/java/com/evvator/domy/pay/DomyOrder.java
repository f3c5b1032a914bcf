/*
 * Carries one cash-pay order's amount, duration and extra attribute as a plain mutable bean.
 */
package com.evvator.domy.pay;

/**
 * A DAMAI cash-pay order: the amount in fen, the months or days it buys and the attribute the pay
 * screen hands back.
 */
public class DomyOrder {
	/**
	 * Whole fen, so 1999 means 19.99 yuan; the ints stay 0 until set.
	 */
	private int cashAmt;
	private int chargingDuration;
	private String appendAttr;

	public int getCashAmt() {
		return cashAmt;
	}

	public void setCashAmt(int cashAmt) {
		this.cashAmt = cashAmt;
	}

	public int getChargingDuration() {
		return chargingDuration;
	}

	public void setChargingDuration(int chargingDuration) {
		this.chargingDuration = chargingDuration;
	}

	public String getAppendAttr() {
		return appendAttr;
	}

	public void setAppendAttr(String appendAttr) {
		this.appendAttr = appendAttr;
	}

	@Override
	public String toString() {
		// For logging; an unset attribute prints as null, e.g. "DomyOrder{cashAmt=1999,
		// chargingDuration=1, appendAttr=null}".
		return "DomyOrder{cashAmt=" + cashAmt + ", chargingDuration=" + chargingDuration + ", appendAttr="
				+ appendAttr + "}";
	}
}
