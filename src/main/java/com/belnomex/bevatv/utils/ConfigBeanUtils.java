/*
 * Loads the app config into Constant.CONFIGBEAN, first from a JSON copy cached in shared
 * preferences and then from an asynchronous GET of the same URL. A good response (errorCode 0 with
 * data) is saved back to the cache. It only becomes the live config when nothing was cached, so
 * fresh data is usually applied on the next call, when it is read from the cache.
 */
package com.belnomex.bevatv.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.ConfigBean;
import com.belnomex.bevatv.bean.ConfigInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.google.gson.Gson;

/**
 * 获得配置文件
 */
public class ConfigBeanUtils {
    public static void getConfigBean(final String url) {
    	SharedPreferences mSharedPreferences = SharedPreferencesUtils.getSharedPreferences(BaseApplication.getInstance());
    	// The URL itself is the preference key, so each config URL keeps its own cached copy.
    	String config = mSharedPreferences.getString(url, null);
    	final Gson gson = new Gson();
    	if (!TextUtils.isEmpty(config)) {
    		Constant.CONFIGBEAN = HttpSyncUtils.parseJson(config, ConfigBean.class);
    	}
    	
    	BeanParser<ConfigInfoBean> parser = new BeanParser<ConfigInfoBean>(ConfigInfoBean.class);
        HttpAsyncUtils.get(url, new HttpCallback<ConfigInfoBean>(parser) {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(ConfigInfoBean bean) {
                if (bean != null) {
                    if (bean.getErrorCode() == 0 && bean.getData() != null) {
                        mSharedPreferences.edit().putString(url, gson.toJson(bean.getData())).commit();
                        // A config already parsed from the cache is kept; the newer data saved
                        // above replaces it only on a later call.
                        if (Constant.CONFIGBEAN == null) {
                        	Constant.CONFIGBEAN = bean.getData();
                        }
                    } else {
                    	// A bean with a nonzero errorCode or null data is logged as a failure; a
                    	// null bean, at 47, is logged as an error.
                    	NetUtil.analyticNetFail("config");
                    }
                } else {
                	NetUtil.analyticNetError("config");
                }
            }
        });
    }
}
