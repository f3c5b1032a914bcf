/*
 * Types a keyword on the search screen and checks that the results are exactly the server's three
 * matches. It then checks that the first result plays and that, back on the start page, the
 * keyword is listed as a search record below the newest videos.
 */
package com.evvator.tv.erge;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends TvTest {

    /** A typed keyword shows the server's matching videos; a result plays; the keyword is kept as a record. */
    @Test
    public void aTypedKeywordShowsTheServersMatchingVideos() throws Exception {
        g0Home();
        tv.current().findViewById(R.id.homeSearch).performClick();
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + SearchActivity.class.getName()) && screen.contains("暂无搜索记录"));

        // text types into the focused search box; right then OK submits the keyword.
        tv.command("text 小");
        tv.command("right");
        tv.command("ok");
        screen = tv.command("wait 1");
        // 两小只老虎 is not in the results because it lacks 小, which is why the next assertion expects
        // it to be absent.
        assertTrue(screen, screen.contains("共找到3个节目") && screen.contains("小星星") && screen.contains("小毛驴")
                && screen.contains("小熊搬家"));
        assertFalse(screen, screen.contains("两只老虎"));

        // OK plays the first, focused result, 小星星.
        tv.command("ok");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + VideoViewPlayingActivity.class.getName()) && screen.contains("正在播放：小星星"));

        // Two backs leave the player and the results; the assertion below checks that the start
        // page is shown.
        tv.command("back");
        tv.command("back");
        screen = tv.command("wait 1");
        // back on the start page: the newest videos, then the typed keyword as a search record
        assertTrue(screen, screen.startsWith("== " + SearchActivity.class.getName()) && screen.contains("一二三\n  小\n"));
        assertFalse(screen, screen.contains("暂无搜索记录") || screen.contains("共找到"));
    }
}
