package com.belnomex.bevatv.utils;

import android.app.Activity;
import android.content.Context;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.manager.AnalyticUmengManager;
import com.umeng.analytics.MobclickAgent;

/**
 * The G1 analytics entry; events go to umeng through AnalyticUmengManager.
 */
public class AnalyticManager extends AnalyticUmengManager {

    public static void init() {
        init(BaseApplication.getInstance());
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    /**
     * Lets umeng save its data before the process is killed.
     */
    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }
}
