/*
 * Starts from the splash and waits for it to load the config and open HomeActivity2, then checks
 * the navigation and the first page's rows. It opens each tile of the header with the remote and
 * comes back each time, ending with focus back on the navigation.
 */
package com.belnomex.bevatv.activity;

import com.evvator.tv.erge.R;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends TvTest {

    @Test
    public void splashLoadsTheConfigAndTheRemoteOpensEachTileOfTheHomesHeader() throws Exception {
        tv = new Tv("com.belnomex.bevatv.activity.SplashActivity");
        tv.command("wait 3");
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + HomeActivity2.class.getName()));
        assertTrue(screen, screen.contains("推荐") && screen.contains("会员"));
        // the first navi page's header row, and its content rows below it
        assertTrue(screen, screen.contains("儿歌律动课") && screen.contains("节日专题") && screen.contains("热门专辑"));

        // from the first banner, the header's tiles in their order on screen: topic, course, category, collect, history
        tv.command("down");
        // Each pair is the key pressed from the previous tile and the activity that tile must
        // open. Each move starts from the tile that back returned to, so changing the order or the
        // layout breaks the walk.
        String[][] tiles = {{"right", TopicActivity.class.getName()}, {"right", VideoCoursePlayerActivity.class.getName()},
                {"down", CategoryActivity.class.getName()}, {"right", CollectActivity.class.getName()},
                {"up", HistoryActivity.class.getName()}};
        for (String[] tile : tiles) {
            tv.command(tile[0]);
            screen = tv.command("ok");
            assertTrue(screen, screen.startsWith("== " + tile[1]));
            screen = tv.command("back");
            assertTrue(screen, screen.startsWith("== " + HomeActivity2.class.getName()));
        }
        // up from the first row returns to the navigation
        tv.command("up");
        // Up from the header row must hand focus back to the navigation.
        assertTrue(tv.current().findViewById(R.id.home2_navi).hasFocus());
    }
}
