package com.belnomex.bevatv.net.httpdns.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map that drops its least recently used entry once it holds more than its limit (256 by
 * default).
 */
public class LruCache<K, V> extends LinkedHashMap<K, V> {
    private final int limit;

    public LruCache() {
        this(256);
    }

    public LruCache(int limit) {
        super(16, 0.75f, true);
        this.limit = limit;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > limit;
    }
}
