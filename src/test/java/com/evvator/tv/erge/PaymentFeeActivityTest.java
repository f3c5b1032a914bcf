/*
 * Walks the VIP purchase from end to end: it logs in by QR scan, opens the personal centre dialog
 * from the login tile, picks the one-month price and chooses the pay channel. It then plays the
 * phone's part by ordering over HTTP with the TV's session cookie. The confirm button is pressed
 * twice, before and after the server marks the order paid, so only the server's state decides the
 * outcome. until polls in 0.2-second steps for a given activity.
 */
package com.evvator.tv.erge;

import android.app.Dialog;

import com.evvator.tv.erge.constant.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PaymentFeeActivityTest extends TvTest {

    /**
     * VIP from the personal centre: the prices, the pay channel with the price and the WeChat code; "paid" finds
     * no VIP until the order placed on the phone is paid on the server, then the account is VIP and both close.
     */
    @Test
    public void theVipPurchaseCompletesOnlyOnceTheOrderIsPaid() throws Exception {
        g0Home();
        tv.current().findViewById(R.id.homeLogin).performClick();
        tv.command("wait 2");
        tv.command("scan");
        String screen = until(HomeActivity.class);
        assertNotNull(screen, Constant.account);

        // Once logged in, the same login tile opens a dialog whose addToVip button starts
        // PaymentFeeActivity.
        tv.current().findViewById(R.id.homeLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addToVip).performClick();
        screen = tv.command("screen");
        assertTrue(screen, screen.startsWith("== " + PaymentFeeActivity.class.getName()));
        assertTrue(screen, screen.contains("1个月 10元") && screen.contains("3个月 30元") && screen.contains("12个月 100元"));

        // fee1Layout is the one-month offer, so the pay channel must show 10元.
        tv.current().findViewById(R.id.fee1Layout).performClick();
        screen = tv.command("screen");
        assertTrue(screen, screen.startsWith("== " + PayChannelActivity.class.getName()) && screen.contains("10元"));
        tv.current().findViewById(R.id.payBevaTv).performClick();
        // The pay dialog is kept, so that its confirm button can be pressed again after the order
        // is paid.
        Dialog pay = ShadowDialog.getLatestDialog();
        screen = tv.command("screen");
        assertTrue(screen, screen.contains("我已支付"));

        // the phone, signed in to the same account, orders a month of VIP
        HttpURLConnection phone = (HttpURLConnection) new URL(tv.server().getBaseUrl() + "/erge/g0/viporder?open_month=1").openConnection();
        // The cookie carries the session the server gave the latest login, so the order is made
        // for the TV's account.
        phone.setRequestProperty("Cookie", "g0session=" + tv.server().latestUuid());
        assertEquals(200, phone.getResponseCode());
        // The number of the order that was just placed; markPaid needs it below.
        String orderNo = tv.server().lastOrderNo();
        assertNotNull(orderNo);

        pay.findViewById(R.id.scanConfirmTv).performClick();
        screen = tv.command("wait 2");
        assertTrue("unpaid: " + screen, screen.startsWith("== " + PayChannelActivity.class.getName()));
        // While the order is unpaid, the app stays on the pay channel, shows this toast and leaves
        // the account without VIP.
        assertEquals("抱歉！会员尚未开通！", toast());
        assertFalse(Constant.account.isVip());

        assertTrue(tv.server().markPaid(orderNo));
        pay.findViewById(R.id.scanConfirmTv).performClick();
        // A paid order closes the pay screens and returns home.
        screen = until(HomeActivity.class);
        assertTrue(screen, screen.startsWith("== " + HomeActivity.class.getName()));
        assertTrue(Constant.account.isVip());
    }

    /** Waits in short steps (the home's carousel must not be left to scroll) until the screen is shown. */
    private String until(Class<?> screen) throws Exception {
        String shown = tv.screen();
        // At most 30 steps of 0.2 seconds, about six seconds. The last screen is returned either
        // way, so a timeout shows up as the caller's failed assertion.
        for (int i = 0; i < 30 && !shown.startsWith("== " + screen.getName()); i++) {
            shown = tv.command("wait 0.2");
        }
        return shown;
    }
}
