/*
 * Runs home under the BEVA channel and checks that its gold market opens the shop screen and lists
 * the shop the server names.
 */
package com.belnomex.bevatv.fragment;

import com.belnomex.bevatv.activity.GoldMarketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class XiaoDianFragmentTest extends TvTest {

    @Before
    public void marketChannel() throws Exception {
        channel("BEVA");
    }

    /**
     * Switches back to the local channel after every test, so later tests do not inherit the
     * market channel.
     */
    @After
    public void localChannel() {
        channel("local");
    }

    @Test
    public void theMarketChannelsGoldMarketShowsTheShop() throws Exception {
        home();
        login();
        String screen = run("down", "down", "right", "ok", "wait 1");
        assertTrue(screen, screen.startsWith("== " + GoldMarketActivity.class.getName()) && screen.contains("贝瓦小店"));
        // the shop row shows the shop the server's lt_xiaodian slot names
        screen = run("down", "wait 1", "down", "wait 1");
        assertTrue(screen, screen.contains("xiaodian"));
    }
}
