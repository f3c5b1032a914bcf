package com.belnomex.bevatv.net.httpdns.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnomex.bevatv.net.httpdns.DNSManager;

/**
 * Registered by DNSManager for connectivity changes: answers found on the old network are
 * dropped and the resolver order starts over.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DNSManager.getManager(context).onNetworkChange(NetworkInfo.normal);
    }
}
