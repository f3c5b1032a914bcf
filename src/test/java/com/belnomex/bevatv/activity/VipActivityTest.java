/*
 * From the splash, reaches the VIP screen through a VIP album's player while signed out. Buying
 * first sends the user to the QR login, and after the server records the scan the screen returns
 * with a signed-in non-member. Buying again opens the WeChat pay QR, which stays while the order
 * is unpaid and closes once the server marks it paid, leaving the user a VIP.
 */
package com.belnomex.bevatv.activity;

import android.view.ViewGroup;

import com.belnomex.bevatv.manager.UserManager;
import com.evvator.tv.erge.R;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class VipActivityTest extends TvTest {

    /**
     * Focuses the first product in the VIP menu and presses OK.
     */
    private String buyFirstProduct() throws Exception {
        ((ViewGroup) tv.current().findViewById(R.id.vip_menu)).getChildAt(0).requestFocus();
        return tv.command("ok");
    }

    @Test
    public void aSignedInUserBuysVipByWechatQrAndBecomesVipOnceTheOrderIsPaid() throws Exception {
        // from the G2 start: the home's second banner is a VIP album, whose player opens the VIP screen
        tv = new Tv("com.belnomex.bevatv.activity.SplashActivity");
        run("wait 3", "down", "down", "ok", "wait 1", "ok", "wait 2", "ok");
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + VipActivity.class.getName()));
        assertTrue(screen, screen.contains("未登录") && screen.contains("1个月会员"));

        // buying asks a signed-out user to sign in: the phone scans the QR code shown
        screen = buyFirstProduct();
        assertTrue(screen, screen.startsWith("== " + LoginActivity.class.getName()));
        tv.command("wait 2");
        assertNotNull(tv.server().scanLatest());
        // Four seconds of polling let the login finish and return to the VIP screen.
        screen = run("wait 2", "wait 2");
        assertTrue(screen, screen.startsWith("== " + VipActivity.class.getName()) && screen.contains("非会员"));
        assertTrue(UserManager.getInstance().isLogined());

        // the order's QR code; polling finds it unpaid until the payment is made
        buyFirstProduct();
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + WechatPayActivity.class.getName()));
        assertTrue(screen, screen.contains("￥15"));
        // Four seconds of polling pass with the order still unpaid.
        tv.command("wait 3");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + WechatPayActivity.class.getName()));
        assertFalse(UserManager.getInstance().isVip());

        assertTrue(tv.server().markPaid(tv.server().lastOrderNo()));
        // Five more seconds let the polling find the paid order.
        tv.command("wait 3");
        screen = tv.command("wait 2");
        assertTrue(screen, !screen.startsWith("== " + WechatPayActivity.class.getName()));
        assertTrue(UserManager.getInstance().isVip());
    }
}
