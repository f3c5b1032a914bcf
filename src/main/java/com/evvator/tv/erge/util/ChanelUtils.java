/*
 * Channel-based switches; each check reads the channel afresh from the framework's ChanelUtil.
 */
package com.evvator.tv.erge.util;

import com.evvator.apps.mobile.bevaframework.util.ChanelUtil;
import com.evvator.tv.erge.bean.AppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel checks of the erge screens; the channel is the manifest's UMENG_CHANNEL.
 */
public class ChanelUtils {
	/** Channels on which the home recommend (app store) tile is hidden; the tree names none. */
	private static final String[] REMOVED_RECOMMEND_CHANNELS = {};

	public static String getUmengChannel() {
		return ChanelUtil.getUmengChannel();
	}

	public static boolean is360Channel() {
		return "360".equals(getUmengChannel());
	}

	/**
	 * With the list empty, this always returns false, whatever the channel.
	 */
	public static boolean isRemovedRecommendChannel() {
		String channel = getUmengChannel();
		for (String removed : REMOVED_RECOMMEND_CHANNELS) {
			if (removed.equals(channel)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The recommended apps for the 360 channel: every app but this one.
	 */
	public static List<AppBean> filter360(AppBean[] beans, String selfPackage) {
		// Gives the same result as filterSelfAndChannel; no channel-specific rule applies here.
		return filterSelfAndChannel(beans, selfPackage);
	}

	/**
	 * The recommended apps without this app itself.
	 */
	public static List<AppBean> filterSelfAndChannel(AppBean[] beans, String selfPackage) {
		List<AppBean> list = new ArrayList<AppBean>();
		// beans and selfPackage must not be null. The comparison calls selfPackage.equals, so a
		// bean with a null package_name is kept.
		for (AppBean bean : beans) {
			if (!selfPackage.equals(bean.getPackage_name())) {
				list.add(bean);
			}
		}
		return list;
	}
}
