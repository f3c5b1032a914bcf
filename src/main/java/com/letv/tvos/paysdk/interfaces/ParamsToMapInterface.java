/*
 * A string-to-string parameter map that implementers create, fill entry by entry and hand out.
 */
package com.letv.tvos.paysdk.interfaces;

import java.util.Map;

public interface ParamsToMapInterface {

	void addParamsToMap(String key, String param);

	void createParamsMap();

	Map<String, String> getParamsMap();
}
