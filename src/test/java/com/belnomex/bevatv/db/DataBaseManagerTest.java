/*
 * Shows that a favourite made while the server is unreachable is kept and sent later. The player's
 * collect button is pressed with the server stopped, and the server has nothing. Reopening home
 * then uploads the favourite.
 */
package com.belnomex.bevatv.db;

import android.content.Intent;

import com.belnomex.bevatv.activity.HomeActivity;
import com.belnomex.bevatv.activity.VideoPlayingActivity;

import org.junit.Test;

import java.util.Collections;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DataBaseManagerTest extends TvTest {

    @Test
    public void aFavouriteMadeWhileTheServerIsDownIsUploadedWhenHomeStartsAgain() throws Exception {
        home();
        login();
        tv.command("back");
        // Opens the player for video 1001 directly, with play type 1 and mode 0 as extras.
        tv.current().startActivity(new Intent(tv.current(), VideoPlayingActivity.class)
                .putExtra("playtype", 1).putExtra("mode", 0).putExtra("id", 1001));
        tv.command("wait 2");
        String screen = run("right", "right", "right");
        assertTrue(screen, screen.endsWith("focus: collect\n"));
        tv.server().stop();
        tv.command("ok");
        tv.command("wait 1");
        tv.server().start();
        // Nothing reached the server while it was down, so its favourites for 1001 are still
        // empty.
        assertEquals(Collections.emptyList(), tv.server().favourites(1001, 1));
        // as BootLoaderActivity opens home
        tv.current().startActivity(new Intent(tv.current(), HomeActivity.class));
        tv.command("wait 2");
        assertEquals(Collections.singletonList(1001), tv.server().favourites(1001, 1));
    }
}
