/*
 * Tests the player screen against the server's streams by reaching into BVideoView's MediaPlayer:
 * player reads the private mediaPlayer field by reflection, and playing asks Robolectric's shadow
 * which data source it was given. One test plays a free video from a home banner, checks its
 * stream URL, checks that OK pauses it and that the next song switches the stream. The other shows
 * that a charge video opened without an account leads to login. Before each test, the click
 * manager's kept instance is cleared.
 */
package com.evvator.tv.erge;

import android.media.MediaPlayer;
import android.widget.GridView;

import com.baidu.cyberplayer.core.BVideoView;
import com.evvator.tv.erge.ui.CoverFlow;
import com.evvator.tv.erge.util.VideoClickManger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoViewPlayingActivityTest extends TvTest {

    /**
     * Each test starts the app anew, as a new process would: the click manager must not keep the first test's screen
     * (a screen of a stopped app, whose starts nobody sees), so it is dropped here.
     */
    @Before
    public void newProcess() throws Exception {
        // The static field is looked up by name, so renaming it in VideoClickManger makes every
        // test here fail with NoSuchFieldException.
        Field kept = VideoClickManger.class.getDeclaredField("mInstance");
        kept.setAccessible(true);
        kept.set(null, null);
    }

    /** The player's MediaPlayer. */
    private MediaPlayer player() throws Exception {
        BVideoView view = tv.current().findViewById(R.id.video_view);
        // The private field is read from the view found on screen; a rename of the field fails
        // here with NoSuchFieldException.
        Field field = BVideoView.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(view);
    }

    /** The stream the player's MediaPlayer was handed. */
    private DataSource playing() throws Exception {
        // Robolectric's shadow records what setDataSource was given, so it can be compared with
        // DataSource.toDataSource of the expected URL.
        return shadowOf(player()).getDataSource();
    }

    /** The home's banner of one video (生日歌, second in the hottest list) plays it with the server's stream; right plays the next song. */
    @Test
    public void aFreeVideoFromTheHomeBannerPlaysTheServersStream() throws Exception {
        g0Home();
        // the second banner, recommend_type 3, as the carousel's OK clicks it
        CoverFlow banners = tv.current().findViewById(R.id.homeCoverFlow);
        // Position 1 with id 1 is the second item, clicked directly instead of scrolling the
        // carousel to it.
        banners.performItemClick(null, 1, 1);
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + VideoViewPlayingActivity.class.getName()) && screen.contains("正在播放：生日歌"));
        // The URL is built from the server's base URL, whose port differs between runs, so it
        // cannot be written out.
        assertEquals(DataSource.toDataSource(tv.server().getBaseUrl() + "/media/v1005/normal.mp4"), playing());
        // it opens playing; the play button keeps the focus through the play-state fade, so the first OK pauses
        assertTrue(player().isPlaying());
        screen = tv.command("ok");
        assertTrue(screen, screen.endsWith("focus: play_btn\n"));
        // isPlaying is read from the MediaPlayer itself, so this checks that the pause reached
        // playback and not only the button.
        assertFalse(player().isPlaying());

        tv.command("menu");
        tv.command("right");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.contains("正在播放：两只老虎"));
        // The next song, 两只老虎, replaces the first stream with its own under v1002.
        assertEquals(DataSource.toDataSource(tv.server().getBaseUrl() + "/media/v1002/normal.mp4"), playing());
    }

    /** A charge video found by search, with no account, opens the login screen instead of the player. */
    @Test
    public void aChargeVideoWithoutAnAccountGoesToLogin() throws Exception {
        g0Home();
        tv.current().findViewById(R.id.homeSearch).performClick();
        tv.command("wait 1");
        // 字母 finds the charge song 字母歌.
        tv.command("text 字母");
        tv.command("right");
        tv.command("ok");
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.contains("字母歌"));

        ((GridView) tv.current().findViewById(R.id.gridview)).getChildAt(0).performClick();
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + LoginActivity.class.getName()));
    }
}
