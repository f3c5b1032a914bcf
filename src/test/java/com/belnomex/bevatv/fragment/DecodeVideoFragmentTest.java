/*
 * Sets system decoding in settings, then plays home's song and checks four things: it opens in the
 * system player screen, the time advances, OK pauses it, and the play leaves a record. Screens
 * come back as text, with the activity class as header and the focused view's id as the last line.
 */
package com.belnomex.bevatv.fragment;

import android.content.Intent;

import com.belnomex.bevatv.activity.PlayRecordActivity;
import com.belnomex.bevatv.activity.SettingActivity;
import com.belnomex.bevatv.activity.VideoPlayActivity;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DecodeVideoFragmentTest extends TvTest {

    @Test
    public void systemDecodeMakesHomePlayInTheSystemPlayer() throws Exception {
        home();
        // as home's setting button opens it
        tv.current().startActivity(new Intent(tv.current(), SettingActivity.class));
        tv.command("wait 1");
        // Two rows down and one right reach the system decode option; the assertion pins the focus
        // before OK is pressed.
        tv.command("down");
        tv.command("down");
        String screen = tv.command("right");
        assertTrue(screen, screen.endsWith("focus: iv_system_decode_view\n"));
        tv.command("ok");
        assertEquals("设置系统解码方式成功！", toast());

        // Back on home, two downs and a right reach the tile whose OK starts 小星星.
        tv.command("back");
        tv.command("down");
        tv.command("down");
        tv.command("right");
        tv.command("ok");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + VideoPlayActivity.class.getName()));
        assertTrue(screen, screen.contains("正在播放：小星星"));
        // the time played, in seconds, under the video's length of a minute
        screen = tv.command("wait 2");
        assertTrue(screen, screen.contains("\n  00:0") && screen.contains("\n  01:00\n"));
        // the play button keeps the focus through the play-state fade: the first OK pauses
        Matcher played = Pattern.compile("\n  (00:0[0-9])\n").matcher(screen);
        assertTrue(screen, played.find());
        screen = tv.command("ok");
        assertTrue(screen, screen.endsWith("focus: play_btn\n"));
        screen = tv.command("wait 2");
        // Two seconds after OK the time shown is still the one captured before it, so playback
        // stopped.
        assertTrue(screen, screen.contains("\n  " + played.group(1) + "\n"));
        // played past its second second: a play record, as the home's record slot lists it
        tv.current().startActivity(new Intent(tv.current(), PlayRecordActivity.class));
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + PlayRecordActivity.class.getName()) && screen.contains("小星星"));
    }
}
