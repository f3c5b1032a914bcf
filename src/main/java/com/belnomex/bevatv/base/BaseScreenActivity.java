/*
 * Launches ScreenSaverActivity after no key has been pressed for an idle period, but only while
 * the shared Constant.adInfoMap holds ads under key "5". onResume marks the start of idleness,
 * then either starts a one-second Timer or first fetches the ad map over HTTP and starts the timer
 * from the response. Each timer tick posts CHECK_SCREENSAVER to mHandler, so the idle check and
 * the launch run on the handler's thread instead of the timer thread. A key press cancels and
 * recreates the timer and resets lastUpdateTime. onPause stops everything and sets
 * isNeedStopTimerTask so a late response does not restart the timer.
 */
package com.belnomex.bevatv.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.belnomex.bevatv.activity.ScreenSaverActivity;
import com.belnomex.bevatv.bean.AdInfoBean;
import com.belnomex.bevatv.bean.AdInfoDataBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.UrlRequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseScreenActivity extends BaseActivity{
    /**
     * Both fields are replaced on each start; a cancelled Timer cannot be scheduled again, so
     * startTimerTask always builds a new one.
     */
    private TimerTask task;
    private Timer timer;
    private static final int SHOW_SCREENSAVER = 1048581;
    private static final int CHECK_SCREENSAVER = 1048582;
    /**
     * Wall-clock millis at which idleness began; every stop of the timer resets it to now,
     * including the one on each key press.
     */
    private long lastUpdateTime ;
    /**
     * True between onPause and the next onResume; read by the ad request callback so a response
     * arriving while paused does not start the timer again.
     */
    private boolean isNeedStopTimerTask = false;
    /**
     * Built during construction with no Looper argument, so it handles messages on the thread that
     * created the activity, not on the Timer thread that posts them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case SHOW_SCREENSAVER:
                    showScreenSaver();
                    break;
                case CHECK_SCREENSAVER:
                    checkScreenSaver();
                    break;
            }
        }
    };
    /**
     * The threshold is getAdv_times() of the first ad times 1000: 30 gives 30 000 ms, so the
     * screensaver opens once more than 30 s pass since lastUpdateTime; 0 or a negative value falls
     * back to 120 000 ms. With no ad list the timer is stopped, since there is nothing to show.
     */
    private void checkScreenSaver() {
        if (Constant.adInfoMap != null) {
            List<AdInfoDataBean> list = Constant.adInfoMap.get("5");
            if (list != null && list.size() > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                long advtime = (long) (list.get(0).getAdv_times() * 1000);
                advtime = advtime > 0 ? advtime : 2 * 60 * 1000;
                if (currentTimeMillis - lastUpdateTime > advtime) {
                    // Ticks keep posting checks until this is handled; showScreenSaver removes
                    // those still queued, so one idle period opens one screensaver.
                    mHandler.sendEmptyMessage(SHOW_SCREENSAVER);
                }
            } else {
                stopScreenSaverTimerTask();
            }
        } else {
            stopScreenSaverTimerTask();
        }
    }
    /**
     * Counts idle time only when ads are cached; otherwise requests them, and the callback starts
     * the timer if the request succeeds.
     */
    private void checkData() {
        if (Constant.adInfoMap != null) {
            List<AdInfoDataBean> list = Constant.adInfoMap.get("5");
            if (list != null && list.size() > 0) {
                startTimerTask();
            }else{
                getAdData();
            }
        }else{
            getAdData();
        }
    }

    private void showScreenSaver() {
        Logger.i("TAG","BaseScreenActivity++++++showScreenSaver()");
        // Dropping queued messages first keeps checks already posted from launching a second
        // screensaver.
        mHandler.removeMessages(CHECK_SCREENSAVER);
        mHandler.removeMessages(SHOW_SCREENSAVER);
        Intent intent = new Intent(this, ScreenSaverActivity.class);
        startActivity(intent);
        stopScreenSaverTimerTask();
    }
    @Override
    protected void onResume() {
        super.onResume();
        isNeedStopTimerTask = false;
        AnalyticManager.onResume(this);
        // Idle time counts from the moment the activity becomes visible again.
        lastUpdateTime = System.currentTimeMillis();
        checkData();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.i("TAG","BaseScreenActivity+++++++++++++dispatchKeyEvent");
        // Only key-down resets idleness. The stop must come first because startTimerTask
        // overwrites task and timer, and the old Timer thread would otherwise keep posting checks.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            stopScreenSaverTimerTask();
            startTimerTask();
        }
        return super.dispatchKeyEvent(event);
    }

    private void startTimerTask() {
        task = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(CHECK_SCREENSAVER);
            }
        };
        timer = new Timer();
        // Zero delay and a 1000 ms period: the first check runs at once, then every second, so the
        // screensaver opens within about a second of passing the threshold.
        timer.schedule(task, 0, 1000);
    }
    public void stopScreenSaverTimerTask() {
        mHandler.removeMessages(CHECK_SCREENSAVER);
        mHandler.removeMessages(SHOW_SCREENSAVER);
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Resetting here makes every stop also restart the idle count.
        lastUpdateTime = System.currentTimeMillis();
    }
    @Override
    protected void onPause() {
        isNeedStopTimerTask = true;
        mHandler.removeMessages(CHECK_SCREENSAVER);
        mHandler.removeMessages(SHOW_SCREENSAVER);
        lastUpdateTime = 0;
        stopScreenSaverTimerTask();
        AnalyticManager.onPause(this);
        super.onPause();
    }


    /**
     * Does nothing while Constant.CONFIGBEAN is null, so that resume starts no timer.
     */
    private void getAdData() {
        Logger.i(TAG, "getAdData()");
        if(Constant.CONFIGBEAN != null){
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", String.valueOf(Constant.userInfoDataBean == null ? 0 : Constant.userInfoDataBean.getUid()));
            params.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
            params.put("platform", String.valueOf(4));
            params.put("chan", ChannelUtils.getUmengChannel());
            // Timestamp in seconds, not milliseconds.
            params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            // The signature is computed over the parameters before the sign entry itself is added.
            String gensign = PayConfig.genSign(params);
            params.put("sign", gensign);
            Logger.i(TAG, "params===" + UrlRequestUtils.mapToUrlString(params));
            BeanParser<AdInfoBean> parser = new BeanParser<AdInfoBean>(AdInfoBean.class);
            HttpAsyncUtils.post(Constant.CONFIGBEAN.getLt_adv_advs(), params, new HttpCallback(parser) {

                @Override
                public void onStart() {

                }

                @Override
                public void onEnd(Object bean) {
                    AdInfoBean adInfoBean = (AdInfoBean) bean;
                    if(adInfoBean != null){
                        // Success needs error code 0 and a non-empty map, which replaces the
                        // static Constant.adInfoMap read by every screen built on this class.
                        if(adInfoBean.getErrorCode() == 0 && adInfoBean.getData() != null && adInfoBean.getData().size() > 0){
                            Constant.adInfoMap = adInfoBean.getData();
                            // Stopping before starting keeps a timer created by a key press in the
                            // meantime from running alongside the new one.
                            if(!isNeedStopTimerTask){
                                stopScreenSaverTimerTask();
                                startTimerTask();
                            }
                        }else {
                            NetUtil.analyticNetFail("adv_info");
                        }
                    }else{
                        NetUtil.analyticNetError("adv_info");
                    }
                }
            });
        }
    }

    /**
     * Subclasses supply layout, view lookup, widget setup and data loading; this class only adds
     * the idle screensaver.
     */
    @Override
    public abstract void setContentLayout();

    @Override
    public abstract void findViewById();

    @Override
    public abstract void initWidgets();

    @Override
    public abstract void getDataFromServer();
}
