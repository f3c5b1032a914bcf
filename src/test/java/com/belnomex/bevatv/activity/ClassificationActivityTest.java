/*
 * Reaches the rhyme category screen from home and steps down through its filters, checking the
 * song count and which songs remain after each choice.
 */
package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClassificationActivityTest extends TvTest {

    @Test
    public void rhymeCategoryListsItsFiltersAndEachChoiceNarrowsTheSongs() throws Exception {
        // home, the nursery-rhyme tab, then its first slot: the category screen of type 1
        home();
        waitFor("全部分类");
        tv.command("right");
        tv.command("down");
        tv.command("ok");
        // Before any filter the count reads 5, covering all the songs including 小星星 and 新年好.
        String screen = waitFor("共\n  5\n");
        assertTrue(screen, screen.startsWith("== " + ClassificationActivity.class.getName()));
        assertTrue(screen, screen.contains("全部年龄\n  小宝宝\n  大宝宝\n  全部主题\n  动物\n  节日"));
        assertTrue(screen, screen.contains("小星星") && screen.contains("新年好"));

        // Each down moves focus to the next filter and applies it: 小宝宝 leaves 3 songs, then 大宝宝
        // leaves 2.
        tv.command("down");
        screen = waitFor("共\n  3\n");
        assertTrue(screen, screen.contains("小星星") && !screen.contains("新年好"));
        tv.command("down");
        screen = waitFor("共\n  2\n");
        assertTrue(screen, !screen.contains("小星星") && screen.contains("新年好"));
        // a group's heading is "all" of that group
        tv.command("down");
        screen = waitFor("共\n  5\n");
        assertTrue(screen, screen.contains("小星星") && screen.contains("新年好"));
        // 动物 narrows the list to 3 songs, keeping 小星星 and dropping 新年好.
        tv.command("down");
        screen = waitFor("共\n  3\n");
        assertTrue(screen, screen.contains("小星星"));
        assertFalse(screen, screen.contains("新年好"));
    }
}
