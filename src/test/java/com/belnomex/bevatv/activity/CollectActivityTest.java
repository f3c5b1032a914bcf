package com.belnomex.bevatv.activity;

import com.belnomex.bevatv.manager.SchemaManager;
import com.evvator.tv.erge.R;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CollectActivityTest extends TvTest {

    @Test
    public void anAlbumCollectedOnItsDetailIsListedAndEditModeDeletesIt() throws Exception {
        tv = new Tv("com.belnomex.bevatv.activity.HistoryActivity");
        tv.command("wait 1");
        SchemaManager.actionStartSchema(tv.current(), "beva://album?id=101");
        tv.command("wait 2");
        tv.current().findViewById(R.id.detail_collect).requestFocus();
        tv.command("ok");
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.contains("已收藏"));

        SchemaManager.actionStartSchema(tv.current(), "beva://collect");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + CollectActivity.class.getName()));
        assertTrue(screen, screen.contains("经典儿歌") && !screen.contains("还没有收藏"));

        // in edit mode the chosen favourite is deleted, not played, and stays deleted when the screen opens again
        tv.current().findViewById(R.id.collect2_edit).requestFocus();
        screen = tv.command("ok");
        assertTrue(screen, screen.contains("完成"));
        tv.current().findViewById(R.id.item_collect_view).requestFocus();
        tv.command("ok");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + CollectActivity.class.getName()));
        assertTrue(screen, screen.contains("还没有收藏") && !screen.contains("经典儿歌"));
        tv.command("back");
        SchemaManager.actionStartSchema(tv.current(), "beva://collect");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + CollectActivity.class.getName()));
        assertFalse(screen, screen.contains("经典儿歌"));
    }
}
