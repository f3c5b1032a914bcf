package com.belnomex.bevatv.activity;

import android.view.ViewGroup;

import com.belnomex.bevatv.manager.UserManager;
import com.evvator.tv.erge.R;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VipActivityTest extends TvTest {

    private String buyFirstProduct() throws Exception {
        ((ViewGroup) tv.current().findViewById(R.id.vip_menu)).getChildAt(0).requestFocus();
        return tv.command("ok");
    }

    @Test
    public void aSignedInUserBuysVipByWechatQrAndBecomesVipOnceTheOrderIsPaid() throws Exception {
        freshInstall();
        tv = new Tv("com.belnomex.bevatv.activity.VipActivity");
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.contains("未登录") && screen.contains("1个月会员"));

        // buying asks a signed-out user to sign in first (the sign-in screen is another job's: back out of it)
        screen = buyFirstProduct();
        assertTrue(screen, screen.startsWith("== " + LoginActivity.class.getName()));
        screen = tv.command("back");
        assertTrue(screen, screen.startsWith("== " + VipActivity.class.getName()));
        signIn();

        // the order's QR code; polling finds it unpaid until the payment is made
        buyFirstProduct();
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + WechatPayActivity.class.getName()));
        assertTrue(screen, screen.contains("￥15"));
        tv.command("wait 3");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + WechatPayActivity.class.getName()));
        assertFalse(UserManager.getInstance().isVip());

        assertTrue(tv.server().markPaid(tv.server().lastOrderNo()));
        tv.command("wait 3");
        screen = tv.command("wait 2");
        assertTrue(screen, !screen.startsWith("== " + WechatPayActivity.class.getName()));
        assertTrue(UserManager.getInstance().isVip());
    }
}
