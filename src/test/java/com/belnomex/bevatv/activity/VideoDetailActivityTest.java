package com.belnomex.bevatv.activity;

import com.belnomex.bevatv.manager.SchemaManager;
import com.evvator.tv.erge.R;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class VideoDetailActivityTest extends TvTest {

    @Test
    public void anAlbumLinkOpensTheDetailWhosePlayButtonPlaysThePlayersMenuPicksAnotherVideoAndItIsRecorded() throws Exception {
        tv = new Tv("com.belnomex.bevatv.activity.HistoryActivity");
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.contains("还没有播放记录"));

        SchemaManager.actionStartSchema(tv.current(), "beva://album?id=101");
        screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + VideoDetailActivity.class.getName()));
        assertTrue(screen, screen.contains("经典儿歌") && screen.contains("全部3集") && screen.contains("两只老虎"));

        tv.current().findViewById(R.id.detail_play).requestFocus();
        tv.command("ok");
        screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + VideoPlayerActivity.class.getName()));
        assertTrue(screen, screen.contains("小星星"));
        // the player's menu lists the album's videos: the next one plays
        tv.command("menu");
        tv.command("right");
        screen = tv.command("ok");
        assertTrue(screen, screen.contains("两只老虎") && !screen.contains("小星星"));

        // Two back presses leave the player and then the detail.
        tv.command("back");
        screen = tv.command("back");
        assertTrue(screen, screen.startsWith("== " + HistoryActivity.class.getName()));
        // One more second passes before the album is looked for.
        screen = tv.command("wait 1");
        assertTrue(screen, screen.contains("经典儿歌"));
    }
}
