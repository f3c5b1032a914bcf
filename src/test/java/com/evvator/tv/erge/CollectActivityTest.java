/*
 * Plays a video from the recently updated list and keeps it with the player's collect button, then
 * steps on to the next video without collecting it. Back on home, the collect screen must list
 * only the collected video and play it on OK. The order of key commands follows the player's
 * focus, so each step relies on where the focus was left by the one before.
 */
package com.evvator.tv.erge;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CollectActivityTest extends TvTest {

    /** The player's collect button keeps a favourite that the collect screen lists and plays; a video only played is not listed. */
    @Test
    public void aVideoCollectedInThePlayerIsListed() throws Exception {
        g0Home();
        tv.current().findViewById(R.id.homeRecentlyUpdate).performClick();
        tv.command("wait 1");
        // down then ok opens the list's second entry, which the assertion below shows is 学写人.
        tv.command("down");
        tv.command("ok");
        tv.command("wait 1");
        // Three rights move the focus to the collect button; the screen dump ends with the focused
        // view's id.
        String screen = run("right", "right", "right");
        assertTrue(screen, screen.contains("正在播放：学写人") && screen.endsWith("focus: collect\n"));
        screen = tv.command("ok");
        assertTrue(screen, screen.contains("已收藏"));

        // the next video plays but is not collected
        tv.command("menu");
        screen = tv.command("right");
        assertTrue(screen, screen.contains("正在播放：学写口"));
        tv.command("wait 1");
        // Two backs leave the player and the list; the wait lets home settle before its tile is
        // clicked.
        tv.command("back");
        tv.command("back");
        tv.command("wait 1");

        tv.current().findViewById(R.id.homeCollect).performClick();
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + CollectActivity.class.getName()) && screen.contains("学写人"));
        // 暂无收藏 is the empty message, so its absence and that of 学写口 show the list holds only the
        // collected video.
        assertFalse(screen, screen.contains("学写口") || screen.contains("暂无收藏"));
        screen = run("ok", "wait 1");
        assertTrue(screen, screen.startsWith("== " + VideoViewPlayingActivity.class.getName()) && screen.contains("正在播放：学写人"));
    }
}
