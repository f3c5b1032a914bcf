package com.belnomex.bevatv.net.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stores okhttp cookies keyed by request URL; implementations decide how URLs are matched.
 */
public interface CookieStore {

    void add(HttpUrl uri, List<Cookie> cookie);//add cookie

    List<Cookie> get(HttpUrl uri);//get cookie by url

    List<Cookie> getCookies();//get cookies

    boolean remove(HttpUrl uri, Cookie cookie);//remove cookie by url and value

    boolean removeAll();//remove all cookies
}
