package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends TvTest {

    @Test
    public void searchShowsMatchingAlbumsAndOpensOne() throws Exception {
        // as a beva://search link opens it
        tv = new Tv("com.belnomex.bevatv.activity.SearchActivity", "keywords=儿歌");
        String screen = waitFor("经典儿歌");
        assertTrue(screen, screen.contains("经典儿歌") && screen.contains("节日儿歌"));
        // 快乐识字 does not match the keyword, so it must be left out.
        assertTrue(screen, !screen.contains("快乐识字"));
        tv.command("down");
        tv.command("down");
        screen = tv.command("ok");
        assertTrue(screen, screen.startsWith("== " + VideoDetailActivity.class.getName()));
    }
}
