package com.belnomex.bevatv.activity;

import android.webkit.WebView;

import androidx.leanback.widget.VerticalGridView;

import com.belnomex.bevatv.manager.SchemaManager;
import com.evvator.tv.erge.R;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyActivityTest extends TvTest {

    @Test
    public void thePrivacyLinkOpensThePageAtItsPositionAndTheNaviSwitchesPages() throws Exception {
        // the splash loads the config, whose app_view_h5 option names the pages
        tv = new Tv("com.belnomex.bevatv.activity.SplashActivity");
        // Five seconds in all take the splash to HomeActivity2.
        tv.command("wait 3");
        String screen = tv.command("wait 2");
        assertTrue(screen, screen.startsWith("== " + HomeActivity2.class.getName()));

        SchemaManager.actionStartSchema(tv.current(), "beva://privacy?position=1");
        screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + PrivacyActivity.class.getName()));
        assertTrue(screen, screen.contains("隐私政策") && screen.contains("会员协议"));
        WebView web = tv.current().findViewById(R.id.privacy_web);
        String h5 = tv.server().getBaseUrl() + "/h5/";
        // Position 1 is the second page, the membership agreement.
        assertEquals(h5 + "membershipagreement_android.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, ((VerticalGridView) tv.current().findViewById(R.id.privacy_navi)).getSelectedPosition());

        // Up moves the navigation to position 0, and the web view then loads the privacy page.
        tv.command("up");
        assertEquals(h5 + "privacy_android.html", shadowOf(web).getLastLoadedUrl());
    }
}
