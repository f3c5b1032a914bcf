// Stand-in for AndroidVideoCache's HttpProxyCacheServer: a plain pass-through. It hands back the
// URL it is given, so the player reads the stream directly; no cache is ever filled, so the
// registered listeners are never told of one.
package com.danikula.videocache;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HttpProxyCacheServer {

    private final Map<String, Set<CacheListener>> listeners = new HashMap<>();

    /**
     * The library starts a local proxy server here; this constructor ignores the context and
     * starts nothing.
     */
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public synchronized void registerCacheListener(CacheListener cacheListener, String url) {
        Set<CacheListener> urlListeners = listeners.get(url);
        if (urlListeners == null) {
            urlListeners = new HashSet<>();
            listeners.put(url, urlListeners);
        }
        urlListeners.add(cacheListener);
    }

    public synchronized void unregisterCacheListener(CacheListener cacheListener) {
        for (Set<CacheListener> urlListeners : listeners.values()) {
            urlListeners.remove(cacheListener);
        }
    }
}
