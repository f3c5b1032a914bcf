package com.belnomex.bevatv.manager;

import android.app.Application;
import android.content.Intent;

import com.belnomex.bevatv.activity.CategoryActivity;
import com.belnomex.bevatv.activity.VideoDetailActivity;
import com.belnomex.bevatv.activity.VideoPlayerActivity;
import com.belnomex.bevatv.activity.VipActivity;
import com.belnomex.bevatv.bean.content.OTTVideoAlbumBean;
import com.evvator.tv.erge.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SchemaManagerTest extends TvTest {

    /**
     * Starts from the application, not an activity; getNextStartedActivity returns null when
     * nothing was started, which the last three asserts rely on.
     */
    private Intent open(String schema) {
        Application app = RuntimeEnvironment.getApplication();
        SchemaManager.actionStartSchema(app, schema);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void schemaLinksOpenTheirRouteTargets() {
        // act=play on an album goes to the player, with id and position as int extras.
        Intent play = open("beva://album?act=play&id=101&position=2");
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101, play.getIntExtra("id", -1));
        assertEquals(2, play.getIntExtra("position", -1));

        // Without act, an album link opens its detail page and carries the id inside an album
        // bean.
        Intent detail = open("beva://album?id=105");
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(105, ((OTTVideoAlbumBean) detail.getSerializableExtra("album")).getId());

        // an id that is no number counts as 0
        Intent category = open("beva://category?id=x1&position=1");
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(0, category.getIntExtra("id", -1));
        assertEquals(1, category.getIntExtra("position", -1));

        assertEquals(VipActivity.class.getName(), open("beva://vip").getComponent().getClassName());

        // The url parameter is percent-encoded and arrives decoded in the extra.
        Intent web = open("beva://web?url=http%3A%2F%2Fexample.org%2Fa%3Fb%3D1");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.org/a?b=1", web.getStringExtra("url"));
        // A plain https link is also handed on, with the whole link as its url extra.
        assertEquals("https://example.org/x", open("https://example.org/x").getStringExtra("url"));

        // An unknown page, a foreign scheme and a web link without url each start nothing.
        assertNull(open("beva://nosuchpage?id=1"));
        assertNull(open("market://details?id=1"));
        assertNull(open("beva://web"));
    }
}
