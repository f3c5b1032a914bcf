package com.belnomex.bevatv.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.belnomex.bevatv.activity.VideoPlayActivity;
import com.belnomex.bevatv.activity.VideoPlayingActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.constant.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParseMsgUtilsTest extends TvTest {

    @Test
    public void playbackMessagesGoToThePlayerAndMarkThePhoneOnItsPlayPage() {
        List<Object> received = new ArrayList<>();
        BaseApplication.getInstance().getMultiCastObserable().addObserver((o, msg) -> received.add(msg));
        Constant.isClientOnPlayPage = false;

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
    public void pushedContentPlaysWhenTheAppIsInFront() throws Exception {
        tv = new Tv();
        tv.command("back");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = tv.current().getComponentName();
        shadowOf(am).setTasks(Collections.singletonList(task));

        ParseMsgUtils.handleClientMsg("030{\"type\":0,\"id\":1001}");
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + VideoPlayingActivity.class.getName())
                || screen.startsWith("== " + VideoPlayActivity.class.getName()));
    }
}
