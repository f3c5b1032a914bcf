/*
 * Moves home's carousel onto its web banner and checks that OK opens WebViewActivity, loading the
 * server's about page, as read from Robolectric's WebView shadow.
 */
package com.evvator.tv.erge;

import android.webkit.WebView;
import android.widget.Gallery;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends TvTest {

    @Test
    public void okOnTheHomesWebBannerOpensItsPage() throws Exception {
        g0Home();
        tv.command("up");
        Gallery banners = (Gallery) tv.current().findViewById(R.id.homeCoverFlow);
        // the stub server's third banner (of four) is the web page; each move needs time to slide
        for (int i = 0; i < 8 && banners.getSelectedItemPosition() % 4 != 2; i++) {
            tv.command("left");
            tv.command("wait 1");
        }
        tv.command("ok");
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + WebViewActivity.class.getName()));
        WebView web = (WebView) tv.current().findViewById(R.id.webview);
        // getLastLoadedUrl is what loadUrl was last given, so the page need not render for the
        // check to pass.
        assertEquals(tv.server().getBaseUrl() + "/h5/about.html", shadowOf(web).getLastLoadedUrl());
    }
}
