// Stand-in for the Letv commons network library's UrlRequest: a request to a URL taken as given:
// GET sends the parameters in the query, POST as a form body.
package com.letv.commons.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class UrlRequest {

	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";

	private final String method;
	private final String url;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public UrlRequest(String method, String url) {
		this.method = method;
		this.url = url;
	}

	/**
	 * A null value is left out of the request.
	 */
	public UrlRequest addParam(String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
		return this;
	}

	public UrlRequest addParams(Map<String, String> map) {
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				addParam(entry.getKey(), entry.getValue());
			}
		}
		return this;
	}

	public String getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
