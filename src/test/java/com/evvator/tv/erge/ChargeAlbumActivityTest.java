/*
 * Drives the G0 app from its splash to home, clicks the carousel's fourth banner and checks the
 * charge album screen that the server's data fills. Then it presses OK with no purchase recorded
 * and checks that the same screen still offers the album for sale.
 */
package com.evvator.tv.erge;

import android.widget.AdapterView;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class ChargeAlbumActivityTest extends TvTest {

    /** The home's charge-album banner lists the server's charge albums; an album not bought stays to be bought. */
    @Test
    public void theBannerListsTheChargeAlbumsAndAnUnboughtOneStaysUnbought() throws Exception {
        g0Home();
        // the fourth banner of the carousel is the charge-album one
        ((AdapterView<?>) tv.current().findViewById(R.id.homeCoverFlow)).performItemClick(null, 3, 3);
        // The screen is dumped and then read again after a one-second wait, so the album's songs
        // are in the dump that is checked.
        tv.command("screen");
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + ChargeAlbumActivity.class.getName()));
        assertTrue(screen, screen.contains("英语启蒙") && screen.contains("付费精品专辑") && screen.contains("3-6岁")
                && screen.contains("1.字母歌") && screen.contains("2.问好歌") && screen.contains("按确认键购买此专辑"));

        // OK on an album that was not bought keeps ChargeAlbumActivity current.
        tv.command("ok");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + ChargeAlbumActivity.class.getName()));
        // 点击购买 is still shown and 有效期至 is not, so the press recorded no purchase.
        assertTrue(screen, screen.contains("点击购买") && !screen.contains("有效期至"));
    }
}
