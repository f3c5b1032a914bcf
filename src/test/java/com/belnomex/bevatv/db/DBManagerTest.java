/*
 * Exercises local storage through the app's manager classes: the cached config address, play
 * history, favourite albums and videos, and bought courses. Each block empties its table first, so
 * rows left by other runs cannot affect its counts. The whole body runs as one task on a single
 * background thread. get() rethrows any failed assertion in the test thread.
 */
package com.belnomex.bevatv.db;

import com.belnomex.bevatv.bean.collect.CollectVideoAlbumBean;
import com.belnomex.bevatv.bean.collect.CollectVideoBean;
import com.belnomex.bevatv.bean.content.PaidVideoCourseBean;
import com.belnomex.bevatv.bean.history.HistoryVideoAlbumBean;
import com.belnomex.bevatv.manager.CollectManager;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.CourseManager;
import com.belnomex.bevatv.manager.HistoryManager;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Executors;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DBManagerTest extends TvTest {

    /**
     * Builds a history row whose video id is ten times its album id, so album 101 maps to video
     * 1010; the timestamp sets its place in the list.
     */
    private static HistoryVideoAlbumBean history(int id, long timestamp) {
        HistoryVideoAlbumBean h = new HistoryVideoAlbumBean();
        h.setId(id);
        h.setTitle("album " + id);
        h.setVideoId(id * 10);
        h.setPosition(1);
        h.setTimestamp(timestamp);
        return h;
    }

    @Test
    public void theManagersStoreAndReadEachEntity() throws Exception {
        // Starts the app on the feedback screen, so the managers have a running application and
        // the test server behind them.
        tv = new Tv("com.belnomex.bevatv.activity.FeedbackActivity");
        // Room refuses the main thread, as the app's own callers know
        Executors.newSingleThreadExecutor().submit(() -> {
            // the config's addresses are cached: the first look-up fetches them, the table holds them after
            DBManager.deleteCache("c_search");
            String search = ConfigManager.getUrl("c_search").blockingGet();
            assertTrue(search, search.startsWith(tv.server().getBaseUrl()));
            // The cache now holds exactly the returned address, under the key that was asked for.
            assertEquals(search, DBManager.getCache("c_search"));

            HistoryManager.deleteAllHistory();
            HistoryManager.addHistory(history(101, 1000));
            HistoryManager.addHistory(history(102, 2000));
            // Album 101 is added again with a later timestamp: it replaces its own row rather than
            // making a third one.
            HistoryManager.addHistory(history(101, 3000));
            List<HistoryVideoAlbumBean> histories = HistoryManager.getHistory();
            assertEquals(2, histories.size());
            // The newest entry comes first: 101 at 3000 ahead of 102 at 2000, keeping the video id
            // of its row.
            assertEquals(101, histories.get(0).getId());
            assertEquals(1010, histories.get(0).getVideoId());
            // The current history is taken from the stored list, here the most recent album, 101.
            HistoryManager.initCurrentHistory();
            assertEquals(101, HistoryManager.mCurrentHistory.getId());

            CollectManager.deleteAllAlbum();
            CollectVideoAlbumBean album = new CollectVideoAlbumBean();
            album.setId(105);
            album.setTitle("森林动画");
            CollectManager.addCollectAlbum(album);
            assertTrue(CollectManager.isAlbumCollect(album));
            assertEquals("森林动画", CollectManager.getAllCollectAlbum().get(0).getTitle());
            CollectManager.deleteCollectAlbum(album);
            assertFalse(CollectManager.isAlbumCollect(album));

            CollectManager.deleteAllVideo();
            CollectVideoBean video = new CollectVideoBean();
            video.setId(1009);
            video.setCharge_pattern(2);
            CollectManager.addCollectVideo(video);
            assertTrue(CollectManager.isVideoCollect(video));
            // The charge pattern survives the round trip through the table unchanged.
            assertEquals(2, CollectManager.getAllCollectVideo().get(0).getCharge_pattern());

            CourseManager.clearMyCourse();
            PaidVideoCourseBean course = new PaidVideoCourseBean();
            course.setId(301);
            course.setActive_time(5);
            // Written through DBManager directly and read back through CourseManager, so both must
            // reach the same store.
            DBManager.addVideoCourse(course);
            assertEquals(301, CourseManager.getMyCourse().get(0).getId());
            CourseManager.clearMyCourse();
            assertTrue(CourseManager.getMyCourse().isEmpty());

            // Returning a value makes the lambda a Callable, whose exceptions and assertion errors
            // come back through get().
            return null;
        }).get();
    }
}
