/*
 * Runs the VIP purchase on the HUANWANG channel, where buying opens the Huan cashier with the
 * server's order. It checks that an unpaid answer returns to the user centre with a failure toast
 * and leaves the order open.
 */
package com.belnomex.bevatv.activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HuanPayActivityTest extends TvTest {

    @Before
    public void huanChannel() throws Exception {
        // This is set before every test, so buyVip takes the Huan route.
        channel("HUANWANG");
    }

    @After
    public void localChannel() {
        // This is put back after every test, so later tests run on the local channel.
        channel("local");
    }

    @Test
    public void theOrderIsShownAndAnsweredUnpaid() throws Exception {
        // buying VIP in the user centre makes the order and opens the Huan cashier with it
        String screen = buyVip();
        // The newest order number on the server is the one buyVip made.
        String order = tv.server().lastOrderNo();
        assertNotNull(screen, order);
        assertTrue(screen, screen.startsWith("== " + HuanPayActivity.class.getName())
                && screen.contains("1个月会员") && screen.contains("￥15.0") && screen.contains(order));

        // its answer is "not paid": the user centre says the payment failed and the user is no VIP
        screen = run("ok", "wait 1");
        assertTrue(screen, screen.startsWith("== " + UserCenterActivity.class.getName()) && screen.contains("未开通会员"));
        assertEquals("支付失败", toast());
        // and the order is still open on the server (only this call pays it)
        assertTrue(tv.server().markPaid(order));
    }
}
