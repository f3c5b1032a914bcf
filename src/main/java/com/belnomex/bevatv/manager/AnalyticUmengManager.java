/*
 * Wraps the Umeng SDK behind static calls. init configures it with logging off, automatic page
 * collection and uncaught-crash capture, and should run before events are sent. onEvent forwards
 * an event id, optionally with string attributes.
 */
package com.belnomex.bevatv.manager;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * 友盟相关的一切，请在此对接
 */
public class AnalyticUmengManager {

    public static void init(Context context){
        // 初始化
        UMConfigure.init(context, 1, "");
        // 关闭日志
        UMConfigure.setLogEnabled(false);
        //自动统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //自动捕获崩溃日志
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    public static void onEvent(Context context, String id){
        MobclickAgent.onEvent(context,id);
    }

    public static void onEvent(Context context, String id, Map<String, String> data){
        MobclickAgent.onEvent(context,id,data);
    }

}
