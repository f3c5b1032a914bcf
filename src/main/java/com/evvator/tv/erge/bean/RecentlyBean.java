/*
 * Wraps the array of videos of one play list.
 */
package com.evvator.tv.erge.bean;

/**
 * A play list with its videos in "item".
 */
public class RecentlyBean {
	/**
	 * Null until set.
	 */
	private VideoBean[] item;

	public VideoBean[] getItem() {
		return item;
	}

	public void setItem(VideoBean[] item) {
		this.item = item;
	}
}
