/*
 * Fetches the config for this channel and keeps the last good copy, so the other DAOs still get
 * their urls when the network fails. Success and fallback share one callback. A parsed bean is
 * written to the cache, a null bean is replaced by the cached one, and the listener always
 * receives the result, which may be null.
 */
package com.evvator.tv.erge.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evvator.apps.mobile.bevaframework.base.BaseApplication;
import com.belnomex.bevatv.utils.SystemUtil;
import com.evvator.apps.mobile.bevaframework.util.ChanelUtil;
import com.evvator.tv.erge.bean.ConfigBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.ConfigDao;
import com.evvator.tv.erge.util.ACache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET http://iface.belnomex.com/erge/g0/config?channel={UMENG_CHANNEL}
 * <br>answer: {"errorCode":0,"data":{ConfigBean}}; data holds packageId, channel, keyword,
 * version, the urls vipOrderUrl, packageDataUrl, playlistDataUrl, topDataUrl, searchUrl,
 * androidBannerRecommendUrl, androidPlaylistRecommendUrl, tvSplashRecommendUrl,
 * androidAppstoreRecommendUrl, mobileAppRecommendUrl, uuidUrl, loginCheckUrl, statUrl,
 * bevaAppUrl, the text bevaPayTip ("a||b||c") and the ints top_type_history, top_type_week,
 * hot_playlist_id, new_playlist_id.
 * <br>A good answer is cached in ACache under Constant.CONFIG as {"data":{...}}, the form of the
 * bundled asset "config"; a failed load answers the cached config, or null.
 */
public class ConfigDaoImpl implements ConfigDao {

	private static String getConfigUrl() {
		return SystemUtil.withApiHost(BaseApplication.getInstance(), "http://iface.belnomex.com/erge/g0/config?channel=" + ChanelUtil.getUmengChannel());
	}

	@Override
	public void loadConfig(final LoadConfigListener listener) {
		listener.onStart();
		HttpHelper.get(getConfigUrl(), null, ConfigBean.class, new HttpHelper.Callback<ConfigBean>() {
			@Override
			public void onEnd(ConfigBean bean) {
				ACache cache = ACache.get(BaseApplication.getInstance());
				if (bean != null) {
					// Wrapped in a data envelope so the cache entry has the same shape as the
					// bundled asset and the same parsing reads both.
					cache.put(Constant.CONFIG, "{\"data\":" + JSON.toJSONString(bean) + "}");
				} else {
					// A missing or empty cache entry leaves bean null; broken cached JSON is
					// logged and also leaves it null.
					String config = cache.getAsString(Constant.CONFIG);
					if (!TextUtils.isEmpty(config)) {
						try {
							bean = JSON.parseObject(new JSONObject(config).getString("data"), ConfigBean.class);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				listener.onEnd(bean);
			}
		});
	}
}
