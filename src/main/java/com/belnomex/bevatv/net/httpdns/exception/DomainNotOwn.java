package com.belnomex.bevatv.net.httpdns.exception;

import java.io.IOException;

/**
 * Thrown by a resolver for a domain it does not serve; DNSManager then tries the next resolver
 * without counting a failure.
 */
public class DomainNotOwn extends IOException {
    public DomainNotOwn(String domain) {
        super(domain);
    }
}
