/*
 * Checks that home shows its 最近更新 and 热门儿歌 tiles and that the first of them opens
 * RecentlyActivity, listing songs from the server's recent list.
 */
package com.evvator.tv.erge;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class RecentlyActivityTest extends TvTest {

    @Test
    public void theHomesRecentlyUpdatedTileListsTheNewestSongs() throws Exception {
        String screen = g0Home();
        assertTrue(screen, screen.startsWith("== " + HomeActivity.class.getName()));
        assertTrue(screen, screen.contains("最近更新") && screen.contains("热门儿歌"));

        tv.current().findViewById(R.id.homeRecentlyUpdate).performClick();
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + RecentlyActivity.class.getName()));
        // 学写人 and 一二三 are entries of the server's recent list.
        assertTrue(screen, screen.contains("学写人") && screen.contains("一二三"));
    }
}
