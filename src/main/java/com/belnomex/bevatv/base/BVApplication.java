/*
 * Holds the app-wide singletons and the APK update flow. On creation it stores itself and its
 * application context in static fields, then installs the crash handler and an RxJava error
 * handler, and sets AutoSize to scale by screen height in millimetre subunits. The network,
 * download and rest helpers are built on first request and cached, so later calls get the same
 * instance. For updates, downloadApk maps a URL to a cached file, installs it if present, and
 * otherwise downloads it and installs on success. exitApp finishes every tracked activity, then
 * ends the process.
 */
package com.belnomex.bevatv.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.belnomex.bevatv.constant.Constants;
import com.belnomex.bevatv.helper.RegularRestHelper;
import com.belnomex.bevatv.manager.ToastManager;
import com.belnomex.bevatv.net.NetHelper;
import com.belnomex.bevatv.net.interceptor.UserAgentInterceptor;
import com.belnomex.bevatv.update.DownloadHelper;
import com.belnomex.bevatv.update.DownloadInfo;
import com.belnomex.bevatv.update.StorageUtil;
import com.belnomex.bevatv.utils.LogUtils;
import com.belnomex.bevatv.utils.MD5Util;
import com.belnomex.bevatv.utils.SystemUtil;
import com.yunos.tv.apppaysdk.business.AppPaySDK;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class BVApplication extends BaseApplication {

    /**
     * Both statics are assigned in onCreate, so getInstance and getContext return null if called
     * before the application is created.
     */
    private static BVApplication mInstance;
    private static Context mApplicationContext;

    public static BVApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mApplicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mApplicationContext = getApplicationContext();
        setupCrashHandler();
        // Errors that reach RxJava's global plugin handler are only logged by message, instead of
        // RxJava's default of rethrowing them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.show("app", "rxjava throwable:" + throwable.getMessage());
            }
        });
        //开启getUnitsManager().supportSubunits()
        AutoSizeConfig.getInstance().setBaseOnWidth(false)
                .getUnitsManager().setSupportDP(false).setSupportSP(false).setSupportSubunits(Subunits.MM);
    }

    /**
     * 初始化全局异常处理
     */
    private void setupCrashHandler() {
        CrashHandler.getInstance().init(this, null);
    }

    /**
     * Matching uses exact class equality, so subclasses of cls are not finished; a null cls does
     * nothing.
     */
    public void finishActivity(Class<? extends Activity> cls){
        if (cls == null)return;
        if (mActivityQueue != null) {
            Iterator<Activity> iterator = mActivityQueue.iterator();
            while (iterator.hasNext()) {
                Activity act = iterator.next();
                if (act.getClass() == cls) {
                    act.finish();
                }
            }
        }
    }

    public void finishAllActivity() {
        if (mActivityQueue != null) {
            Iterator<Activity> iterator = mActivityQueue.iterator();
            while (iterator.hasNext()) {
                Activity act = iterator.next();
                act.finish();
            }
        }
    }

    /**
     * The pay SDK is destroyed only for the TMALL channel. System.exit(0) runs right after the
     * finish() requests, so the process may end before those activities complete their teardown.
     */
    public void exitApp() {
        String channel = SystemUtil.getUmengChannel(this);
        if("TMALL".equals(channel)){
            AppPaySDK.getInstance().destroy();
        }
        finishAllActivity();
        System.exit(0);
    }

    /**
     * ANDROID_ID is read only while DEVCODE is empty, so a value set earlier is kept.
     * getInstance() must be non-null, meaning this runs after onCreate.
     */
    public static void setDevcode() {
        if (TextUtils.isEmpty(Constants.DEVCODE)) {
            Constants.DEVCODE = Settings.System.getString(getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    private NetHelper mNetHelper;

    /**
     * The first call builds the helper with a form-urlencoded User-Agent interceptor and custom
     * DNS; every later call returns that cached helper.
     */
    public NetHelper getNetHelper() {
        if (mNetHelper == null) {
            NetHelper.Builder builder = new NetHelper.Builder(this);
            builder.addInterceptor(new UserAgentInterceptor(builder.getHeader("application/x-www-form-urlencoded")));
            builder.addDns();
            mNetHelper = builder.build();
        }
        return mNetHelper;
    }

    private DownloadHelper mDownloadHelper;

    /**
     * The helper and its listener are created once and reused. The cache name is the URL's MD5
     * plus ".apk", so calling again with a URL that already finished downloading installs straight
     * from the cache without a network fetch.
     */
    public void downloadApk(String url) {
        if (mDownloadHelper == null) {
            mDownloadHelper = new DownloadHelper(this);
            mDownloadHelper.setListener(new DownloadHelper.ProgressListener() {
                @Override
                public void onProgress(long progress, long total) {
                    Log.w("download...", progress + "/" + total);
                }

                @Override
                public void onSuccess(File file) {
                    installApk(file);
                }

                @Override
                public void onFail(String error) {
                    ToastManager.showBottomShortMessage("APK下载失败");
                }
            });
        }
        // Only one download runs at a time; a request made while one is in progress only shows a
        // toast, even for a different URL.
        if (mDownloadHelper.isDownloading()) {
            ToastManager.showBottomShortMessage("APK已在后台下载");
        } else {
            String fileName = MD5Util.getStringMD5(url) + ".apk";
            File cacheFile = new File(StorageUtil.getOwnCacheDirectory(this, "beva/bevatv/download"), fileName);
            if (cacheFile.exists()) {
                installApk(cacheFile);
            } else {
                DownloadInfo info = new DownloadInfo();
                info.setUrl(url);
                info.setPath(cacheFile.getAbsolutePath());
                mDownloadHelper.download(info);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the intent starts from the application context
     * rather than an activity. The file is made world-readable so the installer, running as
     * another app, can open it.
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        try {
            file.setReadable(true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    /**
     * Starts true so the first check loads user info; callers clear it through the setter.
     */
    private boolean isUserStateShouldLoad = true;//用户信息是否需要更新

    public boolean isUserStateShouldLoad() {
        return isUserStateShouldLoad;
    }

    public void setUserStateShouldLoad(boolean userStateShouldLoad) {
        isUserStateShouldLoad = userStateShouldLoad;
    }

    private RegularRestHelper mRegularRestHelper;

    /**
     * Created on first call and reused afterwards.
     */
    public RegularRestHelper getRegularRestHelper() {
        if (mRegularRestHelper == null) {
            mRegularRestHelper = new RegularRestHelper();
        }
        return mRegularRestHelper;
    }
}
