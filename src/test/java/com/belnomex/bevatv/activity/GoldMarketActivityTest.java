package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GoldMarketActivityTest extends TvTest {

    @Test
    public void exchangingGoldForVipDaysSpendsTheGold() throws Exception {
        home();
        login();
        String screen = run("down", "down", "right", "ok", "wait 1");
        assertTrue(screen, screen.startsWith("== " + GoldMarketActivity.class.getName()) && screen.contains("200"));
        // the market tab, its first goods
        screen = run("down", "wait 1", "right", "ok");
        assertTrue(screen, screen.contains("您确定要消耗50个金币, 兑换7天会员吗？"));
        screen = run("ok", "wait 1");
        assertTrue(screen, screen.contains("150"));
        screen = run("back");
        assertTrue(screen, screen.startsWith("== " + UserCenterActivity.class.getName()) && screen.contains("150"));
        assertFalse(screen, screen.contains("未开通会员"));
    }
}
