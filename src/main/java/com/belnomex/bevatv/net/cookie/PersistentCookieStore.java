package com.belnomex.bevatv.net.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * CookieStore kept in the preferences file "CookiePrefsFile" (the file BootLoaderActivity
 * deletes at start, shared with the loopj cookie store of the json requests, so removeAll drops
 * those too): one entry per host holding that host's cookies, one Set-Cookie line each. Every
 * instance reads the file, so a new instance sees the cookies stored by another.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final SharedPreferences mPrefs;
    private final Map<String, Map<String, Cookie>> mCookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            String host = entry.getKey();
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            if (url == null || !(entry.getValue() instanceof String)) {
                continue;
            }
            Map<String, Cookie> hostCookies = new HashMap<>();
            for (String line : ((String) entry.getValue()).split("\n")) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) {
                    hostCookies.put(key(cookie), cookie);
                }
            }
            mCookies.put(host, hostCookies);
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    private void save(String host) {
        Map<String, Cookie> hostCookies = mCookies.get(host);
        if (hostCookies == null || hostCookies.isEmpty()) {
            mCookies.remove(host);
            mPrefs.edit().remove(host).apply();
        } else {
            List<String> lines = new ArrayList<>();
            for (Cookie cookie : hostCookies.values()) {
                lines.add(cookie.toString());
            }
            mPrefs.edit().putString(host, TextUtils.join("\n", lines)).apply();
        }
    }

    /**
     * A cookie that has already expired removes the stored one of the same name, as a server
     * does to delete it.
     */
    @Override
    public synchronized void add(HttpUrl uri, List<Cookie> cookies) {
        String host = uri.host();
        Map<String, Cookie> hostCookies = mCookies.get(host);
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            mCookies.put(host, hostCookies);
        }
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                hostCookies.remove(key(cookie));
            } else {
                hostCookies.put(key(cookie), cookie);
            }
        }
        save(host);
    }

    /**
     * The unexpired cookies that match the url.
     */
    @Override
    public synchronized List<Cookie> get(HttpUrl uri) {
        List<Cookie> result = new ArrayList<>();
        List<String> changed = new ArrayList<>();
        for (Map.Entry<String, Map<String, Cookie>> entry : mCookies.entrySet()) {
            Iterator<Cookie> it = entry.getValue().values().iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    it.remove();
                    changed.add(entry.getKey());
                } else if (cookie.matches(uri)) {
                    result.add(cookie);
                }
            }
        }
        for (String host : changed) {
            save(host);
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> result = new ArrayList<>();
        for (Map<String, Cookie> hostCookies : mCookies.values()) {
            result.addAll(hostCookies.values());
        }
        return result;
    }

    @Override
    public synchronized boolean remove(HttpUrl uri, Cookie cookie) {
        Map<String, Cookie> hostCookies = mCookies.get(uri.host());
        if (hostCookies == null || hostCookies.remove(key(cookie)) == null) {
            return false;
        }
        save(uri.host());
        return true;
    }

    @Override
    public synchronized boolean removeAll() {
        mCookies.clear();
        mPrefs.edit().clear().apply();
        return true;
    }
}
