/*
 * Opens the play records from the home and checks that 小星星 is absent. It then plays video 1001 and
 * checks that the records list it afterwards.
 */
package com.belnomex.bevatv.activity;

import android.content.Intent;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayRecordActivityTest extends TvTest {

    @Test
    public void aPlayedVideoIsListedInThePlayRecords() throws Exception {
        home();
        tv.command("down");
        String screen = tv.command("ok");
        assertTrue(screen, screen.startsWith("== " + PlayRecordActivity.class.getName()));
        assertFalse(screen, screen.contains("小星星"));
        tv.command("back");
        // as VideoClickManger.videoClick(0, id) opens the player
        tv.current().startActivity(new Intent(tv.current(), VideoPlayingActivity.class)
                .putExtra("playtype", 1).putExtra("mode", 0).putExtra("id", 1001));
        tv.command("wait 2");
        tv.command("back");
        screen = tv.command("back");
        // After the two back presses the home's focus is still on the record entry opened at the
        // start, so OK reopens it.
        screen = tv.command("ok");
        assertTrue(screen, screen.startsWith("== " + PlayRecordActivity.class.getName()));
        assertTrue(screen, screen.contains("小星星"));
    }
}
