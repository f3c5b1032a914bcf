package com.belnomex.bevatv.activity;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnomex.bevatv.base.BaseApplication;
import com.evvator.tv.erge.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BootLoaderActivityTest extends TvTest {

    @Test
    public void bootLoadsTheConfigAndGoesHome() throws Exception {
        // A Tv with no argument launches the app the normal way, through the boot screen.
        tv = new Tv();
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + HomeActivity.class.getName()));
    }

    @Test
    public void bevaMainLinkOpensHomeOnceAtItsTab() throws Exception {
        tv = new Tv("beva://main?action=main&tab=3");
        String screen = tv.screen();
        assertTrue(screen, screen.startsWith("== " + HomeActivity.class.getName()));
        RadioGroup tabs = (RadioGroup) tv.current().findViewById(R.id.rdgp_home_tab_view);
        RadioButton checked = (RadioButton) tabs.findViewById(tabs.getCheckedRadioButtonId());
        // tab=3 selects the tab labelled 淘气.
        assertEquals("淘气", checked.getText().toString());
        // the ad wait of the link's launch, which skips the ad, opens no second home
        tv.command("wait 7");
        int homes = 0;
        for (Activity a : BaseApplication.mActivityQueue) {
            // Only activities of the current test application are counted, so homes left in the
            // queue from other applications are ignored.
            if (a instanceof HomeActivity && a.getApplication() == RuntimeEnvironment.getApplication()) homes++;
        }
        assertEquals(1, homes);
    }

    @Test
    public void bevaMainLinkWithoutTabGoesHome() throws Exception {
        tv = new Tv("beva://main?action=main");
        // through the link's ad wait, as the tab's link goes
        String screen = tv.command("wait 7");
        assertTrue(screen, screen.startsWith("== " + HomeActivity.class.getName()));
    }
}
