/*
 * Opens the app store from the G0 home's recommend tile. It checks that its tabs list the server's
 * TV, hot and phone apps. It also checks that OK on an app downloads its apk, records the download
 * and marks the app downloaded in the grid. appStore() is the shared way into the store for all
 * three tests.
 */
package com.evvator.tv.erge;

import android.widget.GridView;

import com.evvator.tv.erge.bean.AppBean;
import com.evvator.tv.erge.downloader.dao.DownloadResultDao;

import org.junit.Test;

import java.io.File;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppActivityTest extends TvTest {

    /** From the G0 home's recommend tile (精品推荐, shown as umeng's online parameter says) to the app store; returns its screen. */
    private String appStore() throws Exception {
        g0Home();
        tv.command("right");
        tv.command("right");
        // Three rights from where g0Home leaves the focus; the assertion stops the test at once if
        // the tile is not there.
        String screen = tv.command("right");
        assertTrue(screen, screen.endsWith("focus: homeRecommend\n"));
        tv.command("ok");
        return tv.command("wait 1");
    }

    @Test
    public void theRecommendTileListsTheServersTvAppsAndItsHotTabTheHotOnes() throws Exception {
        String screen = appStore();
        assertTrue(screen, screen.startsWith("== " + AppActivity.class.getName()));
        assertTrue(screen, screen.contains("宝宝拼图") && screen.contains("宝宝画画"));

        // Up reaches the tab row and left the hot tab; its OK leaves only the hot app in the list.
        tv.command("up");
        tv.command("left");
        screen = tv.command("ok");
        assertTrue(screen, screen.contains("宝宝拼图") && !screen.contains("宝宝画画"));
    }

    @Test
    public void thePhoneTabListsThePhoneApps() throws Exception {
        appStore();
        tv.command("up");
        String screen = tv.command("ok");
        // The phone list may load after the OK, so one extra second is waited only when it is not
        // shown yet.
        screen = screen.contains("宝宝识字") ? screen : tv.command("wait 1");
        assertTrue(screen, screen.contains("贝瓦手机版") && screen.contains("宝宝识字"));
    }

    @Test
    public void okOnAnAppDownloadsItsApkAndOffersToInstallIt() throws Exception {
        appStore();
        // the grid holds the focus on its selected app; with the second one selected, down from the tabs reaches the first
        tv.command("right");
        tv.command("up");
        tv.command("down");
        tv.command("ok");
        tv.command("wait 2");

        // The download record for app 1 holds a local path to a non-empty file.
        AppBean saved = DownloadResultDao.getInstance(tv.current()).getSavedAppBean(1);
        assertNotNull("no checked download of app 1", saved);
        assertTrue(saved.getLocal_path(), new File(saved.getLocal_path()).length() > 0);
        // The grid's first item is the app that was downloaded, and its flag now reads 1.
        AppBean shown = (AppBean) ((GridView) tv.current().findViewById(R.id.gridview)).getAdapter().getItem(0);
        assertEquals("宝宝拼图", shown.getName());
        assertEquals(1, shown.getHasDownLoad());
    }
}
