/*
 * Builds RouteInfo objects, each pairing a target activity or service class with optional Bundle
 * extras, and launches them. The factory methods fill in the target and extras.
 * actionStartActivity, actionStartService and actionStopService turn a RouteInfo into an Intent.
 * Because RouteInfo's constructor and fields are private, only this class can create or read them,
 * so every route starts from one of the factories here. Activity launches always get the NEW_TASK
 * flag plus "from" and "start_home" extras.
 */
package com.belnomex.bevatv.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belnomex.bevatv.activity.CategoryActivity;
import com.belnomex.bevatv.activity.CollectActivity;
import com.belnomex.bevatv.activity.ExitActivity;
import com.belnomex.bevatv.activity.FeedbackActivity;
import com.belnomex.bevatv.activity.HistoryActivity;
import com.belnomex.bevatv.activity.HomeActivity2;
import com.belnomex.bevatv.activity.LoginActivity;
import com.belnomex.bevatv.activity.MyCourseActivity;
import com.belnomex.bevatv.activity.PrivacyActivity;
import com.belnomex.bevatv.activity.SearchActivity;
import com.belnomex.bevatv.activity.SettingActivity;
import com.belnomex.bevatv.activity.SplashActivity;
import com.belnomex.bevatv.activity.TopicActivity;
import com.belnomex.bevatv.activity.VideoCoursePlayerActivity;
import com.belnomex.bevatv.activity.VideoDetailActivity;
import com.belnomex.bevatv.activity.VideoPlayerActivity;
import com.belnomex.bevatv.activity.VipActivity;
import com.evvator.tv.erge.WebViewActivity;
import com.belnomex.bevatv.bean.content.OTTVideoAlbumBean;
import com.belnomex.bevatv.bean.content.OTTVideoBean;
import com.belnomex.bevatv.constant.DataRangersEventConstants;
import com.belnomex.bevatv.service.PollingLoginService;
import com.belnomex.bevatv.service.PollingWechatCoursePayService;
import com.belnomex.bevatv.service.PollingWechatPayService;

import java.io.Serializable;
import java.util.List;

public class RouteManager {
    /**
     * Holds a target class and an optional Bundle. Factories for routes without arguments leave
     * bundle null.
     */
    public static class RouteInfo{
        private Class targetClass;
        private Bundle bundle;

        private RouteInfo(){

        }
    }

