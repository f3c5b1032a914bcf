/*
 * Follows a course purchase from a fresh install. The course player for course 301 links to its
 * detail, where buying first sends a signed-out user to the login. After signing in, buying opens
 * the WeChat course pay screen, which closes once the server marks the order paid. The user's
 * courses then hold exactly that course.
 */
package com.belnomex.bevatv.activity;

import com.belnomex.bevatv.bean.content.PaidVideoCourseBean;
import com.belnomex.bevatv.manager.CourseManager;
import com.belnomex.bevatv.manager.RouteManager;
import com.evvator.tv.erge.R;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Executors;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoCoursePlayerActivityTest extends TvTest {

    /**
     * Focuses the view by its id and presses OK, so the test does not depend on the arrow path to
     * that view.
     */
    private String press(int id) throws Exception {
        tv.current().findViewById(id).requestFocus();
        return tv.command("ok");
    }

    @Test
    public void aCourseIsBoughtFromItsDetailAndBecomesMine() throws Exception {
        freshInstall();
        tv = new Tv("com.belnomex.bevatv.activity.VideoCoursePlayerActivity", "id:i=301");
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.contains("儿歌律动课") && screen.contains("小星星") && screen.contains("购买课程"));

        screen = press(R.id.course_player_mini_pay);
        assertTrue(screen, screen.startsWith("== " + VideoCourseDetailAcitvity.class.getName()));
        screen = press(R.id.course_detail_buy);
        assertTrue(screen, screen.startsWith("== " + LoginActivity.class.getName()));
        screen = tv.command("back");
        assertTrue(screen, screen.startsWith("== " + VideoCourseDetailAcitvity.class.getName()));
        signIn();

        press(R.id.course_detail_buy);
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + WechatCoursePayActivity.class.getName()));
        assertTrue(tv.server().markPaid(tv.server().lastOrderNo()));
        // Five seconds let the polling see the paid order and close the pay screen.
        tv.command("wait 3");
        screen = tv.command("wait 2");
        assertTrue(screen, !screen.startsWith("== " + WechatCoursePayActivity.class.getName()));
        // my courses, refreshed from the server, now hold it
        RouteManager.actionStartActivity(tv.current(), RouteManager.getMyCourseInfo());
        screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + MyCourseActivity.class.getName()) && !screen.contains("登录后"));
        // getMyCourse runs on its own thread, and get() blocks the test until the list comes back.
        List<PaidVideoCourseBean> mine = Executors.newSingleThreadExecutor().submit(CourseManager::getMyCourse).get();
        assertEquals(1, mine.size());
        // The one course is 301, the id the player was opened with.
        assertEquals(301, mine.get(0).getId());
    }
}
