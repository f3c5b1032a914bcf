/*
 * Walks a logged-in user from home to the VIP campaign screen and on to the fee screen, checking
 * each screen's class header and its text.
 */
package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class VipCampaignActivityTest extends TvTest {

    @Test
    public void joiningTheCampaignOrdersItsProduct() throws Exception {
        home();
        login();
        String screen = run("down", "down", "left", "ok", "wait 1");
        assertTrue(screen, screen.startsWith("== " + VipCampaignActivity.class.getName()) && screen.contains("立即参加"));
        screen = run("down", "ok", "wait 1");
        assertTrue(screen, screen.startsWith("== " + PaymentFeeActivity.class.getName()) && screen.contains("3个月会员"));
        // A recorded order number shows that joining created an order on the server, and did more
        // than open the fee screen.
        assertNotNull(tv.server().lastOrderNo());
    }
}
