/*
 * Signs in and walks the remote into the gold market, then follows the gold balance through a
 * reward and a purchase: the baby-info task adds gold, and spending gold on VIP days takes it away
 * and makes the user a member.
 */
package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GoldMarketActivityTest extends TvTest {

    @Test
    public void aFinishedTaskEarnsItsRewardAndGoldBuysVipDays() throws Exception {
        home();
        login();
        String screen = run("down", "down", "right", "ok", "wait 1");
        // 200 is the balance before any task is done.
        assertTrue(screen, screen.startsWith("== " + GoldMarketActivity.class.getName()) && screen.contains("200"));
        // the task 完善宝宝信息: the baby's info, saved
        screen = run("right", "ok", "wait 1", "right", "down", "down", "down", "down", "left");
        assertTrue(screen, screen.startsWith("== " + AccountActivity.class.getName()) && screen.endsWith("focus: save_baby_info\n"));
        screen = run("ok", "wait 1");
        // 220 = 200 plus the 20 gold named in the toast below.
        assertTrue(screen, screen.startsWith("== " + GoldMarketActivity.class.getName()) && screen.contains("220"));
        assertTrue(screen, screen.contains("[toast] 恭喜您获得20金币！"));
        // the market tab, its first goods
        screen = run("left", "down", "wait 1", "right", "ok");
        assertTrue(screen, screen.contains("您确定要消耗50个金币, 兑换7天会员吗？"));
        screen = run("ok", "wait 1");
        // 170 = 220 minus the 50 gold the dialog asked for.
        assertTrue(screen, screen.contains("170"));
        screen = run("back");
        assertTrue(screen, screen.startsWith("== " + UserCenterActivity.class.getName()) && screen.contains("170"));
        // Back on the user centre the seven days count, because the non-member text is gone.
        assertFalse(screen, screen.contains("未开通会员"));
    }
}
