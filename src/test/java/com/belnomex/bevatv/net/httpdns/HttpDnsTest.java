package com.belnomex.bevatv.net.httpdns;

import com.belnomex.bevatv.net.NetHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class HttpDnsTest extends TvTest {

    @Test
    public void withoutAnHttpDnsServiceNamesResolveThroughTheSystem() throws Exception {
        // no HTTP-DNS service is set in the meta-data: the manager's lookup fails ...
        try {
            DNSManager.getManager(RuntimeEnvironment.getApplication()).query("api.example.org");
            fail("the HTTP-DNS lookup answered without a service");
        } catch (IOException expected) {
        }
        // ... and OkHttp's Dns falls back to the system resolver, whose answer (here: no such host) it passes on
        try {
            new HttpDns(RuntimeEnvironment.getApplication()).lookup("no-such-host.invalid");
            fail("a host nobody knows was resolved");
        } catch (UnknownHostException expected) {
        }
        List<InetAddress> local = new HttpDns(RuntimeEnvironment.getApplication()).lookup("localhost");
        assertTrue(local.toString(), local.get(0).isLoopbackAddress());
        // an address is taken as it is
        List<InetAddress> literal = new HttpDns(RuntimeEnvironment.getApplication()).lookup("10.1.2.3");
        assertEquals(1, literal.size());
        assertEquals("10.1.2.3", literal.get(0).getHostAddress());

        // G1 requests go through HTTP-DNS only when asked, and only for host names
        assertTrue(NetHelper.needDns("http://api.example.org/x", true));
        assertFalse(NetHelper.needDns("http://api.example.org/x", false));
        assertFalse(NetHelper.needDns("http://10.1.2.3:8080/x", true));
    }
}
