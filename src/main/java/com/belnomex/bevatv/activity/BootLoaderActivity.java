/*
 * Shows the launch splash screen and decides when to move on to HomeActivity. On start it reads
 * the launch URI and starts a one-second tick that limits the wait for an ad. It then either shows
 * a splash image cached by an earlier launch, with a five-second on-screen countdown, or opens a
 * Dangbei splash ad. In parallel it fetches the app config asynchronously and stores it; a
 * background handler thread then synchronously fetches the splash list and picks one image to
 * download for the next launch. Leaving is triggered by the countdown's end, the ad callbacks, the
 * sixth-second ad timeout, or, for beva links, the config-finished message; every route to
 * HomeActivity goes through goHomeActivity, which finishes this activity.
 */
package com.belnomex.bevatv.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belnomex.bevatv.base.BaseActivity;
import com.belnomex.bevatv.bean.CommonCategoryBean;
import com.belnomex.bevatv.bean.ConfigInfoBean;
import com.belnomex.bevatv.bean.RecommendInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.ConfigBeanUtils;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.DownloadFileUtils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.belnomex.bevatv.utils.UrlSchemeUtils;
import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.dangbei.euthenia.manager.OnAdDisplayListener;
import com.dangbei.euthenia.ui.IAdContainer;
import com.google.gson.Gson;
import com.evvator.tv.erge.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 开机界面
 */
