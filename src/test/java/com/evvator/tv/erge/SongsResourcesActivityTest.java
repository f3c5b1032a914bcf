/*
 * Checks the bought side of a charge album. A purchase record written into the default shared
 * preferences under payedalbum makes the charge album screen show the bought message and the
 * expiry date, and OK then opens SongsResourcesActivity, whose second song plays. A second test
 * starts SongsResourcesActivity with no extras and checks only that it comes up.
 */
package com.evvator.tv.erge;

import android.preference.PreferenceManager;
import android.widget.AdapterView;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class SongsResourcesActivityTest extends TvTest {

    /** A bought charge album (in the box's record of its bought albums) opens on its songs, which play on OK. */
    @Test
    public void aBoughtChargeAlbumOpensOnItsSongsWhichPlay() throws Exception {
        g0Home();
        // Written after home has loaded and before the banner click, in the JSON shape the app
        // reads. end_time_fmt becomes the 有效期至 line that is checked below. commit writes
        // synchronously, so the next screen reads the record at once.
        PreferenceManager.getDefaultSharedPreferences(tv.current()).edit()
                .putString("payedalbum", "{\"errorCode\":0,\"data\":[{\"item_code\":\"c1\",\"end_time_fmt\":\"2099-01-01\"}]}")
                .commit();
        // the fourth banner of the carousel is the charge-album one
        ((AdapterView<?>) tv.current().findViewById(R.id.homeCoverFlow)).performItemClick(null, 3, 3);
        tv.command("screen");
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + ChargeAlbumActivity.class.getName()));
        assertTrue(screen, screen.contains("您已购买此专辑，按确认键播放") && screen.contains("有效期至：2099-01-01"));

        // OK on a bought album opens its song list instead of the buy offer.
        tv.command("ok");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + SongsResourcesActivity.class.getName()));
        assertTrue(screen, screen.contains("英语启蒙") && screen.contains("字母歌") && screen.contains("问好歌"));

        // its songs play as bought, without login or VIP: the first right enters the grid on 字母歌, the second moves to 问好歌
        tv.command("right");
        tv.command("right");
        tv.command("ok");
        screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + VideoViewPlayingActivity.class.getName()) && screen.contains("正在播放：问好歌"));
    }

    /** Started by its intent alone, with no album, the screen opens empty. */
    @Test
    public void startedWithoutAnAlbumItOpensEmpty() throws Exception {
        // A Tv built with a class name starts that activity directly, skipping splash and home, so
        // no album comes with the intent.
        tv = new Tv("com.evvator.tv.erge.SongsResourcesActivity");
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + SongsResourcesActivity.class.getName()));
    }
}
