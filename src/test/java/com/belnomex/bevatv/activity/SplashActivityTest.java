package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends TvTest {

    @Test
    public void splashLoadsTheConfigAndHomeShowsTheFirstNaviPage() throws Exception {
        tv = new Tv("com.belnomex.bevatv.activity.SplashActivity");
        tv.command("wait 3");
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + HomeActivity2.class.getName()));
        assertTrue(screen, screen.contains("推荐") && screen.contains("会员"));
        // the first navi page's header row
        assertTrue(screen, screen.contains("儿歌律动课") && screen.contains("节日专题"));
    }
}
