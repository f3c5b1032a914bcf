/*
 * Turns a JSON ad response into a VASTInfo tree: top-level server fields, an optional Policy with
 * cue points, and a list of AdData whose InLine holds impressions and creatives, each linear,
 * non-linear or both. The stream overload only gathers text and hands it to the string overload,
 * which drives parsePolicyList, then parseAdList, which descends through parseInLine into
 * parseLinearAd and parseNonLinearAds. A caller's code_rate reaches getMediaUrl, which picks a
 * media URL by bitrate key. The resolved ark and client time are written back into the JSON, whose
 * final text is kept on the result.
 */
package com.letv.adlib.model.parsers;

import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.types.CuePointType;
import com.letv.adlib.model.ad.types.TimeType;
import com.letv.adlib.model.ad.vast.AdData;
import com.letv.adlib.model.ad.vast.AdParameters;
import com.letv.adlib.model.ad.vast.ClickThrough;
import com.letv.adlib.model.ad.vast.ClickTracking;
import com.letv.adlib.model.ad.vast.Creative;
import com.letv.adlib.model.ad.vast.Impression;
import com.letv.adlib.model.ad.vast.InLine;
import com.letv.adlib.model.ad.vast.LinearAd;
import com.letv.adlib.model.ad.vast.MediaFile;
import com.letv.adlib.model.ad.vast.NonLinearAd;
import com.letv.adlib.model.ad.vast.NonLinearAdsDef;
import com.letv.adlib.model.ad.vast.PolicyCuePoint;
import com.letv.adlib.model.ad.vast.PolicyData;
import com.letv.adlib.model.ad.vast.StaticResource;
import com.letv.adlib.model.ad.vast.Tracking;
import com.letv.adlib.model.ad.vast.TrackingDSPType;
import com.letv.adlib.model.ad.vast.VASTInfo;
import com.letv.adlib.model.ad.vast.VideoClick;
import com.letv.adlib.model.services.AdMasterService;
import com.letv.adlib.model.utils.MediaTypeUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VASTDataJSONParser {
	/**
	 * 解析输入流
	 * 
	 * @param json_data
	 * @param ark
	 * @param code_rate
	 *            码率
	 * @return
	 * @throws Exception
	 */
	public static VASTInfo parseAd(InputStream json_data, String ark, int code_rate) throws Exception {
		// The reader uses the platform default charset, and the stream is fully consumed before
		// any JSON parsing starts.
		BufferedReader r = new BufferedReader(new InputStreamReader(json_data));
		StringBuilder rs_data = new StringBuilder();
		try {
			// Lines are joined with no separator, so line breaks are dropped from the text handed
			// to the string parser.
			for (String str = r.readLine(); str != null; str = r.readLine()) {
				rs_data.append(str);
			}
		} catch (IOException e) {
			ARKDebugManager.showArkErrorInfo("解析广告String数据出错", e);
			// A read failure is logged and yields null instead of an exception; JSON errors from
			// the string overload still propagate.
			return null;
		} finally {
			// Closing runs on every path; an IOException from close itself is thrown to the
			// caller.
			r.close();
		}

		String string_data = rs_data.toString();

		return parseAd(string_data, ark, code_rate);
	}

	/**
	 * 解析String类型广告数据
	 * 
	 * @param json_data
	 * @param ark
	 * @param code_rate
	 *            码率
	 * @return
	 * @throws Exception
	 */
	public static VASTInfo parseAd(String json_data, String ark, int code_rate) throws Exception {
		JSONObject vast_tree = new JSONObject(json_data);
		VASTInfo vast_element = new VASTInfo();
		// The payload may be wrapped as {"vast": {...}} or be the vast object itself; both forms
		// are read the same way.
		JSONObject vast_json = vast_tree.has("vast") ? vast_tree.getJSONObject("vast") : vast_tree;
		// These five keys are required: getString throws JSONException if any is missing, so the
		// whole parse fails.
		vast_element.ip = vast_json.getString("ip");
		vast_element.area_id = vast_json.getString("area_id");
		vast_element.code = vast_json.getString("code");
		vast_element.version = vast_json.getString("version");
		vast_element.stime = vast_json.getString("stime");
		// Policy is parsed before the ads, and both the PolicyData and each AdData hold a
		// reference back to vast_element.
		PolicyData pd = parsePolicyList(vast_json, vast_element);
		vast_element.policy = pd;
		vast_element.adDatas = parseAdList(vast_json, vast_element, code_rate);
		// A null ark always takes the payload's "ark", which must then exist; an empty ark takes
		// it only if present. Example: ark "" with no "ark" key keeps "", while ark "A1" always
		// wins over the payload.
		if (ark == null || (TextUtils.isEmpty(ark) && vast_json.has("ark"))) {
			vast_element.arkId = vast_json.getString("ark");
		} else {
			vast_element.arkId = ark;
		}
		// A present "clienttime" must be a decimal string; otherwise the current time is used and
		// also stored, so the saved JSON carries it.
		if (vast_json.has("clienttime")) {
			vast_element.clientTime = Long.parseLong(vast_json.getString("clienttime"));
		} else {
			vast_element.clientTime = System.currentTimeMillis();
			vast_json.put("clienttime", String.valueOf(System.currentTimeMillis()));
		}
		// 校正服务器时间
		AdMasterService.Instance().setLastCSTimeSpan(vast_element.stime, vast_element.clientTime);
		// This writes the resolved arkId, so the cached JSON carries the ark this parse used.
		vast_json.put("ark", vast_element.arkId);
		// Taken last, so the stored text includes the clienttime and ark written above.
		vast_element.jsonStr = vast_json.toString();
		return vast_element;
	}

	/**
	 * Builds one AdData per element of "Ad", keeping array order; a missing "Ad" key yields an
	 * empty list, never null.
	 */
	private static ArrayList<AdData> parseAdList(JSONObject objnode, VASTInfo vastInfo, int code_rate)
			throws JSONException {
		ArrayList<AdData> adList;

		if (objnode.has("Ad")) {
			// Ad
			JSONArray advAd = objnode.getJSONArray("Ad");
			int advAdLen = advAd.length();
			adList = new ArrayList<AdData>(advAdLen);
			for (int i = 0; i < advAdLen; i++) {
				AdData advData = new AdData();
				// Only JSONException is caught per ad; a NumberFormatException from a non-numeric
				// "index" escapes and aborts the whole parse.
				try {
					JSONObject node = advAd.getJSONObject(i);
					advData.id = node.getString("id");
					advData.order_id = node.getString("order_id");
					advData.order_item_id = node.getString("order_item_id");
					advData.cuepoint_type = node.getString("cuepoint_type");
					advData.lc = node.getString("lc");
					advData.impression_id = node.getString("impression_id");
					advData.sub = node.getString("sub");
					// Set before InLine is parsed so the back-reference exists even if a later key
					// fails.
					advData.vastInfo = vastInfo;
					JSONObject subnode = node.getJSONObject("InLine");
					// The default order is 1-based by array position. parseLinearAd or
					// parseNonLinearAds may then replace it from "index".
					advData.sequence = i + 1;
					// InLine
					InLine adInLine = parseInLine(subnode, advData, code_rate);
					advData.InLine = adInLine;
				} catch (JSONException e) {
					// The ad is still added after this error, with only the fields set before the
					// failing key.
					ARKDebugManager.showArkErrorInfo("解析广告JSON数据出错", e);
				}
				if (advData != null) {
					adList.add(advData);
				}
			}
		} else {
			adList = new ArrayList<AdData>();
		}

		return adList;
	}

	/**
	 * 解析InLine
	 * 
	 * @param objnode
	 * @param advData
	 * @param code_rate
	 *            码率
	 * @return
	 * @throws JSONException
	 */
	private static InLine parseInLine(JSONObject objnode, AdData advData, int code_rate) throws JSONException {
		InLine adTrackingInfo = new InLine();
		// AdSystem, Impression and Creatives are all required here; missing any throws and leaves
		// this ad's InLine null.
		adTrackingInfo.AdSystem = objnode.getJSONObject("AdSystem").getString("cdata");
		// Impression
		JSONArray advImpress = objnode.getJSONArray("Impression");
		ArrayList<Impression> impressList = new ArrayList<Impression>(advImpress.length());
		for (int j = 0; j < advImpress.length(); j++) {
			JSONObject impressNode = advImpress.getJSONObject(j);
			Impression impression = new Impression(TrackingDSPType.getTrackingDSPType(impressNode.getString("type")),
					impressNode.getString("cdata"));
			impressList.add(impression);
		}
		adTrackingInfo.impressions = impressList;
		// Creative
		JSONArray adCreative = objnode.getJSONObject("Creatives").getJSONArray("Creative");
		ArrayList<Creative> creativeList = new ArrayList<Creative>(adCreative.length());
		// A creative may carry both Linear and NonLinearAds; both are parsed, linear first.
		for (int t = 0; t < adCreative.length(); t++) {
			JSONObject crNode = adCreative.getJSONObject(t);
			Creative creative = new Creative();
			creative.id = crNode.getString("id");
			if (crNode.has("Linear")) {
				creative.Linear = parseLinearAd(crNode, advData, creative, code_rate);
			}
			if (crNode.has("NonLinearAds")) {
				// Running after the linear parse, this overwrites advData.adParameters and
				// possibly advData.sequence set there.
				creative.NonLinearAds = parseNonLinearAds(crNode, advData, creative, code_rate);
			}
			creativeList.add(creative);
		}
		adTrackingInfo.Creatives = creativeList;
		return adTrackingInfo;
	}

	/**
	 * Looks for "url_br_N" keys at and below code_rate, then the plain "url", then above code_rate
	 * up to 7, keeping the first non-blank trimmed value. Example: code_rate 3 with url_br_1 and
	 * url_br_5 checks 3, 2, 1 and returns url_br_1; if only url_br_5 and no url exist, it returns
	 * url_br_5.
	 */
	private static String getMediaUrl(JSONObject objnode, int code_rate) {
		String url = null;
		try {
			// 先从当前码率向下查找，再取默认地址，最后向上查找
			if ((code_rate >= 0) && (code_rate <= 7)) {
				for (int i = code_rate; i >= 0; i--) {
					if (objnode.has("url_br_" + i)) {
						url = objnode.optString("url_br_" + i).trim();
						if (!TextUtils.isEmpty(url)) {
							break;
						}
					}
				}
			}
			if (TextUtils.isEmpty(url)) {
				// optString returns "" for a missing key, so url is never null from this point.
				url = objnode.optString("url").trim();
			}

			if (TextUtils.isEmpty(url)) {
				for (int i = (code_rate + 1); i <= 7; i++) {
					if (objnode.has("url_br_" + i)) {
						url = objnode.optString("url_br_" + i).trim();
						if (!TextUtils.isEmpty(url)) {
							break;
						}
					}
				}
			}
		} catch (NullPointerException ex) {
			return url;
		}
		return url;
	}

	/**
	 * 解析LinearAd
	 * 
	 * @param creativeNode
	 * @param advData
	 * @param creative
	 * @param code_rate
	 *            码率
	 * @return
	 * @throws NullPointerException
	 */
	private static LinearAd parseLinearAd(JSONObject creativeNode, AdData advData, Creative creative, int code_rate)
			throws JSONException, NullPointerException {
		// The ad is flagged linear before any key is read, so the flag stays set even if parsing
		// fails below.
		advData.isLinearAd = true;
		LinearAd linearAd = new LinearAd();
		JSONObject linear = creativeNode.getJSONObject("Linear");
		linearAd.Duration = linear.getString("Duration");
		linearAd.adzone_id = linear.getString("adzone_id");
		AdParameters adParameters = new AdParameters(linear.optString("AdParameters"));

		linearAd.adParameters = adParameters;
		// The same AdParameters object is shared by the linear ad and the AdData.
		advData.adParameters = adParameters;
		// The parameters text is itself parsed as a JSON object holding the media URLs, type,
		// index and message.
		JSONObject ap = new JSONObject(adParameters.content);
		linearAd.MediaFiles = new ArrayList<MediaFile>();
		// 解析MediaFile
		String url = getMediaUrl(ap, code_rate);
		if (!TextUtils.isEmpty(url)) {
			// "static" maps to image/jpeg and "gif" to image/gif; any other mediaType keeps
			// text/plain, and only a missing mediaType lets the type come from the URL.
			String mimeType = "text/plain";
			if (ap.has("mediaType")) {
				String mediaType = ap.getString("mediaType");
				if (mediaType.equalsIgnoreCase("static")) {
					mimeType = "image/jpeg";
				} else if (mediaType.equalsIgnoreCase("gif")) {
					mimeType = "image/gif";
				}
			} else {
				mimeType = MediaTypeUtil.getResourceType(url);
			}
			MediaFile mFile = new MediaFile();
			mFile.type = mimeType;
			mFile.fileURL = url;
			mFile.fileURLEx0 = ap.optString("url_ex_0");
			linearAd.MediaFiles.add(mFile);
		}
		// A file is added whenever the key exists; an empty value leaves that file's URL and type
		// unset.
		if (ap.has("hpg_url")) {
			String tp_ad_url = ap.getString("hpg_url");
			MediaFile mFile = new MediaFile();
			if (!TextUtils.isEmpty(tp_ad_url)) {
				mFile.fileURL = tp_ad_url.trim();
				mFile.type = "hpg";
			}
			linearAd.MediaFiles.add(mFile);
		}
		// "index" replaces the 1-based array position as this ad's sequence.
		if (ap.has("index")) {
			int index = Integer.parseInt(ap.getString("index"));
			advData.sequence = index;
		}
		// Missing message becomes "" through optString.
		linearAd.message = ap.optString("message");
		// VideoClicks
		VideoClick vc = new VideoClick();
		// Without VideoClicks the linear ad's VideoClicks stays unset; with it, clickTrackings is
		// set only when ClickTracking exists.
		if (linear.has("VideoClicks")) {
			JSONObject videoClick = linear.getJSONObject("VideoClicks");
			if (videoClick.has("ClickTracking")) {
				JSONArray clickTracking = videoClick.getJSONArray("ClickTracking");
				ArrayList<ClickTracking> vcal = new ArrayList<ClickTracking>(clickTracking.length());
				for (int vcp = 0; vcp < clickTracking.length(); vcp++) {
					JSONObject vcpnode = clickTracking.getJSONObject(vcp);
					if (vcpnode != null) {
						ClickTracking clicktrack = new ClickTracking(
								TrackingDSPType.getTrackingDSPType(vcpnode.getString("type")),
								vcpnode.getString("cdata"));
						vcal.add(clicktrack);
					}
				}
				vc.clickTrackings = vcal;
			}
			// A missing ClickThrough still produces a ClickThrough, built from "".
			String ct = videoClick.has("ClickThrough") ? videoClick.getString("ClickThrough") : "";
			vc.clickThrough = new ClickThrough(ct);
			linearAd.VideoClicks = vc;
		}
		// TrackingEvents
		if (linear.has("TrackingEvents")) {
			JSONObject ta = linear.getJSONObject("TrackingEvents");
			if (ta != null) {
				JSONArray trackinAr = ta.getJSONArray("Tracking");
				ArrayList<Tracking> track = new ArrayList<Tracking>(trackinAr.length());
				for (int u = 0; u < trackinAr.length(); u++) {
					Tracking tac = new Tracking();
					JSONObject traNode = trackinAr.getJSONObject(u);
					tac.event = traNode.getString("event");
					// Offset is assigned only when present, unlike the non-linear parser, which
					// stores "" for a missing one.
					if (traNode.has("offset")) {
						tac.offset = traNode.getString("offset");
					}
					tac.url = traNode.getString("cdata");
					tac.trackingDSPType = TrackingDSPType.getTrackingDSPType(traNode.getString("type"));
					track.add(tac);
				}
				linearAd.TrackingEvents = track;
			}

		}
		return linearAd;
	}

	/**
	 * Parses the shared tracking events, then one NonLinearAd per "NonLinear" item, deciding each
	 * item's static resource from its parameters JSON.
	 */
	private static NonLinearAdsDef parseNonLinearAds(JSONObject creativeNode, AdData advData, Creative creative,
			int code_rate) throws JSONException, NullPointerException {
		NonLinearAdsDef nonLinearAdsDef = new NonLinearAdsDef();
		JSONObject nonLinear = creativeNode.getJSONObject("NonLinearAds");
		// <!-- TrackingEvents Tracking 条目可以有多个 -->
		if (nonLinear.has("TrackingEvents")) {
			JSONObject ta = nonLinear.getJSONObject("TrackingEvents");
			if (ta != null) {
				JSONArray trackinAr = ta.getJSONArray("Tracking");
				ArrayList<Tracking> track = new ArrayList<Tracking>(trackinAr.length());
				for (int u = 0; u < trackinAr.length(); u++) {
					Tracking nonLinearTracking = new Tracking();
					JSONObject traNode = trackinAr.getJSONObject(u);
					nonLinearTracking.event = traNode.getString("event");
					// optString stores "" for a missing offset.
					nonLinearTracking.offset = traNode.optString("offset");
					nonLinearTracking.url = traNode.getString("cdata");
					nonLinearTracking.trackingDSPType = TrackingDSPType.getTrackingDSPType(traNode.getString("type"));
					track.add(nonLinearTracking);
				}
				nonLinearAdsDef.TrackingEvents = track;
			}
		}

		// NonLinear
		JSONArray nonLinearArr = nonLinear.getJSONArray("NonLinear");
		ArrayList<NonLinearAd> nonLinearList = new ArrayList<NonLinearAd>(nonLinearArr.length());
		for (int i = 0; i < nonLinearArr.length(); i++) {
			JSONObject nonLinearItem = nonLinearArr.getJSONObject(i);
			NonLinearAd ma = new NonLinearAd();
			ma.adzone_id = nonLinearItem.getString("adzone_id");
			ma.minSuggestedDuration = nonLinearItem.getString("minSuggestedDuration");
			String res = nonLinearItem.getString("AdParameters");
			AdParameters adParameters = new AdParameters(res);

			ma.adParameters = adParameters;
			// Each item overwrites advData.adParameters, so the last item's parameters are what
			// the AdData keeps.
			advData.adParameters = adParameters;
			// <!-- NonLinearClickThrough -->
			if (nonLinearItem.has("NonLinearClickThrough")) {
				String nlct = nonLinearItem.getString("NonLinearClickThrough");
				ma.NonLinearClickThrough = new ClickThrough(nlct);
			}
			// <!-- NonLinearClickTracking 可以有多个 -->
			if (nonLinearItem.has("NonLinearClickTracking")) {
				JSONArray clickTracking = nonLinearItem.getJSONArray("NonLinearClickTracking");
				ArrayList<ClickTracking> vcal = new ArrayList<ClickTracking>(clickTracking.length());
				for (int vcp = 0; vcp < clickTracking.length(); vcp++) {
					JSONObject vcpnode = clickTracking.getJSONObject(vcp);
					if (vcpnode != null) {
						ClickTracking clicktrack = new ClickTracking(
								TrackingDSPType.getTrackingDSPType(vcpnode.getString("type")),
								vcpnode.getString("cdata"));
						vcal.add(clicktrack);
					}
				}
				ma.clickTrackings = vcal;
			} else {
				// clickTrackings is never null, being an empty list when the key is absent.
				ma.clickTrackings = new ArrayList<ClickTracking>();
			}
			// <!-- StaticResource -->
			JSONObject apJsonObj = new JSONObject(res);
			String resUrl = getMediaUrl(apJsonObj, code_rate);
			if (!TextUtils.isEmpty(resUrl)) {
				String mimeType = "text/plain";
				if (apJsonObj.has("mediaType")) {
					String mediaType = apJsonObj.getString("mediaType");
					if (mediaType.equalsIgnoreCase("static")) {
						mimeType = "image/jpeg";
					} else if (mediaType.equalsIgnoreCase("gif")) {
						mimeType = "image/gif";
					}
				} else {
					mimeType = MediaTypeUtil.getResourceType(resUrl);
				}

				ma.staticResource = new StaticResource(resUrl, mimeType);
			}
			// As with adParameters, the last item carrying "index" decides the ad's sequence.
			if (apJsonObj.has("index")) {
				int index = Integer.parseInt(apJsonObj.getString("index"));
				advData.sequence = index;
			}

			// 需要校验是不是这个模拟地址（专项广告可替换视频地址的模拟地址）
			if (apJsonObj.has("specialCreativeType")) {
				String url = apJsonObj.getString("specialCreativeType");
				ma.staticResource = new StaticResource(url, "video/mp4");
			}

			// Message attaches to the existing resource, or creates one with no URL or type that
			// holds only the message.
			if (apJsonObj.has("message")) {
				String message = apJsonObj.getString("message");
				if (ma.staticResource != null) {
					ma.staticResource.message = message;
				} else {
					ma.staticResource = new StaticResource(null, null, message);
				}
			}

			// url_ex_0 forces a resource to exist so the extra URL has somewhere to live.
			if (apJsonObj.has("url_ex_0")) {
				String url_ex_0 = apJsonObj.getString("url_ex_0");
				if (ma.staticResource == null) {
					ma.staticResource = new StaticResource();
				}
				if (ma.staticResource != null) {
					ma.staticResource.urlEx0 = url_ex_0;
				}
			}
			// Width and height are read only when some resource exists; negative values clamp to
			// 0, e.g. "-5" gives 0, and non-numeric text throws NumberFormatException.
			if (ma.staticResource != null) {
				if (apJsonObj.has("width")) {
					ma.width = Integer.parseInt(apJsonObj.getString("width").trim());
					ma.width = ma.width < 0 ? 0 : ma.width;
				}

				if (apJsonObj.has("height")) {
					ma.height = Integer.parseInt(apJsonObj.getString("height").trim());
					ma.height = ma.height < 0 ? 0 : ma.height;
				}
			}
			// staticResource is never null after this point; items with nothing usable get an
			// empty URL and type.
			if (ma.staticResource == null) {
				ma.staticResource = new StaticResource("", "");
			}
			nonLinearList.add(ma);
		}

		nonLinearAdsDef.items = nonLinearList;
		return nonLinearAdsDef;
	}

	/**
	 * Returns null when there is no "Policy" key; with Policy but no CuePoint, the list is left
	 * unassigned.
	 */
	private static PolicyData parsePolicyList(JSONObject vast, VASTInfo vastInfo) throws JSONException {
		PolicyData policyData = null;
		if (vast.has("Policy")) {
			JSONObject policyJsonObject = vast.getJSONObject("Policy");
			policyData = new PolicyData();
			policyData.vastData = vastInfo;
			if (policyJsonObject.has("CuePoint")) {
				JSONArray policyList = policyJsonObject.getJSONArray("CuePoint");
				int Lenth = policyList.length();
				policyData.policyCuePointList = new ArrayList<PolicyCuePoint>(Lenth);
				for (int i = 0; i < Lenth; i++) {
					PolicyCuePoint pcp = new PolicyCuePoint();
					JSONObject pObject = policyList.getJSONObject(i);
					if (pObject != null) {
						// Each cue point needs integer id, type, duration, startTime and timeType;
						// a missing one throws and ends the whole parse.
						pcp.id = pObject.getInt("id");
						pcp.type = CuePointType.valueOf(pObject.getInt("type"));
						pcp.duration = pObject.getInt("duration");
						pcp.startTime = pObject.getInt("startTime");
						pcp.timeType = TimeType.valueOf(pObject.getInt("timeType"));

						policyData.policyCuePointList.add(pcp);
					}
				}
			}
		}
		return policyData;
	}
}
