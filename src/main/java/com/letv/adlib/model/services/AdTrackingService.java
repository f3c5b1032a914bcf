/*
 * Builds the tracking parameters for one ad and routes them to the measurement client or to a
 * plain HTTP request. An instance holds the ad's VAST data and the client info. buildArkModel
 * turns these into an ArkModel key map, which the click, MMA and exposure methods hand to Countly,
 * either directly or through AdMasterService. combineUrl is the static counterpart: it reads such
 * a map back and writes it onto a tracking URL with a checksum. Timestamps come from the server
 * start time in the VAST info plus the local time elapsed since the stored client time.
 */
package com.letv.adlib.model.services;

import android.text.TextUtils;

import cn.com.pridevel.mobile.tracking.api.Countly;
import cn.com.pridevel.mobile.tracking.bean.ArkModel;

import com.letv.adlib.apps.types.LetvAppsType;
import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.types.TrackingType;
import com.letv.adlib.model.ad.vast.AdData;
import com.letv.adlib.model.ad.vast.ClickThrough;
import com.letv.adlib.model.ad.vast.TrackingDSPType;
import com.letv.adlib.model.request.TrackingReqArkInfo;
import com.letv.adlib.model.request.TrackingReqParam;
import com.letv.adlib.model.utils.AdReqUrlUtil;
import com.letv.adlib.model.utils.ArkUtil;
import com.letv.adlib.model.utils.ConfigurationUtil;
import com.letv.adlib.model.utils.TrackingVerifyUtil;
import com.letv.adlib.model.video.BaseClientInfo;
import com.letv.adlib.model.video.CommonClientInfo;
import com.letv.adlib.tasks.SendHttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AdTrackingService {

	private AdData adData;
	private BaseClientInfo clientInfo;
	/**
	 * True when the first creative has a Linear part. It decides whether the adzone and
	 * click-through come from Linear or from the first NonLinear item.
	 */
	private boolean isInline;

	/**
	 * 将监测参数拼接到监测地址上
	 *
	 * @param url
	 * @param arkModel
	 * @return
	 */
	public static String combineUrl(String url, ArkModel arkModel) {
		// A null arkModel returns the URL unchanged.
		if (arkModel != null) {
			TrackingReqParam trackingReqParam = new TrackingReqParam();
			trackingReqParam.trackingURL = url;
			TrackingReqArkInfo arkInfo = new TrackingReqArkInfo();
			arkInfo.rt = arkModel.get("LE_RT");
			arkInfo.oid = arkModel.get("ADID");
			arkInfo.im = arkModel.get("LE_IM");
			arkInfo.cuid = arkModel.get("MUID");
			// t is in seconds: current millis minus the offset in ArkModel.lastCSTimeSpan, divided
			// by 1000. For example, now 10,000,000 ms with offset 2,000 gives "9998".
			arkInfo.t = String.valueOf((System.currentTimeMillis() - ArkModel.lastCSTimeSpan) / 1000L);
			// data is positional, with 19 comma-separated values ending in the MAC. Adding,
			// removing or reordering an entry shifts every later position and changes the
			// checksum.
			String data = new StringBuilder(arkModel.get("LE_PID")).append(",")
					.append(arkModel.get("LE_AREA")).append(",")
					.append(arkModel.get("LE_ARK")).append(",")
					.append(arkModel.get("LE_UUID")).append(",")
					.append(arkModel.get("MUDS")).append(",")
					.append(arkModel.get("LE_VID")).append(",")
					.append(arkModel.get("LE_AID")).append(",")
					.append(arkModel.get("LE_CID")).append(",")
					.append(arkModel.get("LE_LC")).append(",")
					.append(arkModel.get("LE_CT")).append(",")
					.append(arkModel.get("CID")).append(",")
					.append(arkModel.get("LE_SID")).append(",")
					.append(arkModel.get("LE_ORD")).append(",")
					.append(arkModel.get("LE_PLAY")).append(",")
					.append(arkModel.get("LE_OFFLINE")).append(",")
					.append(arkModel.get("LE_VER")).append(",")
					.append(arkModel.get("LE_DEVICE")).append(",")
					.append(arkModel.get("LE_PRODUCT")).append(",")
					.append(ArkUtil.getMac()).toString();
			arkInfo.data = data;
			// 校验值基于未编码的data计算
			arkInfo.s = TrackingVerifyUtil.genCRCStr(arkInfo);
			// Any encoding failure returns an empty string instead of the raw URL.
			try {
				arkInfo.data = URLEncoder.encode(arkInfo.data, "utf-8");
			} catch (UnsupportedEncodingException e) {
				ARKDebugManager.showArkErrorInfo("Tracking error", e);
				return "";
			} catch (Exception e) {
				ARKDebugManager.showArkErrorInfo("Tracking error", e);
				return "";
			}
			trackingReqParam.arkInfo = arkInfo;
			// The final URL is built from the original tracking URL plus the encoded arkInfo.
			url = AdReqUrlUtil.prepareTrackingUrl(trackingReqParam);
		}
		return url;
	}

	public AdTrackingService() {
	}

	public AdTrackingService(AdData adInfo, BaseClientInfo clientInfo) {
		this.adData = adInfo;
		this.clientInfo = clientInfo;
		// If either argument is null, isInline stays false and buildArkModel later fails and
		// yields null.
		if (this.clientInfo == null || this.adData == null) {
			isInline = false;
			return;
		}

		try {
			// A missing link anywhere in InLine, Creatives, the first creative or Linear throws,
			// and the ad is then treated as non-inline.
			isInline = this.adData.InLine.Creatives.get(0).Linear != null;
		} catch (Exception e) {
			isInline = false;
		}

	}

	/**
	 * Fills the key map from adData and clientInfo. Any exception, such as a null adData, no
	 * creatives or no NonLinear items, makes it return null, and callers pass that null on to
	 * Countly unchecked. ext affects only LE_PRODUCT.
	 */
	private ArkModel buildArkModel(String typeString, String ext) {
		ArkModel arkModel = null;
		try {
			arkModel = new ArkModel();
			AdData data = this.adData;
			arkModel.typeString = typeString;// RT 为事件号
			arkModel.arkKeyMap.put("LE_RT", typeString);
			arkModel.arkKeyMap.put("ADID", data.order_item_id);// 广告ID
			arkModel.arkKeyMap.put("LE_IM", "1");// 标志IM
			arkModel.arkKeyMap.put("MUID", clientInfo.getDeviceUniqueId());// cuid&udid&mac
			arkModel.arkKeyMap.put("LE_UID", clientInfo.getUserId());// P1的传递字段
			// A start of 0 makes getTrackingTimeStamp use the server stime. LE_TS and LE_PLAY are
			// computed by separate calls with the same input, so they match unless a second
			// boundary passes between them.
			long curTime = 0;
			arkModel.arkKeyMap.put("LE_TS",
					String.valueOf(getTrackingTimeStamp(curTime)));
			arkModel.arkKeyMap.put("LE_AREA", data.vastInfo.area_id);

			if (isInline) {
				arkModel.arkKeyMap.put("LE_PID",
						data.InLine.Creatives.get(0).Linear.adzone_id);
			} else {
				arkModel.arkKeyMap.put("LE_PID",
						data.InLine.Creatives.get(0).NonLinearAds.items.get(0).adzone_id);
			}

			String cid = "";
			if (clientInfo instanceof CommonClientInfo) {
				cid = ((CommonClientInfo) clientInfo).getValue("pcode");
			}

			arkModel.arkKeyMap.put("LE_UUID", clientInfo.getUserPlayVideoId());
			arkModel.arkKeyMap.put("MUDS", data.order_id);
			arkModel.arkKeyMap.put("LE_ARK", data.vastInfo.arkId);
			arkModel.arkKeyMap.put("LE_VID", clientInfo.vid);
			arkModel.arkKeyMap.put("LE_AID", clientInfo.pid);
			arkModel.arkKeyMap.put("LE_CID", clientInfo.cid);// 表示推荐位
			arkModel.arkKeyMap.put("CID", cid);// 渠道号
			arkModel.arkKeyMap.put("LE_LC", data.lc);
			arkModel.arkKeyMap.put("LE_CT", data.cuepoint_type);
			arkModel.arkKeyMap.put("LE_SID",
					AdReqUrlUtil.getStreamId(clientInfo));
			// The sequence is sent only for linear ads; every other ad sends "0".
			arkModel.arkKeyMap.put("LE_ORD", data.isLinearAd ? String
					.valueOf(data.sequence) : "0");

			arkModel.arkKeyMap.put("LE_PLAY",
					String.valueOf(getTrackingTimeStamp(curTime)));// 播放广告到播放内容的时间戳
			arkModel.arkKeyMap.put("LE_OFFLINE", data.isOfflineAd ? "1" : "0");
			arkModel.arkKeyMap
					.put("LE_VER", AdReqUrlUtil.getVersion(clientInfo));
			arkModel.arkKeyMap.put("LE_DEVICE", "");
			// Other app types get "0". LETV_CLOUD gets "1", or "1_" plus ext when ext is
			// non-empty, so ext "abc" gives "1_abc".
			arkModel.arkKeyMap.put(
					"LE_PRODUCT",
					LetvAppsType.LETV_CLOUD == ConfigurationUtil.getInstance()
							.getFixedParams().appType ? TextUtils.isEmpty(ext) ? "1" : "1_"+ext : "0");

			arkModel.arkKeyMap.put("IP", data.vastInfo.ip);
			arkModel.arkKeyMap.put("CRID", data.InLine.Creatives.get(0).id);
			arkModel.adData = data;
			arkModel.clientInfo = clientInfo;
		} catch (Exception e) {
			arkModel = null;
		}
		return arkModel;
	}

	/**
	 * 获取点击地址
	 *
	 * @return
	 */
	public String getClickThroughUrlString(String clickThroughUrl) {
		// Starting from the argument means an exception returns the input URL as given.
		String returnUrl = clickThroughUrl;
		try {
			String url;
			// An empty argument falls back to the creative's own click-through, taken from Linear
			// or from the first NonLinear item according to isInline. If that is not set, the
			// method returns null.
			if (TextUtils.isEmpty(clickThroughUrl)) {
				ClickThrough clickThrough = null;
				if (isInline) {
					clickThrough = adData.InLine.Creatives.get(0).Linear.VideoClicks.clickThrough;
				} else {
					clickThrough = adData.InLine.Creatives.get(0).NonLinearAds.items.get(0).NonLinearClickThrough;
				}
				if (clickThrough == null) {
					return null;
				}
				url = clickThrough.url;
			} else {
				url = clickThroughUrl;
			}
			// buildArkModel may return null here, and that value is passed to the client as is.
			returnUrl = AdMasterService.Instance().getClickThrough(
					url,
					buildArkModel(TrackingType.ClickThrough.getValueString(),
							clientInfo != null ? clientInfo.ext : ""));
		} catch (Exception e) {
			ARKDebugManager.showArkErrorInfo("获取点击地址出错", e);
		}
		return returnUrl;
	}

	public String getMMAUrlString(String trackingUrl,
			TrackingDSPType trackingDSPType, String trackingType) {
		return Countly.sharedInstance().getMMAUrlString(
				trackingUrl,
				trackingDSPType,
				buildArkModel(trackingType,
						clientInfo != null ? clientInfo.ext : ""));
	}

	public String getSendUrlString(String trackingUrl,
			TrackingDSPType trackingDSPType, String trackingType) {
		// The exposure is sent as a side effect, and the input URL is returned unchanged.
		AdMasterService.Instance().sendTracking(
				trackingUrl,
				trackingDSPType,
				buildArkModel(trackingType,
						clientInfo != null ? clientInfo.ext : ""));
		return trackingUrl;
	}

	/**
	 * 监测时间相关服务
	 * 
	 * @param startTime
	 * @return
	 */
	public String getTrackingCostTime(long startTime) {
		// Returns elapsed milliseconds from startTime, or from vastInfo.clientTime when startTime
		// is 0. For example, clientTime 1,000 and now 4,500 give "3500". It stays "0" if adData or
		// vastInfo is missing.
		long curTime = System.currentTimeMillis();
		long preTime;
		String returnTime = "0";
		try {
			preTime = adData.vastInfo.clientTime;
			if (startTime == 0) {
				returnTime = String.valueOf(curTime - preTime);
			} else {
				returnTime = String.valueOf(curTime - startTime);
			}
		} catch (Exception e) {
		}

		return returnTime;
	}

	/**
	 * 获取时间戳(10位)
	 *
	 * @param startTime
	 * @return
	 */
	public String getTrackingTimeStamp(long startTime) {
		long curTime;
		long preTime;
		String returnTime;

		try {
			curTime = System.currentTimeMillis();
			preTime = adData.vastInfo.clientTime;
			if (startTime == 0) {
				// stime is in seconds and is scaled to milliseconds here. For example, stime
				// "1000000000" plus 2,500 ms elapsed gives 1000000002500, which is cut to
				// "1000000002".
				startTime = Long.parseLong(adData.vastInfo.stime) * 1000;
			}
			returnTime = String.valueOf(startTime + Math.abs(curTime - preTime));
			// Keeping the first 10 characters gives whole seconds when the value is a 13-digit
			// millisecond count.
			if (!TextUtils.isEmpty(returnTime) && returnTime.length() > 10) {
				returnTime = returnTime.substring(0, 10);
			}
		} catch (Exception e) {
			// Falls back to local epoch seconds when adData, vastInfo or stime is missing or
			// cannot be parsed.
			returnTime = String.valueOf(System.currentTimeMillis() / 1000);
		}
		return returnTime;
	}

	/**
	 * 发送dc点
	 */
	public void sendDcTracking(String dcUrl, String dcId) {
		// A null or empty dcUrl sends nothing; otherwise the URL and id go to SendHttpRequest
		// along with this ad's data.
		if (!TextUtils.isEmpty(dcUrl)) {
			new SendHttpRequest(adData, clientInfo).execute(dcUrl, dcId);
		}
	}
}
