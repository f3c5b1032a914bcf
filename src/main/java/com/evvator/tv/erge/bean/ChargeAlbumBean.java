/*
 * Describes a paid album's listing, price and purchase state. It is Serializable so a whole album
 * can travel in an intent or bundle, which also requires every field type here to be serializable.
 */
package com.evvator.tv.erge.bean;

import java.io.Serializable;

/**
 * A charge album of the DAMAI boxes; pid is the play list of its songs, fee is in fen, duration in days.
 */
public class ChargeAlbumBean implements Serializable {
	private String item_code;
	private String title;
	private String cover;
	/**
	 * For example, 990 means 9.90 yuan.
	 */
	private int fee;
	private String summary;
	private String field;
	private String age;
	private String[] items;
	/**
	 * For example, 30 means a purchase lasts 30 days.
	 */
	private int duration;
	private int pid;
	/**
	 * Written through setIsPayed and read through isPayed.
	 */
	private boolean payed;
	/**
	 * Kept as text; nothing here parses it.
	 */
	private String end_time;

	public String getItem_code() {
		return item_code;
	}

	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String[] getItems() {
		return items;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public boolean isPayed() {
		return payed;
	}

	public void setIsPayed(boolean payed) {
		this.payed = payed;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
