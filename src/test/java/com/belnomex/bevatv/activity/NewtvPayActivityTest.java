/*
 * Runs the VIP pay code on the NEWTV_PANDA channel. The first test buys through the user centre
 * and checks the product, the prices and that the code's URL ends with the order number. It then
 * lets the screen poll: the screen stays while the order is unpaid and closes to the user centre,
 * with the user a VIP, once the order is paid. The second test starts the pay screen by hand with
 * an order that belongs to another user and expects a failure.
 */
package com.belnomex.bevatv.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.belnomex.bevatv.bean.OrderBean;
import com.belnomex.bevatv.bean.PayinfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.evvator.tv.erge.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class NewtvPayActivityTest extends TvTest {

    @Before
    public void newtvChannel() throws Exception {
        // This is set before every test so buyVip reaches the NewTV pay screen, and the After step
        // restores the local channel.
        channel("NEWTV_PANDA");
    }

    @After
    public void localChannel() {
        channel("local");
    }

    @Test
    public void theCodeClosesAsPaidOnlyWhenTheServerSaysSo() throws Exception {
        // on a NewTV box buying VIP in the user centre makes the order and shows its pay code
        String screen = buyVip();
        String order = tv.server().lastOrderNo();
        assertNotNull(screen, order);
        assertTrue(screen, screen.startsWith("== " + NewtvPayActivity.class.getName())
                && screen.contains("1个月会员") && screen.contains("15.0元") && screen.contains("20.0元"));
        // The code extra is the pay URL: the base URL, then /pay/, then the order number.
        assertTrue(tv.current().getIntent().getStringExtra("code").endsWith("/pay/" + order));
        // The pay code image has been set.
        assertNotNull(((ImageView) tv.current().findViewById(R.id.iv_payment_erweima)).getDrawable());

        // the polling finds the order unpaid: the code stays
        screen = run("wait 2", "wait 2");
        assertTrue(screen, screen.startsWith("== " + NewtvPayActivity.class.getName()));

        // once paid (only this call pays it) the polling finds it: the code closes and the user is VIP
        assertTrue(tv.server().markPaid(order));
        screen = run("wait 2", "wait 2");
        assertTrue(screen, screen.startsWith("== " + UserCenterActivity.class.getName())
                && screen.contains("会员有效期") && !screen.contains("未开通会员"));
        assertEquals("支付成功", toast());
    }

    @Test
    public void anOrderTheServerDoesNotHoldForTheUserFails() throws Exception {
        home();
        login();
        // another user's order, started as the user centre starts the pay code
        String other = tv.server().albumOrder(Constant.userInfoDataBean.getUid() + 1, 107);
        PayinfoBean payinfo = new PayinfoBean();
        payinfo.setUid(Constant.userInfoDataBean.getUid());
        payinfo.setPay_type(2);
        payinfo.setProName("1个月会员");
        payinfo.setFee(1500);
        // Only order_no and an empty attach object are filled in.
        OrderBean order = new Gson().fromJson("{\"order_no\":\"" + other + "\",\"attach\":\"{}\"}", OrderBean.class);
        tv.current().startActivity(new Intent(tv.current(), NewtvPayActivity.class).putExtra("payinfo", payinfo)
                .putExtra("order", order).putExtra("code", tv.server().getBaseUrl() + "/pay/" + other));
        // The server does not hold this order for the signed-in uid, so the screen returns to the
        // user centre still unpaid.
        String screen = run("wait 1", "wait 1");
        assertTrue(screen, screen.startsWith("== " + UserCenterActivity.class.getName()) && screen.contains("未开通会员"));
        assertEquals("支付失败", toast());
    }
}
