package com.belnomex.bevatv.activity;

import android.app.Application;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evvator.tv.erge.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends TvTest {

    @Test
    public void homeOffersTheUpdatePagesTabsAndOpensSearch() throws Exception {
        tv = new Tv();
        String screen = waitFor("发现新版本");
        assertTrue(screen, screen.contains("[dialog]\n  发现新版本，请升级后下载"));
        screen = tv.command("back");
        assertFalse(screen, screen.contains("[dialog]"));
        assertTrue(screen, screen.contains("播放记录"));

        tv.command("right");
        RadioGroup tabs = (RadioGroup) tv.current().findViewById(R.id.rdgp_home_tab_view);
        assertEquals("儿歌", ((RadioButton) tabs.findViewById(tabs.getCheckedRadioButtonId())).getText().toString());

        tv.command("right");
        tv.command("right");
        tv.command("right");
        tv.command("right");
        tv.command("right");
        screen = tv.command("right");
        assertTrue(screen, screen.endsWith("focus: iv_beva_search_view\n"));
        screen = tv.command("ok");
        assertTrue(screen, screen.startsWith("== " + SearchActivity.class.getName()));
    }

    @Test
    public void recommendationsThatComeAfterTheHomeWasRecreatedAreLeftOut() throws Exception {
        home();
        // a slow server: the stub server answers each request under its own lock, so while the test holds it no answer comes
        synchronized (tv.server()) {
            // the TV's settings change twice: the home is made anew, its tabs ask for their recommendations, and
            // it is made anew again before they come
            tv.current().recreate();
            tv.command("screen");
            tv.current().recreate();
            tv.command("screen");
        }
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + HomeActivity.class.getName()));
    }

    @Test
    public void noUpdateIsOfferedWhenTheServerVersionIsNotNewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the server offers version code 9999
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 9999;
        tv = new Tv();
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + HomeActivity.class.getName()));
        assertFalse(screen, screen.contains("发现新版本"));
    }
}
