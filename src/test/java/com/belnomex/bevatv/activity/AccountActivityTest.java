/*
 * Drives the app with remote keys through login, the account screen and its logout confirmation,
 * checking the screen text and that the access token ends up cleared.
 */
package com.belnomex.bevatv.activity;

import com.belnomex.bevatv.constant.Constant;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountActivityTest extends TvTest {

    @Test
    public void logoutReturnsToALoggedOutUserCentre() throws Exception {
        home();
        login();
        // Ok on the logged-in user centre opens the account screen, whose text includes 豆豆.
        String screen = run("ok");
        assertTrue(screen, screen.startsWith("== " + AccountActivity.class.getName()) && screen.contains("豆豆"));
        screen = run("right", "down", "down", "down", "down", "ok");
        assertTrue(screen, screen.contains("确定要退出登录吗？"));
        // Ok confirms the logout, and the wait lets the return to the user centre finish before
        // the screen is read.
        screen = run("ok", "wait 1");
        assertTrue(screen, screen.startsWith("== " + UserCenterActivity.class.getName()));
        assertTrue(screen, screen.contains("登录后可查看宝宝信息和会员状态"));
        // Logout must also drop the stored access token, not just change the screen.
        assertNull(Constant.accesstoken);
    }
}
