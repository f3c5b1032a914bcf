/*
 * Fills URL templates by plain text substitution.
 */
package com.belnomex.bevatv.utils;

import java.util.Map;

public class UrlTransformUtil {

    /**
     * Replaces every placeholder key of the map (e.g. "{aid}") in the config URL template by its
     * value. A null template gives null.
     */
    public static String transform(String url, Map<String, String> params) {
        if (url == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // String.replace is literal, not a regex. Each pass works on the previous result, and
            // every value must be non-null.
            url = url.replace(entry.getKey(), entry.getValue());
        }
        return url;
    }
}
