/*
 * Opens a topic screen for id 401 directly and checks its albums and where focus starts. It then
 * presses OK on the first album and expects the video player showing that album's first video.
 */
package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class TopicActivityTest extends TvTest {

    @Test
    public void aTopicShowsItsAlbumsAndTheChosenOnePlays() throws Exception {
        tv = new Tv("com.belnomex.bevatv.activity.TopicActivity", "id:i=401");
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + TopicActivity.class.getName()));
        assertTrue(screen, screen.contains("节日儿歌") && screen.contains("经典儿歌"));
        assertTrue(screen, screen.contains("focus: item_topic_view"));

        // the first album of the topic (102) plays from its first video
        tv.command("ok");
        // Two seconds let the player open and show the title.
        screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + VideoPlayerActivity.class.getName()));
        assertTrue(screen, screen.contains("新年好"));
    }
}
