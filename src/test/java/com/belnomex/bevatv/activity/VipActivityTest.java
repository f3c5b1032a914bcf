package com.belnomex.bevatv.activity;

import android.view.ViewGroup;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.net.NetConstant;
import com.belnomex.bevatv.net.api.Api;
import com.evvator.tv.erge.R;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class VipActivityTest extends TvTest {

    @Before
    public void freshInstall() throws Exception {
        // the user manager reads its (absent) user from the new install's database (TvTest), as the splash does
        Executors.newSingleThreadExecutor().submit(() -> UserManager.getInstance().initManager()).get();
    }

    /** Signs in as the phone would: a QR code of the app's login API, scanned, picked up by the login polling service. */
    private void signIn() throws Exception {
        String url = ConfigManager.getUrl("a_login_qrcode").blockingGet();
        Map<String, String> params = new HashMap<>();
        params.put("platform", NetConstant.getPlatform());
        BVApplication.getInstance().getNetHelper().getRetrofit().create(Api.class).getLoginQcode(url, params).blockingFirst();
        RouteManager.actionStartService(tv.current(), RouteManager.getLoginPollingInfo(tv.server().scanLatest()));
        for (int i = 0; i < 3 && !UserManager.getInstance().isLogined(); i++) {
            tv.command("wait 1");
        }
        assertTrue(UserManager.getInstance().isLogined());
    }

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
        screen = run("wait 2", "wait 2");
        assertTrue(screen, screen.startsWith("== " + VipActivity.class.getName()) && screen.contains("非会员"));
        assertTrue(UserManager.getInstance().isLogined());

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
