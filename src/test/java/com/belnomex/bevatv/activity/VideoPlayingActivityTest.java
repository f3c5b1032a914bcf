/*
 * Checks which stream the player is given. A non-member gets the standard stream, and OK pauses
 * playback, even with a higher rate saved. A member who bought VIP days with gold picks the high
 * rate from the player's rate list, and that choice is saved.
 */
package com.belnomex.bevatv.activity;

import android.content.Intent;
import android.media.MediaPlayer;

import com.belnomex.bevatv.utils.SharedPreferencesUtils;

import org.junit.Test;

import java.lang.reflect.Field;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPlayingActivityTest extends TvTest {

    /** The stream the player's MediaPlayer was given. */
    private static String playing(VideoPlayingActivity activity) throws Exception {
        // The private mediaPlayer field is read by reflection, so renaming it, or the shadow's
        // dataSource field, makes this throw NoSuchFieldException.
        Object player = activity.mPlayer;
        Field field = player.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        // The Robolectric shadow records the data source that was set on the MediaPlayer.
        Object source = shadowOf((MediaPlayer) field.get(player)).getDataSource();
        Field name = source.getClass().getDeclaredField("dataSource");
        name.setAccessible(true);
        return (String) name.get(source);
    }

    @Test
    public void nonVipPlaysTheStandardUrlWhateverRateWasSaved() throws Exception {
        home();
        // a high rate saved while the user was VIP
        SharedPreferencesUtils.setPlayRate(252);
        // as VideoClickManger.videoClick(0, id) opens the player
        tv.current().startActivity(new Intent(tv.current(), VideoPlayingActivity.class)
                .putExtra("playtype", 1).putExtra("mode", 0).putExtra("id", 1001));
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + VideoPlayingActivity.class.getName()));
        assertTrue(screen, screen.contains("正在播放：小星星") && screen.contains("标清"));
        String url = playing((VideoPlayingActivity) tv.current());
        // The standard stream is used despite the saved 252.
        assertTrue(url, url.contains("/normal.mp4"));
        // the ad box shows only while an ad plays (none here): the first OK pauses
        assertFalse(screen, screen.contains("开通VIP 免广告"));
        assertTrue(((VideoPlayingActivity) tv.current()).mPlayer.isPlaying());
        // Playback runs before OK and stops after it, with focus left on the play button.
        screen = tv.command("ok");
        assertTrue(screen, screen.startsWith("== " + VideoPlayingActivity.class.getName()) && screen.endsWith("focus: play_btn\n"));
        assertFalse(((VideoPlayingActivity) tv.current()).mPlayer.isPlaying());
    }

    /** A VIP (seven days from the gold market) switches the rate from the player's rate list, by the remote. */
    @Test
    public void theRateListSwitchesAVipToTheHighRate() throws Exception {
        home();
        login();
        // Follows the same remote path as GoldMarketActivityTest: into the gold market, its market
        // tab and first goods, OK to confirm, then two back presses to the home.
        run("down", "down", "right", "ok", "wait 1", "left", "down", "wait 1", "right", "ok", "ok", "wait 1", "back", "back");
        // the 儿歌 tab's second album, its first video
        String screen = run("down", "down", "right", "ok", "wait 2", "ok", "wait 1");
        assertTrue(screen, screen.startsWith("== " + VideoPlayingActivity.class.getName()) && screen.contains("标清"));
        // Up twice reaches the rate control, and OK opens the rate popup with its two entries.
        screen = run("up", "up", "ok");
        assertTrue(screen, screen.contains("  [popup]\n  标清\n  高清\n") && screen.endsWith("focus: lv_rate_list_view\n"));
        // Down moves to 高清, and OK picks it and closes the popup.
        screen = run("down", "ok");
        assertTrue(screen, screen.contains("[toast] 切换为高清播放") && !screen.contains("[popup]"));
        // The picked rate is saved as 252, the same value the first test saved by hand.
        assertEquals(252, SharedPreferencesUtils.getPlayRate());
    }
}
