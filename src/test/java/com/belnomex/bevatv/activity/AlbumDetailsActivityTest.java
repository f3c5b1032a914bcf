/*
 * Opens an album from home and checks its title, description and episode list. It then collects
 * the album and starts an episode.
 */
package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class AlbumDetailsActivityTest extends TvTest {

    @Test
    public void albumShowsItsEpisodesIsCollectedAndPlays() throws Exception {
        home();
        // Waiting for the price text ensures home has loaded before the key presses start.
        waitFor("¥12.0");
        tv.command("down");
        tv.command("right");
        tv.command("right");
        tv.command("right");
        tv.command("ok");
        // The last episode's title appearing means the whole episode list is loaded.
        String screen = waitFor("小毛驴");
        assertTrue(screen, screen.startsWith("== " + AlbumDetailsActivity.class.getName()));
        assertTrue(screen, screen.contains("经典儿歌\n  宝宝最爱唱的儿歌"));
        assertTrue(screen, screen.contains("小星星\n  两只老虎\n  小毛驴"));

        screen = tv.command("right");
        assertTrue(screen, screen.endsWith("focus: llyt_album_collect_view\n"));
        screen = tv.command("ok");
        assertTrue(screen, screen.contains("已收藏"));

        // Down then right from the collect button reaches the second episode, 两只老虎, which ok then
        // plays.
        tv.command("down");
        tv.command("right");
        screen = tv.command("ok");
        assertTrue(screen, screen.startsWith("== " + VideoPlayingActivity.class.getName()));
        assertTrue(screen, screen.contains("正在播放：两只老虎"));
    }
}
