/*
 * Starts the app on home and accepts the update dialog. It then waits for the downloaded apk to be
 * handed to an install screen. Finally it compares the file on disk, byte for byte, with the one
 * the server serves.
 */
package com.belnomex.bevatv.utils;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadJobTest extends TvTest {

    @Test
    public void homeOffersTheUpdateDownloadsTheApkAndAsksToInstallIt() throws Exception {
        // The default Tv opens home, which offers the update by itself.
        tv = new Tv();
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.contains("[dialog]") && screen.contains("立即升级  <"));
        tv.command("ok");
        Intent install = null;
        // Each turn idles the main looper so callbacks posted by the download run, then looks for
        // a started activity; 30 turns at 100 ms allow about three seconds.
        for (int i = 0; i < 30 && install == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no install intent", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk;
        try (InputStream in = new URL(tv.server().getBaseUrl() + "/apk/app-9.9.9.apk").openStream()) {
            apk = in.readAllBytes();
        }
        // The install intent's data path points at the local apk, which must match the served
        // bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
