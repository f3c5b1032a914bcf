/*
 * Checks the play record: it is empty at first. After 学写人 is played from the recent list and the
 * player steps on to 学写口, it lists both, the later one first, and not 一二三, which was never played.
 */
package com.evvator.tv.erge;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayRecordActivityTest extends TvTest {

    /** Each video the player plays goes into the play record, newest first. */
    @Test
    public void playedVideosAreInThePlayRecordNewestFirst() throws Exception {
        g0Home();
        tv.current().findViewById(R.id.homePlayRecord).performClick();
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + PlayRecordActivity.class.getName()) && screen.contains("暂无播放记录"));
        tv.command("back");

        // The same path as the collect test: the list's second entry, 学写人, opens in the player.
        tv.current().findViewById(R.id.homeRecentlyUpdate).performClick();
        tv.command("wait 1");
        tv.command("down");
        tv.command("ok");
        tv.command("wait 1");
        // menu then right moves the player on to the next video, so two videos are recorded.
        tv.command("menu");
        screen = tv.command("right");
        assertTrue(screen, screen.contains("正在播放：学写口"));
        tv.command("wait 1");
        tv.command("back");
        tv.command("back");
        tv.command("wait 1");

        tv.current().findViewById(R.id.homePlayRecord).performClick();
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + PlayRecordActivity.class.getName()));
        // The order of indexOf in the dump stands for the order of the list: 学写口 was played last,
        // so it must come first.
        assertTrue(screen, screen.contains("学写口") && screen.indexOf("学写口") < screen.indexOf("学写人"));
        assertFalse(screen, screen.contains("一二三") || screen.contains("暂无播放记录"));
    }
}
