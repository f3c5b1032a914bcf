/*
 * Adds a title cleaner to the inherited query-string builder.
 */
package com.belnomex.bevatv.utils;

/**
 * UrlRequestUtils.mapToUrlString under the name some G1 callers use, plus title helpers.
 */
public class StringUtils extends UrlRequestUtils {

    /**
     * Drops a leading episode number with its separator, e.g. "03.小星星" or "3、小星星" gives
     * "小星星". A title without one is returned as is.
     */
    public static String getTitleWithoutIndex(String title) {
        if (title == null) {
            return "";
        }
        // A lone space also counts as a separator, so "2 tigers" gives "tigers".
        return title.replaceFirst("^\\s*\\d+\\s*[.．、,，:：\\-_\\s]\\s*", "");
    }
}
