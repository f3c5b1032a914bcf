/*
 * Wraps the shared Countly tracking client behind a lazily created singleton, so callers get
 * click-through URLs, send click and exposure pings and push the server-client time offset through
 * one object. initAdMasterService starts the client on a background thread, at most once per
 * instance. The other methods call Countly.sharedInstance() directly and neither wait for nor
 * check that start-up. isAdMasterUrl looks only at the host of a URI, matched against the
 * configured domain.
 */
package com.letv.adlib.model.services;

import android.content.Context;

import cn.com.pridevel.mobile.tracking.api.Countly;
import cn.com.pridevel.mobile.tracking.bean.ArkModel;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.vast.TrackingDSPType;
import com.letv.adlib.model.utils.ConfigurationUtil;

import java.net.URI;

public class AdMasterService {

	/**
	 * Created on the first call to Instance(); that method is synchronized, so concurrent first
	 * calls still share one object.
	 */
	private static AdMasterService _instance;
	private Boolean hasInited = false;

	private AdMasterService() {

	}

	public synchronized static AdMasterService Instance() {
		if (_instance == null) {
			_instance = new AdMasterService();
		}
		return _instance;
	}

	/**
	 * 获取点击地址
	 *
	 * @param url
	 * @param arkModel
	 * @return
	 */
	public String getClickThrough(String url, ArkModel arkModel) {
		return Countly.sharedInstance().getClickThroughUrl(url, arkModel);
	}

	/**
	 * 初始化移动AD广告监测
	 *
	 * @param context
	 * @param adListId
	 */
	public void initAdMasterService(final Context context,
			final String adListId) {
		if (!hasInited) {
			// The flag is set before the worker thread runs, so later calls skip init whatever its
			// outcome.
			hasInited = true;
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// Init runs off the calling thread. Any exception is printed and dropped,
						// and the log state follows the debug flag as read at that moment.
						Countly.sharedInstance().init(context, adListId);
						Countly.sharedInstance().setLogState(
								ARKDebugManager.isShowDebugInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * 判断是否是移动AD的链接
	 *
	 * @param trackingUri
	 * @return
	 */
	public Boolean isAdMasterUrl(URI trackingUri) {
		if (trackingUri == null || trackingUri.getHost() == null) {
			return false;
		}
		String host = trackingUri.getHost();
		// This is a substring test, so a configured domain "dm" matches a host such as "x.dm.y" as
		// well as "dm" itself.
		if (host
				.indexOf(ConfigurationUtil.getInstance().getAdMasterDomain()) > -1) {
			return true;
		}
		return false;
	}

	/**
	 * 发送点击监测链接
	 *
	 * @param clickUrl
	 * @param trackingType
	 * @param arkModel
	 */
	public void sendClickTracking(String clickUrl,
			TrackingDSPType trackingType, ArkModel arkModel) {
		Countly.sharedInstance().onClick(clickUrl, trackingType, arkModel);
	}

	/**
	 * 发送范性监测链接
	 *
	 * @param method
	 * @param url
	 * @throws Exception
	 *             未实现异常
	 */
	public void sendCustomTracking(String url, String method) throws Exception {
		throw new Exception("还没有实现");
	}

	/**
	 * 发送曝光监测
	 *
	 * @param trackingUrl
	 * @param type
	 * @param arkModel
	 */
	public void sendTracking(String trackingUrl, TrackingDSPType type,
			ArkModel arkModel) {
		Countly.sharedInstance().onExpose(trackingUrl, type, arkModel);
	}

	/**
	 * 更新服务端与客户端的时间差
	 *
	 * @param arkId
	 * @param imp_start_time
	 */
	public void setLastCSTimeSpan(String arkId, Long imp_start_time) {
		// arkId must be a decimal long; otherwise parseLong throws NumberFormatException to the
		// caller.
		Countly.sharedInstance().updateCSTimeSpan(Long.parseLong(arkId),
				imp_start_time);
	}
}
