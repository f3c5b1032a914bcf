/*
 * Base for GET requests that supply their full request URL.
 */
package com.dravazo.devicesinfo.request;

public abstract class BaseGetRequest extends BaseRequest {

	public abstract String executeToREST();

	/**
	 * Collapses each "--" pair, scanning left to right without overlap, so "a---b" becomes "a--b".
	 */
	public String formatUrl(String input) {
		return input.replace("--", "-");
	}
}
