/*
 * Opens the QR login screen from home's login tile and checks that, before any scan, the screen
 * stays up and Constant.account is null. After the server-side scan command, the polling logs the
 * account in and the app returns home, where the tile no longer reads 登录.
 */
package com.evvator.tv.erge;

import com.evvator.tv.erge.constant.Constant;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends TvTest {

    /** The QR login screen from the home login tile: the polling alarm waits for the scan, then the account logs in. */
    @Test
    public void scanningTheCodeLogsIn() throws Exception {
        String screen = g0Home();
        tv.current().findViewById(R.id.homeLogin).performClick();
        screen = tv.command("wait 4");
        assertTrue("not scanned yet: " + screen, screen.startsWith("== " + LoginActivity.class.getName()));
        assertNull(Constant.account);

        tv.command("scan");
        screen = tv.command("wait 4");
        assertTrue(screen, screen.startsWith("== " + HomeActivity.class.getName()));
        assertNotNull(Constant.account);
        // The two leading spaces and the newline match the login tile's own line in the dump, so
        // other text containing 登录 does not count.
        assertFalse(screen, screen.contains("  登录\n"));
    }
}
