/*
 * Robolectric test that goes from the splash screen to the guide, stops the stub server, opens the
 * recommended album, and checks that no dialog stays open.
 */
package com.evvator.tv.erge;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GuideActivityTest extends TvTest {

    @Test
    public void theRecommendedAlbumThatCannotLoadClosesItsProgressDialog() throws Exception {
        tv = new Tv("com.evvator.tv.erge.SplashActivity");
        String screen = waitFor(GuideActivity.class.getName());
        assertTrue(screen, screen.startsWith("== " + GuideActivity.class.getName()) && screen.endsWith("focus: ad_img\n"));
        // the network is down when the recommended album is opened: its songs do not load
        tv.server().stop();
        tv.command("ok");
        // Leaves time for the failed request to end and close its progress dialog before the
        // screen is read.
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + GuideActivity.class.getName()));
        assertFalse(screen, screen.contains("[dialog]"));
    }
}
