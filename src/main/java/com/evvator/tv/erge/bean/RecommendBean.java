/*
 * Describes one carousel picture and what selecting it does, with a nested Info naming the play
 * list and video it points to; SplashRecommendBean reuses it for the splash picture.
 */
package com.evvator.tv.erge.bean;

/**
 * A picture of the home carousel. Type 1 opens recommend_href, 2 plays the play list of item_info, 3 plays the video item_info.id inside it, 4 opens the charge albums.
 */
public class RecommendBean {
	/**
	 * Defaults to 0, which is none of the types 1 to 4.
	 */
	private int recommend_type;
	private String recommend_title;
	private String recommend_pic;
	private String recommend_href;
	private Info item_info;

	public int getRecommend_type() {
		return recommend_type;
	}

	public void setRecommend_type(int recommend_type) {
		this.recommend_type = recommend_type;
	}

	public String getRecommend_title() {
		return recommend_title;
	}

	public void setRecommend_title(String recommend_title) {
		this.recommend_title = recommend_title;
	}

	public String getRecommend_pic() {
		return recommend_pic;
	}

	public void setRecommend_pic(String recommend_pic) {
		this.recommend_pic = recommend_pic;
	}

	public String getRecommend_href() {
		return recommend_href;
	}

	public void setRecommend_href(String recommend_href) {
		this.recommend_href = recommend_href;
	}

	public Info getItem_info() {
		return item_info;
	}

	public void setItem_info(Info item_info) {
		this.item_info = item_info;
	}

	/**
	 * The recommended video id (compared as text) and the play list it belongs to.
	 */
	public static class Info {
		/**
		 * A String while VideoBean.id is an int, so a match takes String.valueOf of the video id,
		 * e.g. "42" against 42.
		 */
		private String id;
		private int playlist_id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getPlaylist_id() {
			return playlist_id;
		}

		public void setPlaylist_id(int playlist_id) {
			this.playlist_id = playlist_id;
		}
	}
}
