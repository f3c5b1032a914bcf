/*
 * Feeds phone messages to ParseMsgUtils as if they came from the server. Player messages go to the
 * application's multicast observers and set or clear the on-play-page flag. Key codes move home's
 * focus, and 030 with JSON opens a video player.
 */
package com.belnomex.bevatv.utils;

import com.belnomex.bevatv.activity.VideoPlayActivity;
import com.belnomex.bevatv.activity.VideoPlayingActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.constant.Constant;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ParseMsgUtilsTest extends TvTest {

    @Test
    public void playbackMessagesGoToThePlayerAndMarkThePhoneOnItsPlayPage() {
        List<Object> received = new ArrayList<>();
        BaseApplication.getInstance().getMultiCastObserable().addObserver((o, msg) -> received.add(msg));
        // The flag is static, so it is reset first to keep values from other tests out.
        Constant.isClientOnPlayPage = false;

        // 021 sets the flag and is the only message the observers receive below; 003 clears it
        // again.
        ParseMsgUtils.handleClientMsg("021");
        assertTrue(Constant.isClientOnPlayPage);
        ParseMsgUtils.handleClientMsg("003");
        assertFalse(Constant.isClientOnPlayPage);
        // too short, or a key (010-019), is no player message
        ParseMsgUtils.handleClientMsg("02");
        ParseMsgUtils.handleClientMsg("013");
        assertEquals(Collections.singletonList("021"), received);
    }

    @Test
    public void thePhonesKeysMoveTheScreenAndItsPushedVideoPlays() throws Exception {
        home();
        assertTrue(tv.screen(), tv.screen().contains("推荐  <"));
        // the phone's right key (011), as the server hands it on
        ParseMsgUtils.handleClientMsg("011");
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.contains("儿歌  <"));

        // The JSON after the 030 prefix names the video; either player screen is accepted.
        ParseMsgUtils.handleClientMsg("030{\"type\":0,\"id\":1001}");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + VideoPlayingActivity.class.getName())
                || screen.startsWith("== " + VideoPlayActivity.class.getName()));
    }
}
