/*
 * Describes one video with its flags, thumbnail and stream addresses. It is Serializable because
 * play lists of it go into bundles, and its nested Icon and Mp4 must be Serializable for the same
 * reason.
 */
package com.evvator.tv.erge.bean;

import java.io.Serializable;

/**
 * A video. fee_type 1 is free, any other value needs VIP. The player plays mp4_720p.bcsurl, or
 * mp4_720p.url when there is no bcsurl.
 */
public class VideoBean implements Serializable {
	private int id;
	private String name;
	/**
	 * Defaults to 0, which is not 1, so an unset value counts as needing VIP.
	 */
	private int fee_type;
	private boolean hot;
	private boolean isnew;
	private Icon icon_140x105;
	private Mp4 mp4_720p;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFee_type() {
		return fee_type;
	}

	public void setFee_type(int fee_type) {
		this.fee_type = fee_type;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public boolean isIsnew() {
		return isnew;
	}

	public void setIsnew(boolean isnew) {
		this.isnew = isnew;
	}

	public Icon getIcon_140x105() {
		return icon_140x105;
	}

	public void setIcon_140x105(Icon icon_140x105) {
		this.icon_140x105 = icon_140x105;
	}

	public Mp4 getMp4_720p() {
		return mp4_720p;
	}

	public void setMp4_720p(Mp4 mp4_720p) {
		this.mp4_720p = mp4_720p;
	}

	/**
	 * Without Serializable here, serializing a VideoBean that has an icon would throw
	 * NotSerializableException.
	 */
	public static class Icon implements Serializable {
		private String url;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	public static class Mp4 implements Serializable {
		private String url;
		private String bcsurl;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getBcsurl() {
			return bcsurl;
		}

		public void setBcsurl(String bcsurl) {
			this.bcsurl = bcsurl;
		}
	}
}
