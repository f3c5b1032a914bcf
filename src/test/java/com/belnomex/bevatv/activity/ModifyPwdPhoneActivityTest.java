/*
 * Binds a phone number from the account screen. It asks the server for a code, fails once with a
 * wrong code, then succeeds with the code the server recorded.
 */
package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ModifyPwdPhoneActivityTest extends TvTest {

    @Test
    public void bindsThePhoneOnlyWithTheCodeTheServerSent() throws Exception {
        home();
        login();
        // user centre portrait -> account -> "account management" -> bind phone
        String screen = run("ok", "down", "right", "ok");
        assertTrue(screen, screen.startsWith("== " + ModifyPwdPhoneActivity.class.getName()));
        // phone, then the "get code" button beside the code field
        run("down", "text 13912345678", "down", "right", "ok", "wait 1");
        String code = tv.server().verifyCode("13912345678");
        assertNotNull(code);

        // Picks a six-digit code that differs from the real one, whatever the server sent.
        String wrong = code.equals("000000") ? "111111" : "000000";
        run("text " + wrong, "down", "text abc123", "down", "ok", "wait 1");
        assertEquals("验证码错误", toast());
        // The failed try leaves the code on the server, so it can still be used.
        assertEquals(code, tv.server().verifyCode("13912345678"));

        // up from the password field takes its cursor to the start first, as on the TV
        screen = run("up", "up", "up", "text " + code, "down", "down", "down", "ok", "wait 1");
        assertEquals("绑定手机成功", toast());
        assertTrue(screen, screen.startsWith("== " + AccountActivity.class.getName()));
        // The bind used the code up, so the server no longer holds one for the number.
        assertNull(tv.server().verifyCode("13912345678"));
    }
}
