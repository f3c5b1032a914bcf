/*
 * Plugs DNSManager into OkHttp as its Dns: each lookup asks the shared manager, fetched on first
 * use, for one IP and returns the addresses for it. It falls back to the system resolver when no
 * IP comes back or the query throws an IOException.
 */
package com.belnomex.bevatv.net.httpdns;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class HttpDns implements Dns {
    private DNSManager manager;
    private Context mContext;

    public HttpDns(@NonNull Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String ip = "";
        if(manager == null){
            manager = DNSManager.getManager(mContext);
        }

        try {
            ip = manager.query(hostname);
            if(!TextUtils.isEmpty(ip)){
                // Given an IP literal, getAllByName builds the address without a further lookup,
                // so the list holds just that one entry.
                return Arrays.asList(InetAddress.getAllByName(ip));
            }else{
                return SYSTEM.lookup(hostname);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return SYSTEM.lookup(hostname);
        }
    }
}
