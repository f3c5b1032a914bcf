/*
 * Describes a POST by its URL and form fields; HttpPostConnector reads both.
 */
package com.dravazo.devicesinfo.request;

import java.util.Map;

public abstract class BasePostRequest extends BaseRequest {

	public abstract String getUrl();

	/**
	 * Form fields sent as the request body.
	 */
	public abstract Map<String, String> getParams();
}
