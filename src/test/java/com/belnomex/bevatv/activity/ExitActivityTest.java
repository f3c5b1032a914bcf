/*
 * Opens the exit confirmation over the history screen through RouteManager, and checks that cancel
 * closes it and returns to history.
 */
package com.belnomex.bevatv.activity;

import com.belnomex.bevatv.manager.RouteManager;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertTrue;

public class ExitActivityTest extends TvTest {

    @Test
    public void theExitQuestionsCancelReturnsToTheScreenBefore() throws Exception {
        tv = new Tv("com.belnomex.bevatv.activity.HistoryActivity");
        // History gets a second to load, so the exit screen opens over a settled activity.
        tv.command("wait 1");
        RouteManager.actionStartActivity(tv.current(), RouteManager.getExitInfo());
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + ExitActivity.class.getName()));
        assertTrue(screen, screen.contains("确定要退出吗？") && screen.contains("退出") && screen.contains("取消"));
        // the layout asks the focus for cancel, but here the first button holds it; right reaches cancel either way
        screen = tv.command("right");
        // The screen dump's focus line names exit_cancel, the id of the cancel button.
        assertTrue(screen, screen.contains("focus: exit_cancel"));
        screen = tv.command("ok");
        // Cancel finishes only the exit screen, which leaves history in front.
        assertTrue(screen, screen.startsWith("== " + HistoryActivity.class.getName()));
    }
}
