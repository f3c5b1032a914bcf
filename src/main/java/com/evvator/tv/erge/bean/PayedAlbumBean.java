/*
 * Links a goods code to the formatted end of its paid period.
 */
package com.evvator.tv.erge.bean;

/**
 * A paid album of this box: its goods code and the last day it plays.
 */
public class PayedAlbumBean {
	private String item_code;
	/**
	 * Already formatted text; this class does not parse or compare dates.
	 */
	private String end_time_fmt;

	public String getItem_code() {
		return item_code;
	}

	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}

	public String getEnd_time_fmt() {
		return end_time_fmt;
	}

	public void setEnd_time_fmt(String end_time_fmt) {
		this.end_time_fmt = end_time_fmt;
	}
}
