/*
 * Groups the two app arrays shown on one store page.
 */
package com.evvator.tv.erge.bean;

/**
 * The app store page: the recommended apps and the hot apps.
 */
public class AppGroupBean {
	/**
	 * Either array is null until set, so check it before reading its length.
	 */
	private AppBean[] recommend;
	private AppBean[] hot_apps;

	public AppBean[] getRecommend() {
		return recommend;
	}

	public void setRecommend(AppBean[] recommend) {
		this.recommend = recommend;
	}

	public AppBean[] getHot_apps() {
		return hot_apps;
	}

	public void setHot_apps(AppBean[] hot_apps) {
		this.hot_apps = hot_apps;
	}
}
