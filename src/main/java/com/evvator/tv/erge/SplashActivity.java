/*
 * Logs a start event, warns when offline, and loads the app config into Constant.CONFIGBEAN from
 * memory, cache or assets. After a fixed delay it opens either GuideActivity or HomeActivity and
 * finishes. Which screen opens depends on whether Constant.SPLASHRECOMMENDBEAN is set when the
 * timer fires. Two requests race to set it: one from getDataFromServer, and one chained after the
 * network config load in getConfigInfoFromNet. Analytics events go to MobclickAgent and, on the
 * XIAOMI channel, also to MiStatInterface.
 */
package com.evvator.tv.erge;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evvator.apps.mobile.bevaframework.base.BaseActivity;
import com.evvator.apps.mobile.bevaframework.base.BaseApplication;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.apps.mobile.bevaframework.util.ChanelUtil;
import com.belnomex.bevatv.log.Logger;
import com.evvator.tv.erge.bean.ConfigBean;
import com.evvator.tv.erge.bean.SplashRecommendBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.ConfigDao;
import com.evvator.tv.erge.interfaces.SplashRecommendDao;
import com.evvator.tv.erge.util.ACache;
import com.evvator.tv.erge.util.ChanelUtils;
import com.evvator.tv.erge.util.PromptManager;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Assigned in getDataFromServer. The callback in getConfigInfoFromNet reuses it, so it relies
     * on getDataFromServer having run before that callback arrives.
     */
    private SplashRecommendDao splashRecommendDao;

    @Override
    public void setContentLayout() {
        MobclickAgent.onEvent(SplashActivity.this, "start_erge_splash");
        if("XIAOMI".equals(ChanelUtils.getUmengChannel()))
            MiStatInterface.recordCountEvent("start_erge_splash","start_erge_splash");
        setContentView(R.layout.activity_splash);
        checkNet();
        getConfig4Local();
        // After 3000 ms, the Timer's background thread picks the next screen from whatever
        // Constant.SPLASHRECOMMENDBEAN holds at that moment. It opens GuideActivity if a
        // recommendation arrived and HomeActivity otherwise; a response landing later does not
        // change this choice.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (Constant.SPLASHRECOMMENDBEAN != null) {
                    HashMap<String ,String> map = new HashMap<>();
                    map.put("channel", ChanelUtil.getUmengChannel());
                    MobclickAgent.onEvent(SplashActivity.this, "jump_to_splash_success",map);
                    if("XIAOMI".equals(ChanelUtils.getUmengChannel()))
                        MiStatInterface.recordCountEvent("jump_to_splash_success","jump_to_splash_success");
                    openActivity(GuideActivity.class);
                } else {
                    HashMap<String ,String> map = new HashMap<>();
                    map.put("channel", ChanelUtil.getUmengChannel());
                    MobclickAgent.onEvent(SplashActivity.this, "jump_to_splash_fail",map);
                    if("XIAOMI".equals(ChanelUtils.getUmengChannel()))
                        MiStatInterface.recordCountEvent("jump_to_splash_fail","jump_to_splash_fail");
                    openActivity(HomeActivity.class);
                }
                // Finishing removes the splash from the back stack, so pressing back from the next
                // screen doesn't return here.
                finish();
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 3000);
        getDataFromServer();
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void initWidgets() {
        getConfigInfoFromNet();
    }

    @Override
    public void getDataFromServer() {
        splashRecommendDao = DaoFactory.getInstance().getDao(SplashRecommendDao.class);
        splashRecommendDao.loadSplash(new SplashRecommendDao.SplashRecommendListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(SplashRecommendBean bean) {
                Constant.SPLASHRECOMMENDBEAN = bean;
            }
        });
    }

    private void checkNet() {
        Log.i(TAG, "checkNet");
        if (!isNetWorkAvailable()) {
            PromptManager.showBottomMessage(this, "无网络请检查网络连接");
        }
    }

    private void getConfig4Local() {
        Log.i(TAG, "getConfig4Local");
        // An already loaded config is kept. Otherwise the code falls back from the ACache entry
        // under Constant.CONFIG to the bundled assets file named config.
        ConfigBean bean = Constant.CONFIGBEAN;
        if (bean == null)
            try {
                //首先读取本地缓存
                String config = ACache.get(BaseApplication.getInstance()).getAsString(Constant.CONFIG);
                //如果本地缓存也没有，取得是assets的文件
                if (TextUtils.isEmpty(config)) {
                    Logger.i(TAG, "网络异常取assets文件");
                    try {
                        InputStream open = getAssets().open("config");
                        config = inputStream2String(open);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The payload is the value of the top-level data key, parsed with fastjson into
                // ConfigBean. A JSONException is only printed and leaves Constant.CONFIGBEAN
                // unchanged.
                JSONObject jsonObject = new JSONObject(config);
                Constant.CONFIGBEAN = JSON.parseObject(jsonObject.getString("data"), ConfigBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Reads the stream in 4096-byte chunks until read returns -1, decoding each chunk with the
     * platform default charset and appending it. The stream is left open for the caller.
     */
    public String inputStream2String(InputStream in) throws IOException {
        Log.i(TAG, "inputStream2String");
        StringBuffer out = new StringBuffer();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) {
            out.append(new String(b, 0, n));
        }
        return out.toString();
    }

    private void getConfigInfoFromNet() {
        Log.i(TAG, "getConfigInfoFromNet");
        // Without a network nothing is requested, and the locally loaded config stays in
        // Constant.CONFIGBEAN.
        if (isNetWorkAvailable()) {
            ConfigDao configDao = DaoFactory.getInstance().getDao(ConfigDao.class);
            configDao.loadConfig(new ConfigDao.LoadConfigListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onEnd(ConfigBean bean) {
                    Log.i(TAG, "onEnd(ConfigBean bean)");
                    // The fetched config replaces the local one, and then the splash
                    // recommendation is requested again. A result that lands before the 3000 ms
                    // timer fires can still change which screen opens.
                    Constant.CONFIGBEAN = bean;
                    splashRecommendDao.loadSplash(new SplashRecommendDao.SplashRecommendListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onEnd(SplashRecommendBean bean) {
                            Log.i(TAG, "onStart(SplashRecommendBean bean)");
                            Constant.SPLASHRECOMMENDBEAN = bean;
                        }
                    });
                }
            });
        }
    }

}
