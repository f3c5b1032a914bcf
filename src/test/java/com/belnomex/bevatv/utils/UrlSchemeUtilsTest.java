/*
 * Runs recommendation links through UrlSchemeUtils.parseUrl with home as the context. It checks
 * which screen each link starts and with what extras. Each link is wrapped in a RecommendBean that
 * Gson builds from JSON. parseUrl's boolean result is pinned for every link, next to the intent
 * read from home's shadow.
 */
package com.belnomex.bevatv.utils;

import android.app.Activity;
import android.content.Intent;

import com.belnomex.bevatv.activity.AlbumDetailsActivity;
import com.belnomex.bevatv.activity.PayAlbumDetailActivity;
import com.belnomex.bevatv.activity.SearchActivity;
import com.belnomex.bevatv.activity.UserCenterActivity;
import com.belnomex.bevatv.activity.VideoPlayingActivity;
import com.belnomex.bevatv.bean.RecommendBean;
import com.evvator.tv.erge.WebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import org.junit.Test;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UrlSchemeUtilsTest extends TvTest {

    /**
     * Home, captured after start-up; open() calls parseUrl on it and reads the started intents
     * from its shadow.
     */
    private Activity home;

    /** Opens the link as a recommendation slot of home does and returns the screen it starts, if any. */
    private Intent open(String url, boolean handledAlone) {
        JsonObject json = new JsonObject();
        json.addProperty("title", "slot");
        json.addProperty("url", url);
        // The bean is filled through Gson rather than setters, with only a title and the url.
        RecommendBean bean = new Gson().fromJson(json, RecommendBean.class);
        assertEquals(url, handledAlone, UrlSchemeUtils.parseUrl(bean, home));
        // Null when the link started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void bevaLinksOpenTheirScreens() throws Exception {
        tv = new Tv();
        tv.command("wait 1");
        // Waits a second so that home is the current activity when it is kept.
        home = tv.current();

        Intent intent = open("beva://album?act=intro&id=101", false);
        assertEquals(AlbumDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("aid", 0));

        // act=listpay goes to the paid album page, again with the id under aid.
        intent = open("beva://album?act=listpay&id=107", false);
        assertEquals(PayAlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(107, intent.getIntExtra("aid", 0));

        // an album's play link plays it by album id (mode 1), a video's by video id (mode 0)
        intent = open("beva://album?act=play&id=102", false);
        assertEquals(VideoPlayingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("playtype", 0));
        assertEquals(1, intent.getIntExtra("mode", -1));
        assertEquals(102, intent.getIntExtra("id", 0));
        intent = open("beva://video?act=play&id=1004", false);
        assertEquals(VideoPlayingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("mode", -1));
        assertEquals(1004, intent.getIntExtra("id", 0));

        // url-safe base64: "5YS_5q2M" is 儿歌
        intent = open("beva://search?kw=5YS_5q2M", false);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("儿歌", intent.getStringExtra("keywords"));

        // The url parameter is base64 of the whole address, and the extra holds the decoded
        // address asserted below.
        intent = open("beva://ext?act=webview&url=aHR0cDovL2g1LmV4YW1wbGUvcGFnZT9hPTEmYj1-fn4=", false);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://h5.example/page?a=1&b=~~~", intent.getStringExtra("url"));

        // registerVIP opens the user centre.
        intent = open("beva://int?act=pagejump&page=registerVIP", false);
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());

        // what has no screen opens none
        assertNull(open("beva://int?act=pagejump&page=other", true));
        assertNull(open("beva://ext?act=webview", true));
        assertNull(open("beva://void", true));
        // A category link also opens nothing, yet returns false.
        assertNull(open("beva://category?id=1", false));
    }
}
