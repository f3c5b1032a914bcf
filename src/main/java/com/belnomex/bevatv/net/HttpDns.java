/*
 * Resolves host names for OkHttp through the app's DNSManager, and falls back to the system
 * resolver when no IP comes back or the query fails.
 */
package com.belnomex.bevatv.net;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.httpdns.DNSManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class HttpDns implements Dns {
    private DNSManager manager;

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // The manager is fetched lazily on the first lookup and then reused for later ones.
        if (manager == null) {
            manager = DNSManager.getManager(BaseApplication.getInstance());
        }

        List<InetAddress> list;
        try {
            final String ip = manager.query(hostname);
            Logger.i("klaus===ip==", ip);

            // A non-empty answer is resolved as a literal IP, so it gives a list of exactly one
            // address.
            if (!TextUtils.isEmpty(ip)) {
                list = Arrays.asList(InetAddress.getAllByName(ip));
            } else {
                list = SYSTEM.lookup(hostname);
            }
        } catch (IOException e) {
            e.printStackTrace();
            list = SYSTEM.lookup(hostname);
        }
        return list;
    }
}
