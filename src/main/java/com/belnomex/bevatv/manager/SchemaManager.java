package com.belnomex.bevatv.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.belnomex.bevatv.bean.content.OTTVideoAlbumBean;

/**
 * Opens the screen that a schema link of the recommend data names, through RouteManager. Links
 * have the app's beva form, beva://page?act=..&id=..&position=..:
 * album (act=play: the player at position, otherwise the album detail), course, category, topic,
 * history, collect, mycourse, search, setting, feedback, privacy, login, vip, and
 * web?url=<encoded url>. An http(s) link opens in the web view. Other links are ignored.
 */
public class SchemaManager {
    public static final String SCHEME = "beva";

    /**
     * The link of a fixed page, e.g. "history" gives beva://history.
     */
    public static String getNativeSchema(String page) {
        return SCHEME + "://" + page;
    }

    public static void actionStartSchema(Context context, String schema) {
        if (context == null || TextUtils.isEmpty(schema)) {
            return;
        }
        Uri uri = Uri.parse(schema);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            RouteManager.actionStartActivity(context, RouteManager.getWebviewInfo(schema));
            return;
        }
        String page = uri.getHost();
        if (!SCHEME.equals(scheme) || page == null) {
            return;
        }
        int id = getInt(uri, "id");
        int position = getInt(uri, "position");
        RouteManager.RouteInfo routeInfo = null;
        switch (page) {
            case "album":
                if ("play".equals(uri.getQueryParameter("act"))) {
                    routeInfo = RouteManager.getMediaPlayerRouteInfo(id, position);
                } else {
                    OTTVideoAlbumBean album = new OTTVideoAlbumBean();
                    album.setId(id);
                    routeInfo = RouteManager.getVideoDetailInfo(album);
                }
                break;
            case "course":
                routeInfo = RouteManager.getVideoCoursePlayerRouteInfo(id);
                break;
            case "category":
                routeInfo = RouteManager.getCategoryInfo(id, position);
                break;
            case "topic":
                routeInfo = RouteManager.getTopicInfo(id);
                break;
            case "history":
                routeInfo = RouteManager.getHistoryInfo();
                break;
            case "collect":
                routeInfo = RouteManager.getCollectInfo();
                break;
            case "mycourse":
                routeInfo = RouteManager.getMyCourseInfo();
                break;
            case "search":
                routeInfo = RouteManager.getSearchInfo();
                break;
            case "setting":
                routeInfo = RouteManager.getSettingInfo(position);
                break;
            case "feedback":
                routeInfo = RouteManager.getFeedbackInfo();
                break;
            case "privacy":
                routeInfo = RouteManager.getPrivacyInfo(position);
                break;
            case "login":
                routeInfo = RouteManager.getLoginRouteInfo();
                break;
            case "vip":
                UserManager.getInstance().gotoVipActivity(context);
                return;
            case "web":
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    routeInfo = RouteManager.getWebviewInfo(url);
                }
                break;
        }
        RouteManager.actionStartActivity(context, routeInfo);
    }

    private static int getInt(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        return TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value) ? 0 : Integer.parseInt(value);
    }
}
