package com.belnomex.bevatv.net.httpdns.utils;

/**
 * The network a lookup is made on. Only the ordinary network, normal, is told apart.
 */
public class NetworkInfo {
    public static final NetworkInfo normal = new NetworkInfo();
}
