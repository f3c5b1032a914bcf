/*
 * Resolves API URLs by cache key, reading the local cache first and fetching the remote config
 * when the cache has no value. getUrl joins the two sources in order and keeps the first URL
 * produced. The network source downloads the config and saves it through saveConfig. saveConfig
 * writes the API URLs to the cache and hands the ad and option lists to the ad and option
 * managers. The network source then reads the cache again for the requested key. The keys written
 * in saveApi must match those callers pass to getUrl, such as "my_course_list".
 */
package com.belnomex.bevatv.manager;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.bean.base.CacheBean;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.config.ApiBean;
import com.belnomex.bevatv.bean.config.ConfigDataBean;
import com.belnomex.bevatv.db.DBManager;
import com.belnomex.bevatv.exception.NetUnavailableException;
import com.belnomex.bevatv.net.NetConstant;
import com.belnomex.bevatv.net.NetWorkUtil;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.utils.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager {

    public static Single<String> getUrl(String api) {
        // The cache source is subscribed first. If it errors, the error is held back and the
        // network source is tried. firstOrError then keeps the first URL and stops, so a cache hit
        // makes no request. If both sources fail, the error is delivered after both have been
        // tried. Work runs on the io scheduler.
        return Observable.concatArrayDelayError(getUrlFromDB(api), getUrlFromNet(api)).firstOrError().subscribeOn(Schedulers.io());
    }

    /**
     * Public refresh that saves a newly fetched config and emits "success" without looking up any
     * key.
     */
    public static Observable<String> getUrlFromNet() {
        if (NetWorkUtil.isNetworkAvailable(BVApplication.getContext())) {
            return BVApplication.getInstance()
                    .getNetHelper()
                    .getRetrofit()
                    .create(Api.class)
                    .getConfigInfo(NetConstant.getConfigUrl())
                    .doOnNext(new Consumer<NetBaseBean<ConfigDataBean>>() {
                        @Override
                        public void accept(NetBaseBean<ConfigDataBean> bean) throws Exception {
                            // Saving happens as a side effect before mapping, so an exception
                            // thrown while saving turns into an error on the stream.
                            saveConfig(bean.getData());
                        }
                    })
                    .flatMap(new Function<NetBaseBean<ConfigDataBean>, Observable<String>>() {
                        @Override
                        public Observable<String> apply(NetBaseBean<ConfigDataBean> bean) throws Exception {
                            return Observable.just("success");
                        }
                    })
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            return Observable.error(throwable);
                        }
                    });
        }
        return Observable.error(new NetUnavailableException());
    }

    private static Observable<String> getUrlFromNet(final String api) {
        // The network check runs when this method is called, which inside getUrl means at assembly
        // on the caller's thread, not at subscription.
        if (NetWorkUtil.isNetworkAvailable(BVApplication.getContext())) {
            return BVApplication.getInstance()
                    .getNetHelper()
                    .getRetrofit()
                    .create(Api.class)
                    .getConfigInfo(NetConstant.getConfigUrl())
                    .doOnNext(new Consumer<NetBaseBean<ConfigDataBean>>() {
                        @Override
                        public void accept(NetBaseBean<ConfigDataBean> bean) throws Exception {
                            saveConfig(bean.getData());
                        }
                    })
                    .flatMap(new Function<NetBaseBean<ConfigDataBean>, Observable<String>>() {
                        @Override
                        public Observable<String> apply(NetBaseBean<ConfigDataBean> bean) throws Exception {
                            // After saving, the key is read back from the cache. A config whose
                            // API list lacks the key therefore still ends in the "cache's value is
                            // null" error.
                            return getUrlFromDB(api);
                        }
                    })
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                        @Override
                        public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                            return Observable.error(throwable);
                        }
                    });
        }
        return Observable.error(new NetUnavailableException());
    }

    private static Observable<String> getUrlFromDB(String api) {
        // An empty key fails at once, before any database access.
        if (TextUtils.isEmpty(api)) {
            return Observable.error(new Exception("cache's key is null"));
        }
        return Observable.just(api)
                .flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String s) throws Exception {
                        // The read happens inside flatMap, so it runs at subscription and, through
                        // getUrl, on the io scheduler.
                        String value = DBManager.getCache(s);
                        if (TextUtils.isEmpty(value)) {
                            return Observable.error(new Exception("cache's value is null"));
                        }
                        return Observable.just(value);
                    }
                });
    }

    private static void saveApi(ApiBean api) {
        // A config with no API list leaves the cache and the stored hash untouched.
        if (api == null) {
            return;
        }
        List<CacheBean> list = new ArrayList<>();
        list.add(new CacheBean("a_userinfo_get", api.getA_userinfo_get()));
        list.add(new CacheBean("app_hash", api.getApp_hash()));
        list.add(new CacheBean("a_logout", api.getA_logout()));
        list.add(new CacheBean("a_login_qrcode", api.getA_login_qrcode()));
        list.add(new CacheBean("a_login_polling", api.getA_login_polling()));
        list.add(new CacheBean("vip_product", api.getVip_product()));
        list.add(new CacheBean("pay_unified_order", api.getPay_unified_order()));
        list.add(new CacheBean("pay_unified_order_query", api.getPay_unified_order_query()));
        list.add(new CacheBean("c_recommend_category", api.getC_recommend_category()));
        list.add(new CacheBean("c_videoalbum_info", api.getC_videoalbum_info()));
        list.add(new CacheBean("c_video_playurl", api.getC_video_playurl()));
        list.add(new CacheBean("c_search", api.getC_search()));
        list.add(new CacheBean("my_course_list", api.getMy_course_list()));
        list.add(new CacheBean("c_videocourse_info", api.getC_videocourse_info()));

        DBManager.addCache(list);
        // The app hash is stored in preferences as well as in the cache under "app_hash".
        SharedPreferencesUtil.setHash(api.getApp_hash());
    }

    private static void saveConfig(ConfigDataBean config) {
        // A null config skips every step, including the first-open flag. Otherwise the API cache
        // is written before the ad and option managers are updated.
        if (config != null) {
            saveApi(config.getApi_list());
            AdManager.getInstance().updateAdv(config.getAdv_list());
            OptionCommonManager.getInstance().updateOption(config.getOption_list_common());
            OptionSwitchManager.getInstance().updateOption(config.getOption_list_switch());
            SharedPreferencesUtil.setFirstOpen();
        }
    }

}
