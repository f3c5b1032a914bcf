/*
 * Checks that HttpDns, with no service configured, resolves through the system: an unknown host
 * throws UnknownHostException and localhost gives a loopback address.
 */
package com.belnomex.bevatv.net.httpdns;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import tv.TvTest;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class HttpDnsTest extends TvTest {

    @Test
    public void withoutAnHttpDnsServiceNamesResolveThroughTheSystem() throws Exception {
        // no HTTP-DNS service is set in the meta-data: OkHttp's Dns falls back to the system resolver, whose answer
        // (here: no such host) it passes on
        try {
            // The .invalid top-level domain is reserved and never resolves, so this lookup must
            // throw.
            new HttpDns(RuntimeEnvironment.getApplication()).lookup("no-such-host.invalid");
            fail("a host nobody knows was resolved");
        } catch (UnknownHostException expected) {
        }
        List<InetAddress> local = new HttpDns(RuntimeEnvironment.getApplication()).lookup("localhost");
        assertTrue(local.toString(), local.get(0).isLoopbackAddress());
    }
}
