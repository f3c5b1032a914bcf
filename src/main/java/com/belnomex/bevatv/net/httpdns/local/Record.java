package com.belnomex.bevatv.net.httpdns.local;

/**
 * One answer of a resolver: an address (type A) or a canonical name (type CNAME), with its TTL in
 * seconds.
 */
public class Record {
    public static final int TYPE_A = 1;
    public static final int TYPE_CNAME = 5;

    public final String value;
    public final int type;
    public final int ttl;

    public Record(String value, int type, int ttl) {
        this.value = value;
        this.type = type;
        this.ttl = ttl;
    }
}
