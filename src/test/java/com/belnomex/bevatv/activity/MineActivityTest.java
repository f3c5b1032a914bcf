/*
 * Makes an album order on the server before the member centre opens. It checks that the
 * bought-album box stays empty until the order is paid and the sync button is pressed.
 */
package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MineActivityTest extends TvTest {

    @Test
    public void albumBoughtOnTheServerIsListedOnceItIsPaid() throws Exception {
        home();
        login();
        String order = tv.server().albumOrder(1001, 107);
        // the member centre's "bought albums" box: an order not paid is no purchase
        String screen = run("down", "down", "ok", "wait 1");
        assertTrue(screen, screen.startsWith("== " + MineActivity.class.getName()) && screen.contains("暂无已购专辑"));
        assertFalse(screen, screen.contains("英语启蒙"));

        assertTrue(tv.server().markPaid(order));
        // the sync button above the grid asks the server again
        screen = run("right", "ok", "wait 1");
        // The count 1 sits between the box title and the sync button.
        assertTrue(screen, screen.contains("已购买专辑\n  1\n  同步已购"));
        assertTrue(screen, screen.contains("英语启蒙"));
        assertFalse(screen, screen.contains("暂无已购专辑"));
    }
}
