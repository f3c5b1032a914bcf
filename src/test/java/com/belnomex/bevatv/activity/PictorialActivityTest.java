/*
 * Opens the pictorial screen from the home's third slot and checks it against the test server. It
 * expects two type 5 ads in the server's order, each with its link and a picture set. A right
 * press must move both the pager and the thumbnail strip, and the strip must hide after five
 * seconds.
 */
package com.belnomex.bevatv.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.belnomex.bevatv.bean.AdInfoDataBean;
import com.belnomex.bevatv.widget.FocusedHorizontalListView;
import com.evvator.tv.erge.R;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PictorialActivityTest extends TvTest {

    @Test
    public void theHomesPictorialSlotShowsTheServersAdsAndRightTurnsToTheNext() throws Exception {
        tv = new Tv();
        // past the update offer, the home's third slot, 画报
        waitFor("立即升级");
        String screen = run("back", "down", "right", "right", "ok");
        assertTrue(screen, screen.startsWith("== " + PictorialActivity.class.getName()));
        // Two seconds let the ads load before the views are read.
        tv.command("wait 2");
        FocusedHorizontalListView thumbs = tv.current().findViewById(R.id.recycle_pictorial_view);
        ViewPager pages = tv.current().findViewById(R.id.vp_pictorial);
        View strip = tv.current().findViewById(R.id.rlty_pictorial_view);

        // the server's two type "5" ads, in its order, each with its beva:// link and its picture shown
        assertEquals(2, thumbs.getAdapter().getCount());
        AdInfoDataBean first = (AdInfoDataBean) thumbs.getAdapter().getItem(0);
        AdInfoDataBean second = (AdInfoDataBean) thumbs.getAdapter().getItem(1);
        assertEquals("屏保一", first.getTitle());
        assertEquals("beva://album?act=intro&id=101", first.getUrl());
        assertEquals("屏保二", second.getTitle());
        assertEquals("beva://video?act=play&id=1004", second.getUrl());
        // The picture URL is built on the test server's base URL.
        assertTrue(first.getLitpic(), first.getLitpic().startsWith(tv.server().getBaseUrl()));
        // Every page of the pager must have a picture set, not just the first.
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertNotNull(((ImageView) pages.getChildAt(i)).getDrawable());
        }
        assertEquals(View.VISIBLE, strip.getVisibility());

        // right turns to the second picture and selects its thumbnail; the strip hides after five seconds
        tv.command("right");
        assertEquals(1, pages.getCurrentItem());
        assertEquals(1, thumbs.getSelectedItemPosition());
        // These waits add up to six seconds, past the strip's five.
        run("wait 3", "wait 3");
        assertEquals(View.GONE, strip.getVisibility());
    }
}
