package com.evvator.tv.erge;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class RecentlyActivityTest extends TvTest {

    @Test
    public void theHomesRecentlyUpdatedTileListsTheNewestSongs() throws Exception {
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
        assertTrue(screen, screen.startsWith("== " + HomeActivity.class.getName()));
        assertTrue(screen, screen.contains("最近更新") && screen.contains("热门儿歌"));

        tv.current().findViewById(R.id.homeRecentlyUpdate).performClick();
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + RecentlyActivity.class.getName()));
        assertTrue(screen, screen.contains("学写人") && screen.contains("一二三"));
    }
}
