/*
 * Holds a category's id and name; it is Serializable so it can be stored as a fragment argument.
 */
package com.evvator.tv.erge.bean;

import java.io.Serializable;

/**
 * One category of the bottom row; handed to its page as a fragment argument.
 */
public class ResourcesBean implements Serializable {
	/**
	 * A String, unlike the int ids of AlbumBean and VideoBean.
	 */
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
