/*
 * Walks from the home into the paid-album category and then into one album's detail while nobody
 * is signed in. It checks that buying asks for a login first and that accepting leads to the
 * member centre.
 */
package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class PayAlbumDetailActivityTest extends TvTest {

    @Test
    public void paidAlbumFromItsCategoryAsksToLogInBeforeBuying() throws Exception {
        // home, the paid-album tab, then its first slot: the paid-album category
        home();
        tv.command("right");
        // Each tab change gets a second to load before the next key is pressed.
        tv.command("wait 1");
        tv.command("right");
        tv.command("wait 1");
        tv.command("down");
        tv.command("ok");
        String screen = waitFor("英语启蒙");
        assertTrue(screen, screen.startsWith("== " + PayAlbumActivity.class.getName()));
        // On the category screen the price sits just above the album title.
        assertTrue(screen, screen.contains("¥12.0\n  英语启蒙"));

        tv.command("down");
        tv.command("ok");
        screen = waitFor("问好歌");
        assertTrue(screen, screen.startsWith("== " + PayAlbumDetailActivity.class.getName()));
        // The detail shows the same 12.0 price, here per year.
        assertTrue(screen, screen.contains("英语启蒙\n  ¥12.0元/年"));
        assertTrue(screen, screen.contains("字母歌\n  问好歌"));

        // nobody is logged in: buying asks to log in first, and logging in goes to the member centre
        screen = tv.command("ok");
        assertTrue(screen, screen.contains("[dialog]\n  请先登录再购买此专辑"));
        screen = tv.command("ok");
        assertTrue(screen, screen.startsWith("== " + UserCenterActivity.class.getName()));
    }
}
