/*
 * Static helpers for ad requests: building a marked code from an MD5 hash, choosing whether a
 * request should be cached, checking numeric strings, counting and timing the usable ads in a
 * list, deciding which cue points get a report, and reading the MAC address from configuration.
 */
package com.letv.adlib.model.utils;

import android.text.TextUtils;

import com.letv.adlib.apps.types.LetvAppsType;
import com.letv.adlib.model.ad.common.CommonAdItem;
import com.letv.adlib.model.ad.types.CuePointType;
import com.letv.adlib.model.ad.types.LetvVideoAdZoneType;
import com.letv.adlib.model.request.SimpleAdReqParams;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArkUtil {

	/**
	 * 获取IM码
	 * 
	 * @param simpleParams
	 *            为请求对象,SimpleAdReqParams
	 * @return 码
	 */
	public static String getIMCode(SimpleAdReqParams simpleParams) {
		StringBuffer sb = new StringBuffer("");
		try {
			// The hash input joins the user play video id with the current time in milliseconds,
			// so two calls almost never produce the same code.
			sb.append(EncryptionUtil.md5(simpleParams.clientInfo.getUserPlayVideoId() + ""
					+ System.currentTimeMillis() ));
			int lPostion = 0;
			int ePostion = 0;
			int yPostion = 0;
			int hPostion = 0;
			
			if (!simpleParams.clientInfo.isVIP) {
				// Math.random() * 100 lies in [0, 100), and % 31 then the int cast give 0 to 30,
				// for example 74.6 % 31 = 12.6, which becomes 12.
				lPostion = (int) (Math.random() * 100 % 31);
				ePostion = (int) (Math.random() * 100 % 31);
				yPostion = (int) (Math.random() * 100 % 31);
				hPostion = (int) (Math.random() * 100 % 31);
			} else {
				lPostion = 28;
				ePostion = 20;
				yPostion = 4;
				hPostion = 13;
			}

			// Each insert shifts the characters after it, so later positions count into the
			// already extended buffer; for VIP users "l" goes in at 28, then "e" at 20, "y" at 4
			// and "h" at 13.
			sb.insert(lPostion, "l");
			sb.insert(ePostion, "e");
			sb.insert(yPostion, "y");
			sb.insert(hPostion, "h");
		} catch (Exception e) {
			// Any failure yields an empty string rather than a partial code.
			sb = new StringBuffer("");
			e.printStackTrace();
		}
		
		return sb.toString();
	}
	
	/**
	 * 缓存
	 * @param reqParam
	 * @return
	 */
	public static Boolean isNeedCachePolicy(SimpleAdReqParams reqParam){
		Boolean cache = false;
		try {
			// Pre-roll zones are always cached; overlay zones are cached only when the configured
			// app type is LOOPING.
			if (reqParam.azType.equals(LetvVideoAdZoneType.PREROLL.value()))
				cache = true;
			else if (ConfigurationUtil.getInstance().getFixedParams().appType == LetvAppsType.LOOPING
					&& reqParam.azType
					.equals(LetvVideoAdZoneType.OVERLAY.value()))
				cache = true;
		} catch (Exception e) {
			// Any exception, such as a null zone type or missing configuration, disables caching.
			cache = false;
			e.printStackTrace();
		}
		return cache;
	}

	public static boolean isNumeric(String str){
		if (!TextUtils.isEmpty(str)) {
			// The pattern allows only ASCII digits, so "123" passes while "-5", "1.2" and "12a"
			// fail; null and empty strings are rejected above before matching.
			Pattern pattern=Pattern.compile("[0-9]*");
			Matcher isNum=pattern.matcher(str);
			if(!isNum.matches())
			{
				return false;
			}
			return true;
		}

		return false;
	}
	
	/**
	 * 获取有效的广告片数量。
	 * @param adList 广告片列表。
	 * @return 返回有效的广告片数量
	 */
	public static int getValidAdItemCnt(ArrayList<CommonAdItem> adList) {
		
		int cnt = 0;
		
		if (adList != null) {
			int siz = adList.size();
			
			for (int idx = 0; idx < siz; idx++) {
				CommonAdItem adItem = adList.get(idx);
				
				// An ad counts only if it is non-null and has neither a combine error nor a load
				// error; a null list gives 0.
				if (adItem != null && !adItem.isCombineError() && !adItem.isLoadError)
					cnt++;
			}
		}
		
		return cnt;
	}
	
	/**
	 * 获取有效的广告片总时间长度。
	 * @param adList 广告片列表。
	 * @return 返回有效的广告片总时间长度。
	 */
	public static int getValidAdDurTotal(ArrayList<CommonAdItem> adList) {
		
		int total = 0;
		
		if (adList != null) {
			int siz = adList.size();
			
			for (int idx = 0; idx < siz; idx++) {
				CommonAdItem adItem = adList.get(idx);
				
				// Uses the same filter as getValidAdItemCnt, so for durations 15, 30 and 10 with
				// the 30 marked as a load error the total is 25.
				if (adItem != null && !adItem.isCombineError() && !adItem.isLoadError)
					total += adItem.duration;
			}
		}
		
		return total;
	}
	
	/**
	 * 是否该打播出播放端监测信息。
	 * @param cptype 监测点类别。
	 * @return 是否需要BE播放端监测。
	 */
	public static boolean isNeedAdBEReport(CuePointType cptype) {
		// Only pre-roll and standard cue points return true.
		return cptype == CuePointType.PreRoll
					|| cptype == CuePointType.Standard;
	}
	
	/**
	 * 获取机器 mac 地址。
	 * @return 返回机器 mac 地址。
	 */
	public static String getMac() {
		// Returns an empty string when no fixed parameters are configured.
		return ConfigurationUtil.getInstance().getFixedParams() != null ? ConfigurationUtil.getInstance().getFixedParams().macAddr : "";
	}
}
