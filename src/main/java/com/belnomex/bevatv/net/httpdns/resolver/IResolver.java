package com.belnomex.bevatv.net.httpdns.resolver;

import com.belnomex.bevatv.net.httpdns.http.Domain;
import com.belnomex.bevatv.net.httpdns.local.Record;
import com.belnomex.bevatv.net.httpdns.utils.NetworkInfo;

import java.io.IOException;

public interface IResolver {

    /**
     * The records of the domain; empty or null when there are none.
     */
    Record[] resolve(Domain domain, NetworkInfo info) throws IOException;
}
