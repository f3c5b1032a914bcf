/*
 * Holds three strings for one phone-app tile.
 */
package com.evvator.tv.erge.bean;

/**
 * A phone app shown on the phone tab: logo, name and its large picture.
 */
public class PhoneAppBean {
	/**
	 * All three stay null until set; nothing here checks them.
	 */
	private String name;
	private String logo;
	private String recommend_pic;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getRecommend_pic() {
		return recommend_pic;
	}

	public void setRecommend_pic(String recommend_pic) {
		this.recommend_pic = recommend_pic;
	}
}