public class BootLoaderActivity extends BaseActivity {
    /**
     * 加载开机图片
     */
    private static final int GET_RECOMMEND_DATA = 1;
    /**
     * 配置加载完成，需要处理跳转
     */
    private static final int LOAD_CONFIG_FINISH = 2;
    /**
     * 广告等待计时
     */
    private static final int TIMER_LOAD = 1;
    /**
     * 最终的开机的数据对象
     */
    private CommonCategoryBean mSplashBean;
    /**
     * 倒计时
     */
    private TextView mTimeTv;
    /**
     * Drive the five-second countdown of the cached splash image and are cancelled together by
     * cancelTimer; Timer runs the task on its own thread, so the task only posts messages to
     * timerHandler.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Single-thread scheduler that sends the ad-wait ticks to adHandler; shutdownNow in
     * cancelLoadTimer stops further ticks.
     */
    private ScheduledExecutorService mLoadExecutor;
    /**
     * Bound to mEventThread's background looper so the blocking splash fetch in loadBootLoaderPic
     * never runs on the main thread.
     */
    private EventHandler mEventHandler;
    private HandlerThread mEventThread;
    /*当贝广告*/
    private IAdContainer adContainer;
    /**
     * Cleared by cancelLoadTimer, so a sixth-second tick that is already queued no longer closes
     * an ad that has been shown, skipped or has failed.
     */
    private boolean needAdClose = true; //计时到期时是否关闭广告
    /*设备的分辨率*/
    private String displayMetrics;
    /**
     * Launch intent data, null on a plain launch; a "beva" scheme and its "action" parameter steer
     * navigation in all three UI handlers.
     */
    private Uri mUri = null;
    /*广告等待超时处理*/
    @SuppressLint("HandlerLeak")
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 counts seconds since startLoadTimer, and only the tick carrying 6 acts: with no
            // ad container it goes home after about six seconds; with a container it leaves only
            // if the ad has not started displaying yet.
            if (msg.what == TIMER_LOAD) {
                if (msg.arg1 == 6) {
                    if (adContainer == null) {
                        gotoHomeActivity();
                    } else if (needAdClose) {
                        if (adContainer.isBeforeDisplaying()) {
                            gotoHomeActivity();
                        }
                    }
                }
            }
        }
    };

    private void startLoadTimer() {
        mLoadExecutor = Executors.newSingleThreadScheduledExecutor();
        // Initial delay 0 and period 1000 ms, so tick 0 arrives at once and tick 6 about six
        // seconds later; the counter lives in the Runnable and only the executor's single thread
        // touches it.
        mLoadExecutor.scheduleAtFixedRate(new Runnable() {
            int time = 0;

            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = TIMER_LOAD;
                msg.arg1 = time;
                if (adHandler != null) {
                    adHandler.sendMessage(msg);
                }
                time++;
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void cancelLoadTimer() {
        // The flag is cleared before shutdown because a tick may already sit in adHandler's queue
        // when the executor stops.
        needAdClose = false;
        if (mLoadExecutor != null) {
            mLoadExecutor.shutdownNow();
        }
    }


    /*倒计时处理*/
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For a beva link the countdown text appears only with action "loader"; for other
            // actions mUIHandler navigates, so the text stays hidden. Plain launches always show
            // it.
            if (mUri != null && "beva".equals(mUri.getScheme())) {
                Map<String, String> params = UrlSchemeUtils.getUrlParams(mUri);
                String action = params.get("action");
                if ("loader".equals(action)) {
                    mTimeTv.setVisibility(View.VISIBLE);
                    mTimeTv.setText("倒计时：" + msg.what + "秒");
                }
            } else {
                mTimeTv.setVisibility(View.VISIBLE);
                mTimeTv.setText("倒计时：" + msg.what + "秒");
            }

            // The task counts 5 down to 0, so six messages span five seconds; 0 stops the Timer
            // and goes home, carrying the tab for the "main" and "loader" actions.
            if (msg.what == 0) {
                if (mUri != null && "beva".equals(mUri.getScheme())) {
                    Map<String, String> params = UrlSchemeUtils.getUrlParams(mUri);
                    String action = params.get("action");
                    if ("main".equals(action)
                            || "loader".equals(action)) {
                        String tab = params.get("tab");
                        Bundle bundle = new Bundle();
                        if (!TextUtils.isEmpty(tab)) {
                            // tab must be a decimal integer string, or Integer.valueOf throws
                            // NumberFormatException; for example tab "2" becomes int 2 under the
                            // key "tab".
                            bundle.putInt("tab", Integer.valueOf(tab));
                        }
                        cancelTimer();
                        goHomeActivity(bundle);
                    } else {
                        cancelTimer();
                        goHomeActivity(null);
                    }
                } else {
                    cancelTimer();
                    goHomeActivity(null);
                }
            }
        }
    };
    /**
     * 配置加载完成后的跳转处理，采用加载和显示分离
     */
    private Handler mUIHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Acts only on beva links and ignores msg.what: "main" leaves at once with its tab,
            // "loader" waits for the countdown or the ad, and any other action, including none,
            // goes home with no bundle. Plain launches do nothing here.
            if (mUri != null && "beva".equals(mUri.getScheme())) {
                Map<String, String> params = UrlSchemeUtils.getUrlParams(mUri);
                String action = params.get("action");
                if ("main".equals(action)) {
                    String tab = params.get("tab");
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(tab)) {
                        bundle.putInt("tab", Integer.valueOf(tab));
                    }
                    cancelTimer();
                    goHomeActivity(bundle);
                } else if (!"loader".equals(action)) {
                    cancelTimer();
                    goHomeActivity(null);
                }
            }
        }

        ;
    };

    @Override
    public void setContentLayout() {
        Logger.i(TAG, "setContentLayout");
        setContentView(R.layout.activity_bootloader);
        // Read before showBootLoaderPic, which branches on the link's scheme and action.
        mUri = mIntent.getData();
        // Started before showBootLoaderPic so that the no-image ad path is bounded by the
        // sixth-second tick; the image path cancels it straight away.
        startLoadTimer();
        showBootLoaderPic();

        if (!NetUtil.isNetworkAvailable(BootLoaderActivity.this)) {
            PromptManager.showBottomMessage(BootLoaderActivity.this, R.string.toast_no_network);
        }
        // 初始化各种handler
        mEventThread = new HandlerThread("BootLoaderActivity Event Thread",
                Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be running before the config callback posts GET_RECOMMEND_DATA to
        // mEventHandler.
        mEventThread.start();
        mEventHandler = new EventHandler(mEventThread.getLooper());
        // 添加启动统计
        AnalyticManager.init();
        AnalyticManager.onEvent(BootLoaderActivity.this, "TV3_start_erge");

        /*显示的屏幕分辨率*/
        displayMetrics = mSharedPreferences.getString("DisplayMetrics", "");
        Logger.i(TAG, "displayMetrics=====" + displayMetrics);
        // The resolution label is computed once and stored under "DisplayMetrics"; later launches
        // read the stored value.
        if (TextUtils.isEmpty(displayMetrics)) {
            getDisPlayMetrics();
        }
        initUser();
        // 初始化解码模式
        initDecodeMode();
        deleteCookie();
    }

    @Override
    public void findViewById() {
        Logger.i(TAG, "findViewById");
        TextView mVersionTV = (TextView) findViewById(R.id.tv_version_name_view);
        mVersionTV.setText("V" + CurrentAppInfoUtil.getVerionName(BootLoaderActivity.this));
        // timerHandler writes the countdown into this view, so it must be assigned before the
        // first tick is handled.
        mTimeTv = (TextView) findViewById(R.id.tv_time_name_view);
    }

    @Override
    public void initWidgets() {
        Logger.i(TAG, "initWidgets");
        getDataFromServer();
    }

    public void initTimer() {
        task = new TimerTask() {
            int time = 5;

            @Override
            public void run() {
                Message message = Message.obtain();
                // what carries the remaining seconds and is decremented after each send.
                message.what = time;
                if (timerHandler != null) {
                    timerHandler.sendMessage(message);
                }
                time--;
            }
        };
        timer = new Timer();
        timer.schedule(task, 0, 1000);
    }

    private void showBootLoaderPic() {
        // The image was downloaded by an earlier launch; whether it exists decides between showing
        // the image and showing the ad.
        File image = new File(getCacheDir().getAbsolutePath(), DownloadFileUtils.getFileName());
        if (image.exists()) {
            // The image path stops the ad-wait ticks because no ad is shown here.
            cancelLoadTimer();
            initTimer();
            Drawable picDrawable = BitmapDrawable.createFromPath(image.getAbsolutePath());
            findViewById(R.id.iv_loading_img_view).setBackgroundDrawable(picDrawable);
            AnalyticManager.onEvent(BootLoaderActivity.this, "TV3_splash_show");
        } else {
            // A beva link with any action other than "loader" gets neither an image nor an ad;
            // mUIHandler navigates once the config request ends.
            if (mUri != null && "beva".equals(mUri.getScheme())) {
                Map<String, String> params = UrlSchemeUtils.getUrlParams(mUri);
                String action = params.get("action");
                if (!"loader".equals(action)) {
                    cancelLoadTimer();
                    return;
                }
            }
            /*展示当贝广告*/
            adContainer = DangbeiAdManager.getInstance().createSplashAdContainer(BootLoaderActivity.this);
            // When no container is created, adHandler's sixth-second tick takes the app home.
            if (adContainer != null) {
                adContainer.setOnAdDisplayListener(new OnAdDisplayListener() {
                    @Override
                    public void onFetch() {
                    }

                    // Skip, close, finish and failure all stop the ticks, go home and log the
                    // outcome under "perform".
                    @Override
                    public void onSkipped() {
                        cancelLoadTimer();
                        gotoHomeActivity();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("perform", "finish");
                        AnalyticManager.onEvent(BootLoaderActivity.this, "TV3_dangbei_ad_splash", map);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        cancelLoadTimer();
                        gotoHomeActivity();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("perform", "failed");
                        AnalyticManager.onEvent(BootLoaderActivity.this, "TV3_dangbei_ad_splash", map);
                    }

                    @Override
                    public void onTriggered() {
                        cancelLoadTimer();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("perform", "click");
                        AnalyticManager.onEvent(BootLoaderActivity.this, "TV3_dangbei_ad_splash", map);
                        // A click logs "click" and closes this screen without opening
                        // HomeActivity.
                        finish();
                    }

                    @Override
                    public void onDisplaying() {
                        // Once the ad is displaying, stopping the ticks leaves the ad's own
                        // callbacks to end the screen.
                        cancelLoadTimer();
                    }

                    @Override
                    public void onClosed() {
                        cancelLoadTimer();
                        gotoHomeActivity();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("perform", "finish");
                        AnalyticManager.onEvent(BootLoaderActivity.this, "TV3_dangbei_ad_splash", map);
                    }

                    @Override
                    public void onFinished() {
                        cancelLoadTimer();
                        gotoHomeActivity();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("perform", "finish");
                        AnalyticManager.onEvent(BootLoaderActivity.this, "TV3_dangbei_ad_splash", map);
                    }

                    @Override
                    public void onTerminated() {
                    }
                });
                adContainer.openedNoRemove();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化用户数据
     */
    private void initUser() {
        // Copies the stored token and user info into Constant's static fields for the rest of the
        // app.
        Constant.accesstoken = SharedPreferencesUtils.getAccesstoken();
        Constant.userInfoDataBean = SharedPreferencesUtils.getUserInfo();
    }

    /**
     * 初始化解码模式
     */
    private void initDecodeMode() {
        // On first run the mode is chosen by channel (3 for soft-decode channels, 2 otherwise) and
        // the flag is cleared; later runs keep the stored mode, except that HUAWEI is set to 3 on
        // every launch.
        if (SharedPreferencesUtils.getFirstSet()) {
            if (ChannelUtils.isSoftDecodeChannel(ChannelUtils.getUmengChannel())) {
                SharedPreferencesUtils.setDecodeMode(3);
            } else {
                SharedPreferencesUtils.setDecodeMode(2);
            }
            SharedPreferencesUtils.setFirstSet(false);
        } else {
            /**HUAWEI渠道设置软解*/
            String umengChannel = ChannelUtils.getUmengChannel();
            if ("HUAWEI".equals(umengChannel)) {
                SharedPreferencesUtils.setDecodeMode(3);
            }
        }
    }

    /**
     * 删除cookie文件
     */

    private void deleteCookie() {
        new Thread() {
            public void run() {
                // Removes CookiePrefsFile.xml from the app's shared_prefs directory on a separate
                // thread, keeping the file access off the main thread.
                File coolSper = new File("/data/data/" + getPackageName().toString() + "/shared_prefs", "CookiePrefsFile.xml");
                if (coolSper.exists()) {
                    coolSper.delete();
                    Logger.i(TAG, "CookiePrefsFile===delete");
                }
            }
        }.start();
    }


    private void gotoHomeActivity() {

        // Same routing as the end of the countdown; the ad callbacks and the ad timeout use it.
        if (mUri != null && "beva".equals(mUri.getScheme())) {
            Map<String, String> params = UrlSchemeUtils.getUrlParams(mUri);
            String action = params.get("action");
            if ("main".equals(action)
                    || "loader".equals(action)) {
                String tab = params.get("tab");
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(tab)) {
                    bundle.putInt("tab", Integer.valueOf(tab));
                }
                // Stopping the countdown first keeps a later tick from navigating a second time.
                cancelTimer();
                goHomeActivity(bundle);
            } else {
                cancelTimer();
                goHomeActivity(null);
            }
        } else {
            cancelTimer();
            goHomeActivity(null);
        }

    }

    /**
     * Logs the jump with the channel, then finishes, so pressing back in HomeActivity does not
     * return to the splash screen.
     */
    private void goHomeActivity(Bundle bundle) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channel", ChannelUtils.getUmengChannel());
        AnalyticManager.onEvent(BootLoaderActivity.this, "TV3_jump_to_home_page", map);

        openActivity(HomeActivity.class, bundle);
        finish();
    }


    /**
     * 从服务器加载配置
     */
    @Override
    public void getDataFromServer() {
        Logger.i(TAG, "getDataFromServer");
        BeanParser<ConfigInfoBean> beanParser = new BeanParser<>(ConfigInfoBean.class);
        String url = Constant.getConfigUrl();
        HttpCallback httpCallback = new HttpCallback<ConfigInfoBean>(beanParser) {

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(ConfigInfoBean responseValue) {
                // A null result counts as a network error; a nonzero errorCode or missing data
                // counts as a failure. In every case LOAD_CONFIG_FINISH is still sent, so link
                // navigation does not depend on the request succeeding.
                ConfigInfoBean infoBean = responseValue;
                if (infoBean != null) {
                    int errorCode = infoBean.getErrorCode();
                    if (errorCode == 0 && infoBean.getData() != null) {
                        // 发送获取开机图片
                        Gson gson = new Gson();
                        // Stores the data as JSON under the config URL itself as the key; commit
                        // writes synchronously.
                        mSharedPreferences.edit()
                                .putString(Constant.getConfigUrl(), gson.toJson(infoBean.getData()))
                                .commit();
                        // A config bean that is already set is kept, not replaced.
                        if(Constant.CONFIGBEAN == null){
                            Constant.CONFIGBEAN = infoBean.getData();
                        }
                        // Hands the blocking splash fetch to the background event thread.
                        mEventHandler.sendEmptyMessage(GET_RECOMMEND_DATA);
                    } else {
                        NetUtil.analyticNetFail("config");
                    }
                } else {
                    NetUtil.analyticNetError("config");
                }
                // 发送数据加载完成，刷新UI
                mUIHandler.sendEmptyMessage(LOAD_CONFIG_FINISH);

            }

        };
        HttpAsyncUtils.get(url, httpCallback);
    }

    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only GET_RECOMMEND_DATA is handled; any other message is ignored.
            switch (msg.what) {
                case GET_RECOMMEND_DATA:
                    loadBootLoaderPic();
                    break;
            }
        }
    }

    /**
     * 同步从服务器上获取开机界面的图片
     */
    private void loadBootLoaderPic() {
        // Needs a config with a hash that is not the empty string; otherwise the config URL is
        // passed to ConfigBeanUtils.getConfigBean and nothing is downloaded.
        if (Constant.CONFIGBEAN != null && !"".equals(Constant.CONFIGBEAN.getHash())) {
            // HttpSyncUtils.get blocks, which is why this runs only on mEventThread.
            String bootLoaderResult = HttpSyncUtils.get(Constant.CONFIGBEAN.getLt_splash());
            if (!TextUtils.isEmpty(bootLoaderResult)) {
                RecommendInfoBean recommendInfoBean = HttpSyncUtils.parseJson(bootLoaderResult,
                        RecommendInfoBean.class);
                if (recommendInfoBean != null) {
                    int errorCode = recommendInfoBean.getErrorCode();
                    // errorCode 0 with entries starts a download; errorCode 0 with an empty list,
                    // or any nonzero errorCode, removes the file under getCachePath. An empty body
                    // or a failed parse is only reported.
                    if (errorCode == 0) {
                        mSplashBean = recommendInfoBean.getData();
                        if (mSplashBean != null && mSplashBean.getData() != null
                                && mSplashBean.getData().size() > 0) {
                            Random mRandom = new Random();
                            // Picks one entry at random; for example, with 3 entries the index is
                            // 0, 1 or 2. That entry's JSON and image URL go to checkDownloadState,
                            // so the image is used on a later launch.
                            int num = mRandom.nextInt(mSplashBean.getData().size());
                            Gson gson = new Gson();
                            String detail = gson.toJson(mSplashBean.getData().get(num));
                            if ("4KDisplay".equals(displayMetrics)) {
                                DownloadFileUtils.checkDownloadState(detail,
                                        mSplashBean.getData().get(num).getImg(), 65537);
                            } else {
                                DownloadFileUtils.checkDownloadState(detail,
                                        mSplashBean.getData().get(num).getImg(), 65537);
                            }

                        } else {
                            //删除下载好的文件
                            DownloadFileUtils.deleteDownloadFile(DownloadFileUtils.getCachePath());
                        }
                    } else {
                        //删除下载好的文件
                        DownloadFileUtils.deleteDownloadFile(DownloadFileUtils.getCachePath());
                        NetUtil.analyticNetFail("lt_splash");
                    }
                } else {
                    NetUtil.analyticNetError("lt_splash");
                }
            } else {
                NetUtil.analyticNetError("lt_splash");
            }
        } else {
            ConfigBeanUtils.getConfigBean(Constant.getConfigUrl());
        }
    }


    private void cancelTimer() {
        // Null checks are needed because the timer and task exist only when the cached-image path
        // ran.
        if (timer != null)
            timer.cancel();
        if (task != null)
            task.cancel();
    }

    protected void onStop() {
        super.onStop();
        Logger.i(TAG, "onStop");
    }

    ;

    @Override
    public void onBackPressed() {
        // Logs the back exit with the channel before the default back handling closes the screen.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channel", ChannelUtils.getUmengChannel());
        AnalyticManager.onEvent(BootLoaderActivity.this, "TV3_click_back_exit_boot_page", map);
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {

        Logger.i(TAG, "onDestroy");
        cancelTimer();
        cancelLoadTimer();
        // Clears the queue of every handler and quits the event looper, so no pending tick or
        // config message navigates after the activity is gone.
        adHandler.removeCallbacksAndMessages(null);
        mEventThread.quit();
        mUIHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        mEventHandler.removeCallbacksAndMessages(null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channel", ChannelUtils.getUmengChannel());
        AnalyticManager.onEvent(BootLoaderActivity.this, "TV3_normal_destroy_boot_page", map);
        super.onDestroy();

    }

    /**
     * 获得屏幕分辨率
     */
    private void getDisPlayMetrics() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        int width = mDisplay.getWidth();
        int height = mDisplay.getHeight();
        Logger.i(TAG, "Display.Width = " + width);
        Logger.i(TAG, "Display.Height = " + height);
        // Strictly greater than 1920: a width of 3840 stores "4KDisplay", while 1920 stores
        // "Not4KDisplay".
        if (width > 1920) {
            mSharedPreferences.edit().putString("DisplayMetrics", "4KDisplay").commit();
        } else {
            mSharedPreferences.edit().putString("DisplayMetrics", "Not4KDisplay").commit();
        }
    }
}
