/*
 * Tests the QR-code login. One test expects the user centre only after the scan. The other breaks
 * the request signature and expects an error with no code issued.
 */
package com.belnomex.bevatv.activity;

import android.content.Intent;

import com.belnomex.bevatv.constant.Constant;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends TvTest {

    @Test
    public void qrCodeLogsInOnlyAfterTheScan() throws Exception {
        home();
        openLogin();
        // The four seconds let the screen request its code before the uuid is read.
        String screen = run("wait 3", "wait 1");
        assertTrue(screen, screen.startsWith("== " + LoginActivity.class.getName()));
        assertNotNull(tv.server().latestUuid());
        assertTrue(screen, screen.contains("请使用微信扫码登录"));

        // The scan is what lets the polling finish the login.
        tv.command("scan");
        screen = run("wait 2", "wait 2", "wait 1");
        assertTrue(screen, screen.startsWith("== " + UserCenterActivity.class.getName()));
        assertFalse(screen, screen.contains("登录后可查看宝宝信息和会员状态"));
        assertNotNull(Constant.userInfoDataBean);
    }

    @Test
    public void aWrongSignatureShowsTheErrorInsteadOfACode() throws Exception {
        tv = new Tv();
        tv.command("back");
        // A config whose hash is not the server's signs every request wrongly.
        Constant.CONFIGBEAN.setHash("not-the-server-hash");
        // The login screen is started only after the hash is changed, so its first request already
        // carries the wrong signature.
        tv.current().startActivity(new Intent(tv.current(), LoginActivity.class));
        String screen = run("wait 1");
        assertTrue(screen, screen.contains("网络连接失败，请检查网络后重试"));
        // A null uuid shows that the server handed out no code.
        assertNull(tv.server().latestUuid());
        assertEquals(LoginActivity.class, tv.current().getClass());
    }
}
