/*
 * Starts the pay module's VIP choice screen with an order-parameter model and checks that it lists
 * the month and year cards. The test then ticks the first card and confirms, expecting
 * PayHomeActivity to offer WeChat pay. It runs inside the newer app, started at one of its
 * activities, which serves only as the context that starts the screen.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.letv.tvos.paysdk.appmodule.pay.model.VipParamsModel;
import com.letv.tvos.paysdk.utils.ResUtil;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class VipChooseActivityTest extends TvTest {

    @Test
    public void aChosenVipIsOrderedAndOfferedForPayment() throws Exception {
        // Only a running activity is needed here, as the context for the intent below.
        tv = new Tv("com.belnomex.bevatv.activity.FeedbackActivity");
        // the order parameters are a Serializable model, which only an Intent built here can carry
        Intent intent = new Intent(tv.current(), VipChooseActivity.class)
                .putExtra("key_order_params_model", new VipParamsModel("letvuser", "letvtoken", "小明"));
        tv.current().startActivity(intent);
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + VipChooseActivity.class.getName()));
        assertTrue(screen, screen.contains("VIP月卡") && screen.contains("VIP年卡"));

        // the TV's focus lands on the first card; OK ticks it, then the confirm button orders it
        Activity choose = tv.current();
        ((ViewGroup) choose.findViewById(ResUtil.getId(choose, "gridViewTV"))).getChildAt(0).requestFocus();
        tv.command("ok");
        // The confirm button is clicked only after OK has ticked the focused card.
        choose.findViewById(ResUtil.getId(choose, "btn_confirm")).performClick();
        screen = tv.command("wait 2");
        // The two-second wait lets the order be placed and the pay screen open.
        assertTrue(screen, screen.startsWith("== " + PayHomeActivity.class.getName()));
        assertTrue(screen, screen.contains("微信支付"));
    }
}
