/*
 * Opens ScreenSaverActivity once no key has been pressed for 120 seconds, provided the shared
 * Constant.adInfoMap holds ads under key "5". onResume marks the start of idleness, then either
 * starts a one-second Timer or fetches the ad map first and starts the timer from the response
 * callback. Each tick posts CHECK_SCREENSAVER to mHandler, so the comparison and the activity
 * launch happen on the handler's thread. Key presses recreate the timer and reset the idle start.
 * onPause stops the timer and raises isNeedStopTimerTask so a late response leaves it stopped.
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

public abstract class BaseScreenFragmentActivity extends BaseFragmentActivity{
    private TimerTask task;
    private Timer timer;
    private static final int SHOW_SCREENSAVER = 1048581;
    private static final int CHECK_SCREENSAVER = 1048582;
    /**
     * Millis at which idleness began; every call to stopScreenSaverTimerTask resets it to now.
     */
    private long lastUpdateTime ;
    /**
     * True between onPause and the next onResume; checked by the ad response callback before
     * restarting the timer.
     */
    private boolean isNeedStopTimerTask = false;
    private Handler mHandler = new Handler(){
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
     * The threshold is fixed: with 121 000 ms elapsed since lastUpdateTime the screensaver opens,
     * while with 119 000 ms it does not.
     */
    private void checkScreenSaver() {
        if (Constant.adInfoMap != null) {
            List<AdInfoDataBean> list = Constant.adInfoMap.get("5");
            if (list != null && list.size() > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastUpdateTime > 120 * 1000) {
                    // The timer is stopped before the message is sent; the reverse order would let
                    // the stop's removeMessages discard the SHOW message just queued.
                    stopScreenSaverTimerTask();
                    mHandler.sendEmptyMessage(SHOW_SCREENSAVER);
                }
            } else {
                // No ads under key "5" means nothing to show, so idle tracking stops.
                stopScreenSaverTimerTask();
            }
        } else {
            stopScreenSaverTimerTask();
        }
    }
    /**
     * Counts idle time with cached ads, or requests them; after a successful request the callback
     * starts the timer.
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
        Logger.i("TAG","BaseScreenFragmentActivity++++++showScreenSaver()");
        // Checks and launches still queued are dropped so one idle period opens one screensaver.
        mHandler.removeMessages(CHECK_SCREENSAVER);
        mHandler.removeMessages(SHOW_SCREENSAVER);
        Intent intent = new Intent(this,ScreenSaverActivity.class);
        startActivity(intent);
        stopScreenSaverTimerTask();
    }
    @Override
    protected void onResume() {
        super.onResume();
        isNeedStopTimerTask = false;
        AnalyticManager.onResume(this);
        lastUpdateTime = System.currentTimeMillis();
        checkData();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-down only. The old timer is cancelled before startTimerTask replaces the fields,
        // otherwise its thread would keep posting checks.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            Logger.i("TAG","BaseScreenFragmentActivity+++++++++++++dispatchKeyEvent");
            stopScreenSaverTimerTask();
            startTimerTask();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Public, so subclasses can restart idle tracking; callers stop first, as the ones here do,
     * because the previous Timer is overwritten, not cancelled.
     */
    public void startTimerTask(){
        task = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(CHECK_SCREENSAVER);
            }
        };
        timer = new Timer();
        // First check immediately, then every 1000 ms.
        timer.schedule(task, 0, 1000);
    }
    /**
     * Works before anything was started, since the null checks cover the first call; cancelling an
     * already cancelled Timer or TimerTask has no further effect.
     */
    public void stopScreenSaverTimerTask() {
        mHandler.removeMessages(CHECK_SCREENSAVER);
        mHandler.removeMessages(SHOW_SCREENSAVER);
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        lastUpdateTime = System.currentTimeMillis();
    }


    /**
     * Skipped entirely when Constant.CONFIGBEAN is null. Otherwise it signs the parameters before
     * adding the sign entry and posts them to the ad URL taken from that config.
     */
    private void getAdData() {
        Logger.i(TAG, "getAdData()");
        if(Constant.CONFIGBEAN != null){
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", String.valueOf(Constant.userInfoDataBean == null ? 0 : Constant.userInfoDataBean.getUid()));
            params.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
            params.put("platform", String.valueOf(4));
            params.put("chan", ChannelUtils.getUmengChannel());
            // Seconds, not milliseconds.
            params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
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
                        // Success requires error code 0 and a non-empty map, which then replaces
                        // the static Constant.adInfoMap for every screen reading it.
                        if(adInfoBean.getErrorCode() == 0 && adInfoBean.getData() != null && adInfoBean.getData().size() > 0){
                            Constant.adInfoMap = adInfoBean.getData();
                            // Restarts only while resumed; stopping first keeps a second Timer
                            // from being left alive.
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

    @Override
    protected void onPause() {
        // Set first, so a response arriving from here on no longer restarts the timer.
        isNeedStopTimerTask = true;
        lastUpdateTime = 0;
        stopScreenSaverTimerTask();
        super.onPause();
        AnalyticManager.onPause(this);
    }
    /**
     * Subclasses provide layout, view lookup, widget setup and data loading; this class adds only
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
