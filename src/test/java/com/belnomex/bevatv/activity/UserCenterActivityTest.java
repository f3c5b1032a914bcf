/*
 * Buys VIP on the default channel, which opens the WeChat fee screen. It checks that polling keeps
 * the screen open until the server marks the order paid, after which the user centre shows a
 * member.
 */
package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class UserCenterActivityTest extends TvTest {

    @Test
    public void wechatOrderIsPaidOnlyWhenTheServerSaysSo() throws Exception {
        String screen = buyVip();
        assertTrue(screen, screen.startsWith("== " + PaymentFeeActivity.class.getName()));
        String order = tv.server().lastOrderNo();
        assertNotNull(order);

        screen = run("wait 2", "wait 2");
        assertTrue(screen, screen.startsWith("== " + PaymentFeeActivity.class.getName()));

        // The payment happens on the server alone, with no key pressed on the TV.
        assertTrue(tv.server().markPaid(order));
        screen = run("wait 2", "wait 2");
        assertTrue(screen, screen.startsWith("== " + UserCenterActivity.class.getName()));
        assertFalse(screen, screen.contains("未开通会员"));
    }
}