    public static void actionStartActivity(Context context, RouteInfo routeInfo, boolean startHome){
        // A null context, route or target does nothing and gives no signal to the caller.
        if(context != null && routeInfo != null && routeInfo.targetClass != null){
            Intent intent = new Intent(context, routeInfo.targetClass);
            // NEW_TASK lets this start an activity from a non-activity context such as the
            // application context, where Android would otherwise throw.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Records the caller's simple class name, for example "HomeActivity2" when called from
            // that activity, or the application class name when an application context is passed.
            intent.putExtra("from", context.getClass().getSimpleName());
            intent.putExtra("start_home", startHome);
            if(routeInfo.bundle != null){
                // The route's extras are added after "from" and "start_home", so a bundle key with
                // either name would replace those values.
                intent.putExtras(routeInfo.bundle);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same launch with start_home set to false.
     */
    public static void actionStartActivity(Context context, RouteInfo routeInfo){
        actionStartActivity(context, routeInfo, false);
    }

    /**
     * Unlike the activity launch, there is no targetClass check here. Failures from startService,
     * such as Android refusing a start from the background, are printed and not thrown.
     */
    public static void actionStartService(Context context, RouteInfo routeInfo){
        if(context != null && routeInfo != null){
            Intent intent = new Intent(context, routeInfo.targetClass);
            if(routeInfo.bundle != null){
                intent.putExtras(routeInfo.bundle);
            }
            try{
                context.startService(intent);
            }catch(Exception exception){
                exception.printStackTrace();
            }
        }
    }

    /**
     * Stopping needs only the component, so the route's bundle is not used.
     */
    public static void actionStopService(Context context, RouteInfo routeInfo){
        if(context != null && routeInfo != null){
            Intent intent = new Intent(context, routeInfo.targetClass);
            context.stopService(intent);
        }
    }

    public static RouteInfo getHomeRouteInfo(){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = HomeActivity2.class;
        return routeInfo;
    }

    /**
     * Passes the id with a "position"; the other VideoPlayerActivity route with int arguments
     * passes a "video" id instead.
     */
    public static RouteInfo getMediaPlayerRouteInfo(int id, int position){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = VideoPlayerActivity.class;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("position", position);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    public static RouteInfo getMediaPlayerVideoRouteInfo(int id, int videoId){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = VideoPlayerActivity.class;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("video", videoId);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    /**
     * The video id travels under the key "id", the same key the player routes use for their first
     * argument.
     */
    public static RouteInfo getVideoCoursePlayerRouteInfo(int videoId){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = VideoCoursePlayerActivity.class;
        Bundle bundle = new Bundle();
        bundle.putInt("id", videoId);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    /**
     * The cast needs the list's runtime class to be Serializable, as ArrayList is; another list
     * type would throw ClassCastException here.
     */
    public static RouteInfo getMediaPlayerVideoRouteInfo(String name, int position, List<OTTVideoBean> videoAlbumBean){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = VideoPlayerActivity.class;
        Bundle bundle = new Bundle();
        bundle.putString("title", name);
        bundle.putInt("position", position);
        bundle.putSerializable("videos", (Serializable) videoAlbumBean);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    public static RouteInfo getSplashRouteInfo(){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = SplashActivity.class;
        return routeInfo;
    }

    public static RouteInfo getLoginRouteInfo(){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = LoginActivity.class;
        return routeInfo;
    }

    /**
     * The given key is stored as "uuid" for the polling login service.
     */
    public static RouteInfo getLoginPollingInfo(String key){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = PollingLoginService.class;
        Bundle bundle = new Bundle();
        bundle.putString("uuid", key);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    /**
     * This route and getCoursePayPollingInfo use the same "order_no" key and differ only in the
     * service they start.
     */
    public static RouteInfo getPayPollingInfo(String orderNo){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = PollingWechatPayService.class;
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderNo);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    public static RouteInfo getCoursePayPollingInfo(String orderId){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = PollingWechatCoursePayService.class;
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderId);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    /**
     * The three enum arguments go in as Serializable values, alongside the content and album ids
     * and names.
     */
    public static RouteInfo getVipInfo(DataRangersEventConstants.Value.ContentType contentType, int contentId, String contentName,
                                       DataRangersEventConstants.Value.ContentAlbumType contentAlbumType,
                                       int contentAlbumId, String contentAlbumName,
                                       DataRangersEventConstants.Value.Position positionFrom){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = VipActivity.class;

        Bundle bundle = new Bundle();
        bundle.putSerializable("content_type", contentType);
        bundle.putInt("content_id", contentId);
        bundle.putString("content_name", contentName);

        bundle.putSerializable("content_album_type", contentAlbumType);
        bundle.putInt("content_album_id", contentAlbumId);
        bundle.putString("content_album_name", contentAlbumName);

        bundle.putSerializable("position_from", positionFrom);

        routeInfo.bundle = bundle;
        return routeInfo;
    }

    /**
     * The whole album bean is stored as a Serializable extra under "album".
     */
    public static RouteInfo getVideoDetailInfo(OTTVideoAlbumBean bean){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = VideoDetailActivity.class;
        Bundle bundle = new Bundle();
        bundle.putSerializable("album", bean);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    public static RouteInfo getCategoryInfo(int id, int position){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = CategoryActivity.class;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("position", position);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    public static RouteInfo getTopicInfo(int id){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = TopicActivity.class;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    public static RouteInfo getHistoryInfo(){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = HistoryActivity.class;
        return routeInfo;
    }

    public static RouteInfo getCollectInfo(){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = CollectActivity.class;
        return routeInfo;
    }

    public static RouteInfo getMyCourseInfo(){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = MyCourseActivity.class;
        return routeInfo;
    }

    /**
     * PrivacyActivity receives only an int "position"; getSettingInfo builds the same shape for
     * SettingActivity.
     */
    public static RouteInfo getPrivacyInfo(int position){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = PrivacyActivity.class;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    public static RouteInfo getFeedbackInfo(){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = FeedbackActivity.class;
        return routeInfo;
    }

    public static RouteInfo getSettingInfo(int position){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = SettingActivity.class;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    public static RouteInfo getExitInfo(){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = ExitActivity.class;
        return routeInfo;
    }

    /**
     * The url is passed as given under "url", with no checking here.
     */
    public static RouteInfo getWebviewInfo(String url){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = WebViewActivity.class;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        routeInfo.bundle = bundle;
        return routeInfo;
    }

    public static RouteInfo getSearchInfo(){
        RouteInfo routeInfo = new RouteInfo();
        routeInfo.targetClass = SearchActivity.class;
        return routeInfo;
    }
}
