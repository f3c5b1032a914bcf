/*
 * Covers favourites from end to end: collecting an album on its detail screen, finding it on the
 * collect screen, and deleting it in edit mode. It also checks that the device's list and the
 * server's list stay in step after home syncs them again.
 */
package com.belnomex.bevatv.activity;

import android.content.Intent;
import android.widget.TextView;

import com.belnomex.bevatv.manager.SchemaManager;
import com.evvator.tv.erge.R;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CollectActivityTest extends TvTest {

    @Test
    public void anAlbumCollectedOnItsDetailIsListedAndEditModeDeletesIt() throws Exception {
        tv = new Tv("com.belnomex.bevatv.activity.HistoryActivity");
        // The wait lets the history screen settle before a link is started from it.
        tv.command("wait 1");
        // Opens album 101's detail through the app's own link handling.
        SchemaManager.actionStartSchema(tv.current(), "beva://album?id=101");
        tv.command("wait 2");
        // Focus is placed directly on the collect button rather than reached by keys.
        tv.current().findViewById(R.id.detail_collect).requestFocus();
        tv.command("ok");
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.contains("已收藏"));

        SchemaManager.actionStartSchema(tv.current(), "beva://collect");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + CollectActivity.class.getName()));
        // The list shows the album and not the empty-list message.
        assertTrue(screen, screen.contains("经典儿歌") && !screen.contains("还没有收藏"));

        // in edit mode the chosen favourite is deleted, not played, and stays deleted when the screen opens again
        tv.current().findViewById(R.id.collect2_edit).requestFocus();
        // Ok on the edit button switches the screen into edit mode, so the button now reads 完成.
        screen = tv.command("ok");
        assertTrue(screen, screen.contains("完成"));
        tv.current().findViewById(R.id.item_collect_view).requestFocus();
        tv.command("ok");
        screen = tv.command("wait 1");
        // Still being on the collect screen shows that ok deleted the album instead of opening it.
        assertTrue(screen, screen.startsWith("== " + CollectActivity.class.getName()));
        assertTrue(screen, screen.contains("还没有收藏") && !screen.contains("经典儿歌"));
        // Leaving and opening the screen again checks that the deletion was stored, not only
        // removed from the shown list.
        tv.command("back");
        SchemaManager.actionStartSchema(tv.current(), "beva://collect");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + CollectActivity.class.getName()));
        assertFalse(screen, screen.contains("经典儿歌"));
    }

    /** The home's 我的收藏 lists the albums the program's detail screens collected, also after the home syncs them again. */
    @Test
    public void albumsCollectedOnTheirDetailsAreListedUnderTheHomesCollectAfterASyncOpenAndDelete() throws Exception {
        home();
        login();
        // The price appearing confirms the screen after login has loaded before back is pressed.
        waitFor("¥15.0");
        tv.command("back");
        // 经典儿歌 and 节日儿歌, the 推荐 page's fourth and fifth slots
        String screen = null;
        // For each slot, ok opens its album, right moves to the collect button, ok collects the
        // album, and back returns home.
        for (int slot : new int[]{R.id.rlyt_frag_recommend_item4, R.id.rlyt_frag_recommend_item5}) {
            tv.current().findViewById(slot).requestFocus();
            run("ok", "wait 1", "right");
            screen = tv.command("ok");
            assertTrue(screen, screen.startsWith("== " + AlbumDetailsActivity.class.getName()) && screen.contains("已收藏"));
            tv.command("back");
        }
        // screen still holds the last detail shown, so this checks the second album's title and
        // description.
        assertTrue(screen, screen.contains("节日儿歌\n  过节一起唱"));
        tv.command("wait 1");
        // After the wait the server lists both albums, 101 then 102, in the order they were
        // collected.
        assertEquals(Arrays.asList(101, 102), tv.server().favourites(1001, 2));

        // as BootLoaderActivity opens home: it syncs the account's favourites from the server
        tv.current().startActivity(new Intent(tv.current(), HomeActivity.class));
        // The update prompt marks that the new home has started, and back dismisses it.
        waitFor("发现新版本");
        tv.command("back");
        // The second recommend slot opens the collect screen.
        tv.current().findViewById(R.id.rlyt_frag_recommend_item2).requestFocus();
        screen = run("ok", "wait 1");
        assertTrue(screen, screen.startsWith("== " + CollectActivity.class.getName()));
        assertTrue(screen, screen.contains("经典儿歌") && screen.contains("节日儿歌") && !screen.contains("还没有收藏"));

        // an album opens on its detail, as the program opens it
        tv.current().findViewById(R.id.item_collect_view).requestFocus();
        // The first item's title is read because the order after the sync is not fixed; other is
        // whichever album is left.
        String first = ((TextView) tv.current().findViewById(R.id.collect_view_title)).getText().toString();
        String other = first.equals("经典儿歌") ? "节日儿歌" : "经典儿歌";
        screen = run("ok", "wait 1");
        // The detail shows the chosen album's title on its own line and confirms it is still
        // collected.
        assertTrue(screen, screen.startsWith("== " + AlbumDetailsActivity.class.getName()) && screen.contains("  " + first + "\n") && screen.contains("已收藏"));
        tv.command("back");

        // in edit mode the chosen one is deleted, on the device and on the server
        tv.current().findViewById(R.id.collect2_edit).requestFocus();
        // Edit mode is turned on, then ok on the first item deletes it.
        tv.command("ok");
        tv.current().findViewById(R.id.item_collect_view).requestFocus();
        tv.command("ok");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.contains(other) && !screen.contains(first));
        // The server keeps only the remaining album's id: 101 for 经典儿歌 or 102 for 节日儿歌.
        assertEquals(Collections.singletonList(other.equals("经典儿歌") ? 101 : 102), tv.server().favourites(1001, 2));
    }
}
