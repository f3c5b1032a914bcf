package com.evvator.tv.erge;

import com.evvator.tv.erge.constant.Constant;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends TvTest {

    /** The QR login screen from the home login tile: the polling alarm waits for the scan, then the account logs in. */
    @Test
    public void scanningTheCodeLogsIn() throws Exception {
        tv = new Tv("com.evvator.tv.erge.SplashActivity");
        String screen = tv.command("wait 2");
        // the splash goes home through the guide's advert when one is recommended: its skip button goes on at once
        for (int i = 0; i < 4 && !screen.startsWith("== " + HomeActivity.class.getName()); i++) {
            if (screen.startsWith("== " + GuideActivity.class.getName())) {
                tv.command("up");
                screen = tv.command("ok");
            } else {
                screen = tv.command("wait 1");
            }
        }
        tv.current().findViewById(R.id.homeLogin).performClick();
        screen = tv.command("wait 4");
        assertTrue("not scanned yet: " + screen, screen.startsWith("== " + LoginActivity.class.getName()));
        assertNull(Constant.account);

        tv.command("scan");
        screen = tv.command("wait 4");
        assertTrue(screen, screen.startsWith("== " + HomeActivity.class.getName()));
        assertNotNull(Constant.account);
        assertFalse(screen, screen.contains("  登录\n"));
    }
}
