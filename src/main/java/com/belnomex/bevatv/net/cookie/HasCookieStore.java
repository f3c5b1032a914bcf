/*
 * Lets an object hand out the CookieStore it keeps cookies in.
 */
package com.belnomex.bevatv.net.cookie;

public interface HasCookieStore {
    CookieStore getCookieStore();
}
