/*
 * Sets up process-wide services at startup and runs the TV side of a phone link. onCreate stores
 * the static instance and installs a crash handler that finishes tracked activities and exits. It
 * builds the multicast observable only in the main process, then initializes the image loader, the
 * device code and, when a cache file is missing, the ad SDK. The link starts in initNSDService,
 * which the network receiver calls once network is available. RemoteManager callbacks then set
 * isMultiCastEnable, notify the single RefreshMultiCast listener, show prompts and log analytics.
 * Activities register in the static mActivityQueue so exitApp can finish them all.
 */
package com.belnomex.bevatv.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.displayer.BevaRoundBitmapDisplayer;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.log.LoggerConfig;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.CrashHandler;
import com.belnomex.bevatv.utils.DeviceUuidFactory;
import com.belnomex.bevatv.utils.DownloadFileUtils;
import com.belnomex.bevatv.utils.MultiCastObservable;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.ParseMsgUtils;
import com.belnomex.bevatv.utils.SendMsgUtils;
import com.belnomex.nsdLib.Manager.Core.MessageObserver;
import com.belnomex.nsdLib.Manager.Core.ServerConnectListener;
import com.belnomex.nsdLib.Manager.RemoteManager;
import com.belnomex.nsdLib.Manager.Utils.LogUtil;
import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.danikula.videocache.HttpProxyCacheServer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseApplication extends com.evvator.apps.mobile.bevaframework.base.BaseApplication {

    public String TAG = getClass().getSimpleName();
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static BaseApplication mInstance = null;
    public DisplayImageOptions mRoundedBitmapDisplayer;
    public static String mAppName = "bevatv";
    /**
     * Created on first use by getProxy and reused after that.
     */
    private HttpProxyCacheServer mProxy;
    private NetWorkChangeReceiver mReceiver;
    private RefreshMultiCast mMultiCast;
    /**
     * Set to true only by onConnectClientSuc. Disconnect, server failures, unregistering and
     * network loss set it back to false.
     */
    public boolean isMultiCastEnable;
    /**
     * Static so activities can register without holding the instance. As a set it ignores an
     * activity added twice.
     */
    public static Set<Activity> mActivityQueue = new HashSet<>();
    /**
     * sendMap and recMap are created on client connect and set to null on disconnect, so message
     * analytics are logged only while a phone is connected.
     */
    private HashMap<String, String> sendMap;
    private HashMap<String, String> recMap;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    private RemoteManager remoteManager;
    private MultiCastObservable multiCastObservable;//组播功能观察类

    /**
     * Relies on getInstance, so it needs onCreate to have run.
     */
    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(getInstance());
    }

    /**
     * Casts the application context to this class. The first call creates the proxy and later
     * calls return the same one.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        HttpProxyCacheServer proxy;
        if (application.mProxy == null) {
            proxy = application.newProxy();
            application.mProxy = proxy;
        } else {
            proxy = application.mProxy;
        }
        return proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because getProxy, the crash handler and isForeground all go through
        // getInstance.
        mInstance = this;
        LoggerConfig.setConfig(3);
        LogUtil.setDebugMode(false);
        setupCrashHandler();
        // Must be set before initImageLoader, which names its cache directory after the package.
        mAppName = getApplicationInfo().packageName;
        // getProcessName can return null; equals then gives false and the observable is left for
        // getMultiCastObserable to create lazily.
        String currentProcessName = getProcessName(this, android.os.Process.myPid());
        try {
            if (mAppName.equals(currentProcessName)) {
                multiCastObservable = new MultiCastObservable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initImageLoader();
        initDevice();
        // The ad SDK is initialized only when the file named by DownloadFileUtils.getFileName() is
        // absent from the cache directory.
        File f = new File(getCacheDir().getAbsolutePath(), DownloadFileUtils.getFileName());//判断文件是否存在,不存在则初始化广告
        if (!f.exists()) {
            DangbeiAdManager.init(getApplicationContext(), "YOUR_DANGBEI_APP_KEY", "YOUR_DANGBEI_APP_SECRET");
        }
        Logger.i(TAG, "onCreate");
    }

    /**
     * Creates the manager once, with 20481. If registering the listeners throws, remoteManager
     * stays set, so later calls do nothing until it is destroyed and nulled.
     */
    public void initNSDService() {
        if (remoteManager == null) {
            remoteManager = RemoteManager.getInstance(this, 20481);
            try {
                remoteManager.setServerConnectListener(serverConnectListener, observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initDevice() {
        DeviceUuidFactory factory = new DeviceUuidFactory(this);
        // Stored in the static Constant.DEVICE_CODE so other code can read it without this
        // instance.
        Constant.DEVICE_CODE = factory.getDeviceCode();
    }

    /**
     * The message is sent only while a client is connected. It is logged to analytics whenever
     * sendMap exists, which is after a connect.
     */
    public void sendMsg(String msg) {
        if (remoteManager != null) {
            if (remoteManager.isClientConnect()) {
                remoteManager.sendMsg(msg);
            }
        }
        if (sendMap != null) {
            sendMap.put("message_title", msg);
            AnalyticManager.onEvent(this, "TV3_multi_cast_send_message", sendMap);
        }
    }

    /**
     * Destroys with true, whereas network loss uses false. Clearing the field lets initNSDService
     * build a new manager.
     */
    public void closeMultiCastService() {
        if (remoteManager != null) {
            remoteManager.destroy(true);
            remoteManager = null;
        }
    }

    private void initImageLoader() {
        // Images are cached on disk under beva/<package name>/image_cache.
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
                "beva/" + mAppName + "/image_cache");
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        // Rounded options use radius 12, a disk-only cache and RGB_565, which takes two bytes per
        // pixel instead of four for ARGB_8888.
        mRoundedBitmapDisplayer = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisc(true)
                .cacheInMemory(false)
                .displayer(new BevaRoundBitmapDisplayer(12)).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        DisplayImageOptions defaultDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisc(true).considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Memory-cached images are capped at 1280x720 and disk-cached ones at 1920x1080. Five
        // loader threads run below normal priority, and LIFO order loads the most recently
        // requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).memoryCacheExtraOptions(1280, 720)
                .diskCacheExtraOptions(1920, 1080, null)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new WeakMemoryCache()).diskCache(new UnlimitedDiskCache((cacheDir)))
                .defaultDisplayImageOptions(defaultDisplayOptions).writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 初始化异常捕捉
     */
    private void setupCrashHandler() {
        // On an uncaught exception it records whether a playing page is on top, logs the abnormal
        // exit, and calls exitApp(true), which ends the process. Returning true reports the
        // exception as handled.
        CrashHandler.getInstance().init(new CrashHandler.ExceptionHandler() {
            @Override
            public boolean handleException(Throwable e) {
                e.printStackTrace();
                Logger.i(TAG, "handleException");
                Constant.IS_PLAYING_PAGE = isForeground(getInstance(), "VideoPlayActivity") ||
                        isForeground(getInstance(), "VideoPlayingActivity");
                AnalyticManager.onEvent(BaseApplication.this, "TV3_not_normal_exit");
                exitApp(true);
                return true;
            }
        });
    }

    /**
     * Returns true only when className equals the class name of the top activity in the most
     * recent task. A null context or empty name gives false.
     */
    private boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }

    public interface RefreshMultiCast {
        void onMultiCastEnable();

        void onMultiCastDisable();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setonMultiCastListener(RefreshMultiCast mMultiCast) {
        this.mMultiCast = mMultiCast;
    }

    /**
     * Creates the observable here when onCreate skipped it, such as in a secondary process.
     */
    public MultiCastObservable getMultiCastObserable() {
        if (multiCastObservable == null) {
            multiCastObservable = new MultiCastObservable();
        }
        return multiCastObservable;
    }

    public static void addToActivityQueque(Activity activity) {
        if (mActivityQueue != null) {
            if (!mActivityQueue.contains(activity)) {
                mActivityQueue.add(activity);
            }
        }
    }

    public static void removeActivity(Activity activity) {
        if (mActivityQueue != null) {
            if (mActivityQueue.contains(activity)) {
                mActivityQueue.remove(activity);
            }
        }
    }

    /**
     * Returns null when the process list is unavailable or holds no entry with this pid.
     */
    private String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Order: unregister the network receiver, close the link, report the process kill, then finish
     * every tracked activity. Only with true does System.exit(0) end the process; with false it
     * stays alive.
     */
    public void exitApp(boolean isExitApp) {
        Logger.i(TAG, "exitApp===");
        unRegistNetReceiver();
        closeMultiCastService();
        AnalyticManager.onKillProcess(getInstance());
        if (mActivityQueue != null && mActivityQueue.size() > 0) {
            for (Activity activity : mActivityQueue) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        if (isExitApp) {
            System.exit(0);
        }
    }

    /**
     * The receiver is kept in mReceiver so exitApp can unregister it.
     */
    public void registNetReceiver() {
        mReceiver = new NetWorkChangeReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, mFilter);
    }

    private void unRegistNetReceiver() {
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }

    public class NetWorkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When network is available it starts the link; initNSDService does nothing if a
            // manager already exists. Without network it destroys the manager with false and marks
            // the link disabled.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                    initNSDService();
                } else {
                    if (remoteManager != null) {
                        remoteManager.destroy(false);
                        remoteManager = null;
                    }
                    if (mMultiCast != null) {
                        mMultiCast.onMultiCastDisable();
                    }
                    isMultiCastEnable = false;
                    AnalyticManager.onEvent(BaseApplication.this, "TV3_multi_cast_not_network");
                }
            }
        }
    }

    /**
     * Each received JSON string is handled by ParseMsgUtils before it is logged, and it is logged
     * only while recMap exists.
     */
    private MessageObserver observer = new MessageObserver() {

        @Override
        public void onMsgReceive(String jsonStr) {
            ParseMsgUtils.handleClientMsg(jsonStr);
            if (recMap != null) {
                recMap.put("message_title", jsonStr);
                AnalyticManager.onEvent(BaseApplication.this, "TV3_multi_cast_received_message", recMap);
            }
        }
    };

    private ServerConnectListener serverConnectListener = new ServerConnectListener() {

        // Sends 500 if Constant.IS_PLAYING_PAGE is set and 501 otherwise. The analytics maps are
        // created after these first sends, so those two messages are not logged.
        @Override
        public void onConnectClientSuc(String IP, int port) {
            if (Constant.IS_PLAYING_PAGE) {
                sendMsg("500");
            } else {
                sendMsg("501");
            }
            SendMsgUtils.sendCanPushMusic();
            if (mMultiCast != null) {
                mMultiCast.onMultiCastEnable();
            }
            isMultiCastEnable = true;
            PromptManager.showBottomMessage(BaseApplication.this, "此电视与手机端连接成功");
            recMap = new HashMap<>();
            sendMap = new HashMap<>();
            AnalyticManager.onEvent(BaseApplication.this, "TV3_multi_cast_connect_phone");
        }

        @Override
        public void onConnectClientFailed(String IP, int port) {
            if (mMultiCast != null) {
                mMultiCast.onMultiCastDisable();
            }
            isMultiCastEnable = false;
            PromptManager.showBottomMessage(BaseApplication.this, "此电视已与手机端断开连接");
            recMap = null;
            sendMap = null;
            AnalyticManager.onEvent(BaseApplication.this, "TV3_multi_cast_disconnect_phone");
        }

        @Override
        public void onMultiConnect(String IP, int port) {
            PromptManager.showBottomMessage(BaseApplication.this, "此电视已与另一个手机相链接,不能在与当前手机相链");
        }

        @Override
        public void onServerSocketCreateFailed() {
            if (mMultiCast != null) {
                mMultiCast.onMultiCastDisable();
            }
            isMultiCastEnable = false;
            AnalyticManager.onEvent(BaseApplication.this, "TV3_multi_cast_open_fail");
        }

        @Override
        public void onNoNetWork() {
            if (remoteManager != null) {
                remoteManager.destroy(false);
                remoteManager = null;
            }
            if (mMultiCast != null) {
                mMultiCast.onMultiCastDisable();
            }
            isMultiCastEnable = false;
            PromptManager.showBottomMessage(BaseApplication.this, "设备无网络连接,赶快去检查一下吧");
            AnalyticManager.onEvent(BaseApplication.this, "TV3_multi_cast_not_network");
        }

        @Override
        public void onServerRegisterSuc() {
            AnalyticManager.onEvent(BaseApplication.this, "TV3_multi_cast_open_sucess");
        }

        @Override
        public void onServerRegisterFailed() {
            if (mMultiCast != null) {
                mMultiCast.onMultiCastDisable();
            }
            isMultiCastEnable = false;
            AnalyticManager.onEvent(BaseApplication.this, "TV3_multi_cast_open_fail");
        }

        @Override
        public void onServerUnregisterSuc() {
            if (mMultiCast != null) {
                mMultiCast.onMultiCastDisable();
            }
            isMultiCastEnable = false;
            AnalyticManager.onEvent(BaseApplication.this, "TV3_multi_cast_close_sucess");
        }

        @Override
        public void onServerUnregisterFaild() {
            AnalyticManager.onEvent(BaseApplication.this, "TV3_multi_cast_close_fail");
        }

    };
}
