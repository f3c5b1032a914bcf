/*
 * Checks that picking the high play rate in settings without VIP shows the refusal toast and
 * leaves the stored rate as it was.
 */
package com.belnomex.bevatv.fragment;

import android.content.Intent;

import com.belnomex.bevatv.activity.SettingActivity;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RateTypeFragmentTest extends TvTest {

    @Test
    public void highRateIsRefusedToANonVip() throws Exception {
        home();
        // as home's setting button opens it
        tv.current().startActivity(new Intent(tv.current(), SettingActivity.class));
        tv.command("wait 1");
        tv.command("down");
        String screen = tv.command("right");
        assertTrue(screen, screen.endsWith("focus: iv_gaoqing_view\n"));
        // The rate is read before OK, so the check below compares with whatever was stored rather
        // than a fixed default.
        int saved = SharedPreferencesUtils.getPlayRate();
        tv.command("ok");
        assertEquals("你还不是VIP用户,请去个人中心登录付费成为贝瓦VIP后再设置~", toast());
        assertEquals(saved, SharedPreferencesUtils.getPlayRate());
    }
}
