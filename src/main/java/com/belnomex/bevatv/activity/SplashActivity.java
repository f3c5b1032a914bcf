/*
 * Startup screen. On an io thread, loadConfig reads the user, option, switch, ad and history state
 * from storage and then refreshes the config from the network, turning failure into an item so
 * startup continues. On the main thread it starts a background course refresh for logged-in users
 * and shows the splash ad, or goes home at once when there is none. The ad counts down from
 * SPLASH_SECONDS through mHandler, and clicking an ad with a click schema leaves early. gotoHome
 * removes the pending tick, starts home and finishes; onDestroy also removes it and disposes the
 * config load.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.config.AdvBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.manager.AdManager;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.CourseManager;
import com.belnomex.bevatv.manager.HistoryManager;
import com.belnomex.bevatv.manager.OptionCommonManager;
import com.belnomex.bevatv.manager.OptionSwitchManager;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.manager.SchemaManager;
import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.utils.ConfigBeanUtils;
import com.belnomex.bevatv.utils.ImageUtil;
import com.evvator.tv.erge.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 启动页：读出库里的用户、配置项、广告与播放历史，从网络刷新配置，有开屏广告时倒计时展示，然后进入首页。
 */
public class SplashActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Countdown length. With 3, the label shows 3, then 2, then 1, and home opens on the third
     * tick, about three seconds after the ad appears.
     */
    private static final int SPLASH_SECONDS = 3;

    private ImageView mSplashImg;
    private TextView mCount;
    private AdvBean mAdv;
    /**
     * Decremented only by mCountDown and never reset.
     */
    private int mSeconds = SPLASH_SECONDS;
    private Disposable mConfigDisposable;
    /**
     * Created with the activity on the main thread, so every tick runs there and may touch views.
     */
    private Handler mHandler = new Handler();

    private Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            mSeconds--;
            if (mSeconds <= 0) {
                gotoHome(false);
            } else {
                mCount.setText(String.valueOf(mSeconds));
                // Reposts itself one second later until the count reaches zero.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        mSplashImg = (ImageView) findViewById(R.id.splash2_img);
        mCount = (TextView) findViewById(R.id.splash2_count);
        mSplashImg.setOnClickListener(this);
        BVApplication.setDevcode();
        // 登录页（LoginActivity）取二维码要用的配置，同 BootLoaderActivity；请求在网络线程，回调回到主线程
        ConfigBeanUtils.getConfigBean(Constant.getConfigUrl());
        loadConfig();
    }

    private void loadConfig() {
        mConfigDisposable = Observable.just("init")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // These run on the io thread before the network refresh, so the stored
                        // values are loaded even when the refresh fails.
                        UserManager.getInstance().initManager();
                        OptionCommonManager.getInstance().getOption();
                        OptionSwitchManager.getInstance().getOption();
                        AdManager.getInstance().getOption();
                        HistoryManager.initCurrentHistory();
                    }
                })
                .flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String s) throws Exception {
                        // 刷新失败时沿用库里已存的配置
                        return ConfigManager.getUrlFromNet().onErrorReturnItem("failed");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        updateMyCourse();
                        showSplashAdv();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached only by errors the refresh did not absorb, such as from the
                        // storage reads. The splash still moves on, though the course refresh is
                        // skipped.
                        showSplashAdv();
                    }
                });
    }

    /**
     * 已购课程在后台刷新，启动页关闭后仍继续。
     */
    private void updateMyCourse() {
        if (UserManager.getInstance().isLogined()) {
            // Both consumers are empty: the result is ignored, and errors are swallowed instead of
            // going to RxJava's global error handler.
            CourseManager.updateMyCourseFromNet()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    private void showSplashAdv() {
        mAdv = AdManager.getInstance().getSplashAdv();
        // No ad, or an ad without a picture, skips the countdown and opens home at once.
        if (mAdv == null || TextUtils.isEmpty(mAdv.getPicture())) {
            gotoHome(false);
            return;
        }
        ImageUtil.loadImage(this, mSplashImg, mAdv.getPicture());
        mCount.setText(String.valueOf(mSeconds));
        mCount.setVisibility(View.VISIBLE);
        // Focus goes to the image so the remote's OK key reaches onClick.
        mSplashImg.requestFocus();
        // The first tick comes one second later and lowers the shown number from 3 to 2.
        mHandler.postDelayed(mCountDown, 1000);
    }

    @Override
    public void onClick(View v) {
        // Without a click schema the press is ignored and the countdown continues.
        if (mAdv != null && !TextUtils.isEmpty(mAdv.getClick_schema())) {
            gotoHome(true);
        }
    }

    /**
     * 进入首页；openAdv 为 true 时再打开广告的链接。
     */
    private void gotoHome(boolean openAdv) {
        // Removing the queued tick first stops it from calling gotoHome a second time after a
        // click.
        mHandler.removeCallbacks(mCountDown);
        RouteManager.actionStartActivity(this, RouteManager.getHomeRouteInfo());
        if (openAdv) {
            // mAdv is non-null here, because openAdv is true only from onClick, which checks it.
            SchemaManager.actionStartSchema(this, mAdv.getClick_schema());
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running when the activity goes away, so it cannot start
        // home afterwards.
        mHandler.removeCallbacks(mCountDown);
        dispose(mConfigDisposable);
    }
}
