/*
 * Builds a URL query string from a map, in the map's iteration order; an empty map gives an empty
 * string.
 */
package com.belnomex.bevatv.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlRequestUtils {

    /**
     * "k1=v1&k2=v2" with each value URL-encoded as UTF-8 (a null value gives an empty one).
     */
    public static String mapToUrlString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                // Only values are encoded; keys are appended raw. URLEncoder writes a space as
                // "+", so {"q": "a b"} becomes "q=a+b".
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append(entry.getKey()).append("=").append(value);
        }
        return sb.toString();
    }
}
