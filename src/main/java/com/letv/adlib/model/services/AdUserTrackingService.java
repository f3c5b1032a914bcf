/*
 * Turns ad lifecycle events (ad request results, event start/end/click, ad begin/end and failed
 * third-party tracking) into report URLs on the configured DC domain. sendTracking is the entry
 * point: getDcTracking fills the caller's UserLogInfo in place from the ad data, client info and
 * global configuration, getQueryString serialises it through buildQueryParams, and
 * AdTrackingService sends the URL. Each instance is bound either to one AdData or, when no ad is
 * at hand, to a cue point type only. isInline, fixed at construction, decides whether duration
 * fields and the Linear media URL are read or the NonLinear resource is used instead.
 */
package com.letv.adlib.model.services;

import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.ad.IPlayerStatusDelegate;
import com.letv.adlib.model.ad.common.UserLogInfo;
import com.letv.adlib.model.ad.types.CuePointType;
import com.letv.adlib.model.ad.types.ReportType;
import com.letv.adlib.model.ad.types.UserLogErrorType;
import com.letv.adlib.model.ad.vast.AdData;
import com.letv.adlib.model.utils.AdReqUrlUtil;
import com.letv.adlib.model.utils.ConfigurationUtil;
import com.letv.adlib.model.video.BaseClientInfo;
import com.letv.adlib.model.video.CommonClientInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AdUserTrackingService {
    /**
     * Set only by the cue-point constructor; getDcTracking falls back to it for atype when adData
     * is null.
     */
    private CuePointType cuepointType;
    private BaseClientInfo clientInfo;				// 包含上层应用设置的进行上报的基础字段。
    /**
     * Non-null only when clientInfo is a CommonClientInfo; it then supplies cid, pid, vid, mmsid,
     * the playback position and the extra dynamic parameters appended to every URL.
     */
    private CommonClientInfo commonClientInfo;
    /**
     * Performs the network send; this class only builds the URL.
     */
    private AdTrackingService adTrackingService;
    private AdData adData;
    /**
     * Used as the literal prefix of every report URL; getQueryString appends "act=..." directly to
     * it without inserting any separator.
     */
    private String dcDomainString = ConfigurationUtil.getInstance().getDcDomain();
    private boolean isInline;

    /**
     * Binds the service to one ad, so per-ad fields (duration, order item id, sequence, creative
     * URL) can be read from it.
     */
    public AdUserTrackingService(AdData ad, BaseClientInfo clientInfo) {
        this.adData = ad;
        this.clientInfo = clientInfo;
        if (clientInfo instanceof CommonClientInfo) {
            commonClientInfo = (CommonClientInfo) clientInfo;
        }
        adTrackingService = new AdTrackingService(ad, clientInfo);
        // An ad without an InLine or a creative is treated as non-linear. isInline selects the
        // Linear media URL over the NonLinear resource and enables the dur fields.
        try {
            isInline = this.adData != null && this.adData.InLine.Creatives.get(0).Linear != null;
        } catch (Exception e) {
            isInline = false;
        }
        // Re-reads the DC domain from configuration, replacing the field initializer's value with
        // the result of the same call.
        dcDomainString = ConfigurationUtil.getInstance().getDcDomain();
    }

    /**
     * Binds the service to a cue point type with no ad; isInline is false, so dur is "" and
     * dur_total is "0", the single-ad oiid lookup fails and yields "", and ord is "1".
     */
    public AdUserTrackingService(CuePointType ct, BaseClientInfo clientInfo) {
        this.cuepointType = ct;
        this.clientInfo = clientInfo;
        if (clientInfo instanceof CommonClientInfo) {
            commonClientInfo = (CommonClientInfo) clientInfo;
        }
        // The tracking service is also built without ad data, so sending never depends on an ad
        // here.
        adTrackingService = new AdTrackingService(null, clientInfo);
        isInline = false;
        dcDomainString = ConfigurationUtil.getInstance().getDcDomain();
    }

    /**
     * Produces the ordered name/value list that becomes the query string; a field is added only
     * when non-empty, so unset UserLogInfo fields never appear. Only cur_url, py, ref and loc are
     * URL-encoded (UTF-8) here; the other values go into the URL as they are.
     */
    private ArrayList<NameValuePair> buildQueryParams(UserLogInfo userLogInfo) throws Exception, UnsupportedEncodingException {
        ArrayList<NameValuePair> paramsArrayList = new ArrayList<NameValuePair>();
        UserLogInfo logInfo = userLogInfo;
        // 部分参数校验，不合法值，不进行上报
        if (!TextUtils.isEmpty(logInfo.act)) {
            paramsArrayList.add(new BasicNameValuePair("act", logInfo.act));
        }
        if (!TextUtils.isEmpty(logInfo.atype)) {
            paramsArrayList.add(new BasicNameValuePair("atype", logInfo.atype));
        }
        if (!TextUtils.isEmpty(logInfo.ch)) {
            paramsArrayList.add(new BasicNameValuePair("ch", logInfo.ch));
        }
        if (!TextUtils.isEmpty(logInfo.cid)) {
            paramsArrayList.add(new BasicNameValuePair("cid", logInfo.cid));
        }
        if (!TextUtils.isEmpty(logInfo.ct)) {
            paramsArrayList.add(new BasicNameValuePair("ct", logInfo.ct));
        }
        if (!TextUtils.isEmpty(logInfo.cur_url)) {
            paramsArrayList.add(new BasicNameValuePair("cur_url", URLEncoder.encode(logInfo.cur_url, "UTF-8")));
        }
        if (!TextUtils.isEmpty(logInfo.dur)) {
            paramsArrayList.add(new BasicNameValuePair("dur", logInfo.dur));
        }
        if (logInfo.dur_total != null && !TextUtils.isEmpty(logInfo.dur_total)) {
            paramsArrayList.add(new BasicNameValuePair("dur_total", logInfo.dur_total));
        }
        if (!TextUtils.isEmpty(logInfo.err)) {
            paramsArrayList.add(new BasicNameValuePair("err", logInfo.err));
        } else {
            // err is sent even without an error, as "0".
            paramsArrayList.add(new BasicNameValuePair("err", "0"));
        }
        if (!TextUtils.isEmpty(logInfo.ia)) {
            paramsArrayList.add(new BasicNameValuePair("ia", logInfo.ia));
        }
        if (!TextUtils.isEmpty(logInfo.lc)) {
            paramsArrayList.add(new BasicNameValuePair("lc", logInfo.lc));
        }
        if (!TextUtils.isEmpty(logInfo.mmsid)) {
            paramsArrayList.add(new BasicNameValuePair("mmsid", logInfo.mmsid));
        }
        if (!TextUtils.isEmpty(logInfo.oiid)) {
            paramsArrayList.add(new BasicNameValuePair("oiid", logInfo.oiid));
        }
        if (!TextUtils.isEmpty(logInfo.ontime)) {
            paramsArrayList.add(new BasicNameValuePair("ontime", logInfo.ontime));
        }
        if (!TextUtils.isEmpty(logInfo.p1)) {
            paramsArrayList.add(new BasicNameValuePair("p1", logInfo.p1));
        }
        if (!TextUtils.isEmpty(logInfo.p2)) {
            paramsArrayList.add(new BasicNameValuePair("p2", logInfo.p2));
        }
        if (!TextUtils.isEmpty(logInfo.p3)) {
            paramsArrayList.add(new BasicNameValuePair("p3", logInfo.p3));
        }
        if (!TextUtils.isEmpty(logInfo.pid)) {
            paramsArrayList.add(new BasicNameValuePair("pid", logInfo.pid));
        }
        if (!TextUtils.isEmpty(logInfo.pv)) {
            paramsArrayList.add(new BasicNameValuePair("pv", logInfo.pv));
        }
        if (!TextUtils.isEmpty(logInfo.py)) {
            paramsArrayList.add(new BasicNameValuePair("py", URLEncoder.encode(logInfo.py, "UTF-8")));
        }
        if (!TextUtils.isEmpty(logInfo.r)) {
            paramsArrayList.add(new BasicNameValuePair("r", logInfo.r));
        }
        if (!TextUtils.isEmpty(logInfo.ref)) {
            paramsArrayList.add(new BasicNameValuePair("ref", URLEncoder.encode(logInfo.ref, "UTF-8")));
        }
        if (!TextUtils.isEmpty(logInfo.ry)) {
            paramsArrayList.add(new BasicNameValuePair("ry", logInfo.ry));
        }
        if (!TextUtils.isEmpty(logInfo.ty)) {
            paramsArrayList.add(new BasicNameValuePair("ty", logInfo.ty));
        }
        if (!TextUtils.isEmpty(logInfo.ut)) {
            paramsArrayList.add(new BasicNameValuePair("ut", logInfo.ut));
        }
        if (!TextUtils.isEmpty(logInfo.uid)) {
            paramsArrayList.add(new BasicNameValuePair("uid", logInfo.uid));
        }
        if (!TextUtils.isEmpty(logInfo.uuid)) {
            paramsArrayList.add(new BasicNameValuePair("uuid", logInfo.uuid));
        }
        if (!TextUtils.isEmpty(logInfo.vid)) {
            paramsArrayList.add(new BasicNameValuePair("vid", logInfo.vid));
        }
        if (!TextUtils.isEmpty(logInfo.vlen)) {
            paramsArrayList.add(new BasicNameValuePair("vlen", logInfo.vlen));
        }
        if (!TextUtils.isEmpty(logInfo.loc)) {
            paramsArrayList.add(new BasicNameValuePair("loc", URLEncoder.encode(logInfo.loc, "UTF-8")));
        }
        if (!TextUtils.isEmpty(logInfo.ord)) {
            paramsArrayList.add(new BasicNameValuePair("ord", logInfo.ord));
        }
        if (!TextUtils.isEmpty(logInfo.id)) {
            paramsArrayList.add(new BasicNameValuePair("id", logInfo.id));
        }
        if (!TextUtils.isEmpty(logInfo.size)) {
            paramsArrayList.add(new BasicNameValuePair("size", logInfo.size));
        }
        if (!TextUtils.isEmpty(logInfo.v)) {
            paramsArrayList.add(new BasicNameValuePair("v", logInfo.v));
        }
        if (!TextUtils.isEmpty(logInfo.ftype)) {
            paramsArrayList.add(new BasicNameValuePair("ftype", logInfo.ftype));
        }
        if (!TextUtils.isEmpty(logInfo.astatus)) {
            paramsArrayList.add(new BasicNameValuePair("astatus", logInfo.astatus));
        }
        if (!TextUtils.isEmpty(logInfo.ctime)) {
            paramsArrayList.add(new BasicNameValuePair("ctime", logInfo.ctime));
        }
        if (!TextUtils.isEmpty(logInfo.apprunid)) {
            paramsArrayList.add(new BasicNameValuePair("apprunid", logInfo.apprunid));
        }
        if (!TextUtils.isEmpty(logInfo.mac)) {
            paramsArrayList.add(new BasicNameValuePair("mac", logInfo.mac));
        }
        if (!TextUtils.isEmpty(logInfo.wmac)) {
            paramsArrayList.add(new BasicNameValuePair("wmac", logInfo.wmac));
        }
        // aps, sys and ver are added unconditionally; an empty sys value is dropped later because
        // getQueryString skips empty values, while ver is always "2.0", which guarantees at least
        // one pair ends with "&".
        paramsArrayList.add(new BasicNameValuePair("aps", ConfigurationUtil.getInstance().getAdSdkVer()));
        paramsArrayList.add(new BasicNameValuePair("sys", logInfo.sys));
        paramsArrayList.add(new BasicNameValuePair("ver", "2.0"));
        return paramsArrayList;
    }

    /**
     * Number of ads in the VAST response this ad belongs to; any null link in
     * adData.vastInfo.adDatas yields 0. The loops below call it in their condition, so it is
     * re-evaluated on each iteration.
     */
    private int getAdCount() {
        int i = 0;
        try {
            i = adData.vastInfo.adDatas.size();
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Maps the report type to the act value; types not listed give "", which buildQueryParams then
     * omits, so such reports carry no act field.
     */
    private String getAction(ReportType reportType) {
        String result = "";
        switch (reportType) {
            case ACSuccess:
            case ACFail:
                result = "ac";
                break;
            case AslbFail:
            case AslbSuccess:
                result = "aslb";
                break;
            case EventClicked:
            case EventEnd:
            case EventStart:
                result = "event";
                break;
            case AdBegin:
                result = "ab";
                break;
            case AdEnd:
                result = "ae";
                break;
            case TrackError:
                result = "traf";
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * py字段：在上层设置的py后追加 ark=arkId 与 slotid=广告位id，以&分隔
     *
     * @return py字段
     * @throws UnsupportedEncodingException
     * @remark 采集py字段数据
     */
    public String generatePy() throws UnsupportedEncodingException {
        // Example: client py "a%3D1", arkId "X", slot id "7" gives "a=1&ark=X&slotid=7". The
        // client value is decoded here because buildQueryParams encodes the whole py once; without
        // the decode it would be encoded twice.
        StringBuffer py = new StringBuffer("");
        if (clientInfo != null) {
            String originPy = clientInfo.getValue("py");
            if (!TextUtils.isEmpty(originPy)) {
                originPy = URLDecoder.decode(originPy, "UTF-8");
                // Guarantees a separator before the ark/slotid pairs that follow.
                if (!originPy.endsWith("&")) {
                    originPy += "&";
                }
            }

            // When originPy is empty or null nothing is appended.
            if (!TextUtils.isEmpty(originPy)) {
                py.append(originPy);
            }
            String arkId = clientInfo.getArkId();
            if (!TextUtils.isEmpty(arkId)) {
                py.append("ark=").append(arkId).append("&");
            }
        }
        String slotid = AdReqUrlUtil.getAdZoneId(adData);
        if (!TextUtils.isEmpty(slotid)) {
            py.append("slotid=").append(slotid);
        }
        String result = py.toString();
        // When no slot id was appended the string ends with "&" from the previous pair; only that
        // single trailing character is removed.
        if (result.endsWith("&")) {
            result = result.substring(0, result.length() - 1);
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * 构建DC参数
     *
     * @remark 根据具体的userLogInfo中的Type，构建各种类型上报的参数
     */
    public String getDcTracking(UserLogInfo userLogInfo) throws Exception {
        // Mutates the caller's UserLogInfo in place and returns the full report URL, or "" when a
        // TrackError report is suppressed or encoding fails. Other exceptions, such as a null
        // logErrType, propagate to the caller.
        UserLogInfo logInfo = userLogInfo;
        ReportType reportType = logInfo.logType;

        logInfo.act = getAction(reportType);

        Map<String, String> paramsMapper = null;

        // Default error code; the event and TrackError branches may replace it with
        // combineErrCode.
        logInfo.err = logInfo.logErrType.value();

        // ctime and r share one millisecond timestamp, so both fields carry the same value in a
        // report.
        logInfo.ctime = String.valueOf(System.currentTimeMillis());
        logInfo.r = logInfo.ctime;

        // Device-level values come from configuration and overwrite anything the caller set; if no
        // fixed params are configured the caller's values stay.
        if (ConfigurationUtil.getInstance().getFixedParams() != null) {
            logInfo.mac = ConfigurationUtil.getInstance().getFixedParams().macAddr;
            logInfo.wmac = ConfigurationUtil.getInstance().getFixedParams().wMacAddr;
            logInfo.apprunid = ConfigurationUtil.getInstance().getFixedParams().appRunId;
        }
        logInfo.py = generatePy();

        // Video identifiers are taken from the client info, overwriting caller values; without a
        // CommonClientInfo they keep what the caller set and no dynamic params are appended.
        if (commonClientInfo != null) {
            logInfo.cid = commonClientInfo.cid;
            logInfo.pid = commonClientInfo.pid;
            logInfo.vid = commonClientInfo.vid;
            logInfo.mmsid = commonClientInfo.mmsid;
            logInfo.ontime = getOnTime(commonClientInfo.playerStatusDelegate);
            paramsMapper = commonClientInfo.dynamicParams;
        }

        // 片库类型
        if (adData != null) {
            // atype comes from the ad when present, else from the cue point type; with neither,
            // the caller's value is kept.
            logInfo.atype = adData.cuepoint_type;
        } else {
            if (cuepointType != null)
                logInfo.atype = cuepointType.value();
        }
        // Normalises atype: empty becomes "0", the Standard value becomes "13", the Overlay value
        // becomes "14", and any other value is sent unchanged.
        if (TextUtils.isEmpty(logInfo.atype)) {
            logInfo.atype = "0";
        } else if (logInfo.atype.equals(CuePointType.Standard.value())) {
            logInfo.atype = "13";
        } else if (logInfo.atype.equals(CuePointType.Overlay.value())) {
            logInfo.atype = "14";
        }

        // 根据类型进行分流处理的参数上报。
        switch (reportType) {
            case ACFail:
            case ACSuccess: {
                // Request-result reports use the underscore-joined and summed forms, covering
                // every ad in the response; ct is the ad count.
                logInfo.dur = getDurByUnderline(true);
                logInfo.dur_total = getDurTotal(true);
                logInfo.oiid = getOiid(true);
                logInfo.ry = "0";
                logInfo.ct = String.valueOf(getAdCount());

                // Set when the request returned no ad for a known reason, which is then pushed to
                // the listener below.
                Boolean onAdReturn = true;

                // Only NO_ERROR gives ry "1"; every other error keeps ry "0" and picks an ia
                // reason code. For example IS_VIP gives ia "1" and BAIDU VIP gives "2".
                if (logInfo.logErrType == UserLogErrorType.NO_ERROR) {
                    logInfo.ry = "1";
                    logInfo.ia = "0";
                    onAdReturn = false;
                } else if (logInfo.logErrType == UserLogErrorType.IS_VIP) // 是VIP
                {
                    logInfo.ia = "1";
                } else if (logInfo.logErrType == UserLogErrorType.VIP_TARGET_NO_AD)    // VIP没有广告
                {
                    logInfo.ia = "1";
                } else if (logInfo.logErrType == UserLogErrorType.IS_BAIDU_VIP) // 是BaiDu VIP
                {
                    logInfo.ia = "2";
                } else if (logInfo.logErrType == UserLogErrorType.IS_FROM_PUSH) {
                    logInfo.ia = "103";
                } else if (logInfo.logErrType == UserLogErrorType.IS_VIP_MOVIE) {
                    logInfo.ia = "3";
                } else if (logInfo.logErrType == UserLogErrorType.DISABLED) {        // 广告被屏蔽
                    logInfo.ia = "10";
                } else if (logInfo.logErrType == UserLogErrorType.PORTRAIT_NO_PAUSE) {
                    logInfo.ia = "100";
                } else if (logInfo.logErrType == UserLogErrorType.NEWUSER_24H_NO_AD) {
                    logInfo.ia = "104";
                } else if (logInfo.logErrType == UserLogErrorType.TAG_TARGET_NO_AD) {
                    logInfo.ia = "110";
                } else if (logInfo.logErrType == UserLogErrorType.NO_POLICY) {
                    logInfo.ia = "101";
                } else {
                    onAdReturn = false;
                    logInfo.ia = "0";
                }

                // Example: IS_VIP sends the listener "AdReq(ia:1,<report error text>)" with the
                // current time; nothing is sent when clientInfo or its listener is null.
                if (onAdReturn && !logInfo.ia.equals("0") && clientInfo != null && clientInfo.adServiceListener != null) {
                    clientInfo.adServiceListener.onAdDataReturn(clientInfo.getUserPlayVideoId(), clientInfo.getVid(),
                            System.currentTimeMillis(), "AdReq(ia:" + logInfo.ia + "," + UserLogErrorType.getAdReportError(logInfo.logErrType) + ")");
                }

                break;
            }
            case EventClicked:
            case EventEnd:
            case EventStart: {
                // Event reports describe the single current ad, so the non-joined duration and
                // order item id forms are used, plus the 1-based position and time since the ad
                // response.
                logInfo.dur = getDurByUnderline(false);
                logInfo.dur_total = getDurTotal(false);
                logInfo.oiid = getOiid(false);
                logInfo.id = reportType.getReportAction();
                logInfo.ord = getOrderIndex();
                logInfo.ut = getUsedTime();
                try {
                    // Linear ads report their first media file URL, others their first NonLinear
                    // static resource; a missing creative, item or list entry ends in "".
                    logInfo.loc = isInline ? adData.InLine.Creatives.get(0).Linear.MediaFiles.get(0).fileURL :
                            adData.InLine.Creatives.get(0).NonLinearAds.items.get(0).staticResource.url;
                } catch (Exception e) {
                    logInfo.loc = "";
                }


                // String.matches needs the whole string to match, so the extension must be the
                // last characters: "a.png" gives bitmap, but "a.png?x=1" matches none and falls to
                // the video default.
                if (logInfo.loc.matches(".*(mp4|letv|m3u8)")) {
                    logInfo.ftype = "video";
                } else if (logInfo.loc.matches(".*(gif|jpg|jpeg|png|bmp)")) {
                    logInfo.ftype = "bitmap";
                } else if (logInfo.loc.matches(".*(swf|flv)")) {
                    logInfo.ftype = "flash";
                } else {
                    logInfo.ftype = "video";
                }

                // On success loc is cleared, so the creative URL is sent only with failed events,
                // whose err is replaced by combineErrCode when one is given.
                if (logInfo.logErrType == UserLogErrorType.NO_ERROR) {
                    logInfo.ry = "1";
                    logInfo.loc = "";
                } else {
                    logInfo.ry = "0";
                    if (!TextUtils.isEmpty(logInfo.combineErrCode)) {
                        logInfo.err = logInfo.combineErrCode;
                    }
                }
                break;
            }
            case AdBegin:
            case AdEnd: {
                // Begin/end reports carry only elapsed time, creative URL and file type besides
                // the common fields; loc is kept even on success.
                logInfo.ut = getUsedTime();
                try {
                    logInfo.loc = isInline ? adData.InLine.Creatives.get(0).Linear.MediaFiles.get(0).fileURL :
                            adData.InLine.Creatives.get(0).NonLinearAds.items.get(0).staticResource.url;
                } catch (Exception e) {
                    logInfo.loc = "";
                }


                if (logInfo.loc.matches(".*(mp4|letv|m3u8)")) {
                    logInfo.ftype = "video";
                } else if (logInfo.loc.matches(".*(gif|jpg|jpeg|png|bmp)")) {
                    logInfo.ftype = "bitmap";
                } else if (logInfo.loc.matches(".*(swf|flv)")) {
                    logInfo.ftype = "flash";
                } else {
                    logInfo.ftype = "video";
                }

                if (logInfo.logErrType == UserLogErrorType.NO_ERROR) {
                    logInfo.ry = "1";
                } else {
                    logInfo.ry = "0";
                }
                break;
            }
            case TrackError: {
                // 判断哪些是监测失败的上报。
                if (isReportUrl(logInfo.loc) || TextUtils.isEmpty(logInfo.loc)) {
                    ARKDebugManager.showArkErrorInfo("监测失败的上报，不在白名单，" + logInfo.loc);
                    return "";
                }

                logInfo.dur = getDurByUnderline(false);
                logInfo.dur_total = getDurTotal(false);
                logInfo.oiid = getOiid(false);
                // Unlike the event branch, the caller's id is passed in to derive the reported
                // action.
                logInfo.id = reportType.getReportAction(logInfo.id);
                logInfo.ord = getOrderIndex();
                logInfo.ut = getUsedTime();

                // Here the caller's loc, the failed tracking URL, is kept; the creative URL goes
                // into a local used only to choose ftype.
                String loc = "";
                try {
                    loc = isInline ? adData.InLine.Creatives.get(0).Linear.MediaFiles.get(0).fileURL
                            : adData.InLine.Creatives.get(0).NonLinearAds.items.get(0).staticResource.url;
                } catch (Exception e) {
                }
                if (loc == null)
                    loc = "";
                if (loc.matches(".*(mp4|letv|m3u8)")) {
                    logInfo.ftype = "video";
                } else if (loc.matches(".*(gif|jpg|jpeg|png|bmp)")) {
                    logInfo.ftype = "bitmap";
                } else if (loc.matches(".*(swf|flv)")) {
                    logInfo.ftype = "flash";
                } else if (loc.equals("avd")) {
                    logInfo.ftype = "html";
                } else {
                    logInfo.ftype = "video";
                }
                // err falls back to the error type's own code when no combined code is given.
                if (TextUtils.isEmpty(logInfo.combineErrCode)) {
                    logInfo.err = logInfo.logErrType.value();
                } else {
                    logInfo.err = logInfo.combineErrCode;
                }
                break;
            }
            default:
                break;
        }

        // Only encoding failures are caught here and give ""; all other errors from building the
        // query propagate.
        String queryString = "";
        try {
            queryString = getQueryString(dcDomainString, logInfo, paramsMapper);
        } catch (UnsupportedEncodingException e) {
            ARKDebugManager.showArkErrorInfo("AdUserTrackingService::getDcTracking() Exception - ", e);
        }

        return queryString;
    }

    /**
     * 获取下划线分隔的 dur 字段值
     * 非插贴返回空字符串；插贴时 getTotal 为真拼接所有广告时长，否则返回当前广告时长
     */
    public String getDurByUnderline(Boolean getTotal) {
        // 判断是否插贴，先不检查adtype
        if (isInline) {
            // Example with durations "15" and "30": getTotal gives "15_30"; ads without a Linear
            // creative are skipped, and ads whose lookup throws are skipped after a debug message.
            String dur_str = "";
            // 需要拼多个
            if (getTotal) {
                for (int i = 0; i < getAdCount(); i++) {
                    try {
                        if (adData.vastInfo.adDatas.get(i).InLine.Creatives.get(0).Linear != null) {
                            dur_str += adData.vastInfo.adDatas.get(i).InLine.Creatives.get(0).Linear.Duration + "_";
                        }
                    } catch (Exception e) {
                        ARKDebugManager.showArkErrorInfo("提取dur出错", e);

                    }
                }
                // Removes the trailing underscore left by the loop.
                if (dur_str.length() > 1) {
                    dur_str = dur_str.substring(0, dur_str.length() - 1);
                }
            } else {
                // 单个返回
                dur_str = getDurTotal(getTotal);
            }

            return dur_str;
        } else {
            return "";
        }
    }

    /**
     * dur_total 非插贴返回0，插贴返回时间
     */
    public String getDurTotal(Boolean getTotal) {
        // 判断是否插贴，先不检查adtype
        if (isInline) {
            // 判断是否需要输出所有的
            if (getTotal) {
                // Example: durations "15", "30" and "x" sum to "45", because a non-numeric or
                // missing duration is skipped. No ads gives "0".
                int adSumTimes = 0;
                for (int i = 0; i < getAdCount(); i++) {
                    try {
                        adSumTimes += Integer.parseInt(adData.vastInfo.adDatas.get(i).InLine.Creatives.get(0).Linear.Duration);
                    } catch (Exception e) {
                    }
                }
                return String.valueOf(adSumTimes);
            }
            // 默认只输出一个，除非需要全要
            else {

                try {
                    // Returns the current ad's Duration as-is, possibly null; buildQueryParams
                    // then omits dur_total. A broken chain falls through to "0".
                    return adData.InLine.Creatives.get(0).Linear.Duration;
                } catch (Exception e) {
                }
            }
        } else {
            return "0";
        }

        return "0";
    }

    /**
     * 下划线分隔 oiid
     */
    private String getOiid(boolean needUnderline) {
        // Joined form example: order ids "a" and "b" give "a_b", ads with a null id are skipped;
        // the single form returns the current ad's id, and with no ad the exception yields "".
        String oiid = "";
        try {
            if (needUnderline) {
                for (int i = 0; i < getAdCount(); i++) {
                    try {
                        if (adData.vastInfo.adDatas.get(i).order_item_id != null) {
                            oiid += adData.vastInfo.adDatas.get(i).order_item_id + "_";
                        }
                    } catch (Exception e) {
                        ARKDebugManager.showArkErrorInfo("提取oiid出错", e);
                    }
                }
                if (oiid.length() > 1) {
                    oiid = oiid.substring(0, oiid.length() - 1);
                }
                return oiid;
            } else {
                return adData.order_item_id;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Current playback position as reported by the player; negative values are clamped to 0, and a
     * null delegate or failing call gives "0".
     */
    private String getOnTime(IPlayerStatusDelegate playStatusDelegate) {
        int onTime = 0;
        try {
            onTime = playStatusDelegate.getVideoCurrentTime();
            onTime = onTime < 0 ? 0 : onTime;
            return String.valueOf(onTime);
        } catch (Exception e) {
        }
        return "0";
    }

    /**
     * 投放的第几条广告。
     */
    private String getOrderIndex() {
        // Converts the zero-based sequence to a 1-based position, e.g. sequence 0 gives "1"; with
        // no ad, "1" is reported.
        return adData == null ? "1" : String.valueOf((adData.sequence + 1));
    }

    /**
     * 构造URL里面的参数部分
     */
    private String getQueryString(String targetUrl, UserLogInfo userLogInfo, Map<String, String> paramsMapper) throws Exception {
        // Every non-empty pair is written as name=value followed by "&", and one trailing
        // character is cut at the end. Because ver is always present, that character is always a
        // trailing "&".
        StringBuilder sBuilder = new StringBuilder(targetUrl);

        ArrayList<NameValuePair> queryStringPairs = buildQueryParams(userLogInfo);

        if (queryStringPairs.size() > 0) {
            for (int i = 0; i < queryStringPairs.size(); i++) {
                if (!TextUtils.isEmpty(queryStringPairs.get(i).getValue())) {
                    sBuilder.append(queryStringPairs.get(i).getName() + "=" + queryStringPairs.get(i).getValue() + "&");
                }
            }
        }

        //把 广告SDK的其他参数，附在最后
        if (paramsMapper != null) {
            // Dynamic params follow the fixed fields; empty keys and values are skipped, "py" and
            // "arkId" are skipped because generatePy already folded them into py, values are
            // URL-encoded and keys are not.
            for (String key : paramsMapper.keySet()) {
                if (!(TextUtils.isEmpty(key) || key.equals("py") || key.equals("arkId"))) {
                    String valueString = paramsMapper.get(key);
                    if (!TextUtils.isEmpty(valueString)) {
                        sBuilder.append(key + "=" + URLEncoder.encode(valueString, "UTF8") + "&");
                    }
                }
            }
        }

        String result = sBuilder.substring(0, sBuilder.length() - 1);
        return result;
    }

    /**
     * Milliseconds since the ad response time stored in vastInfo, e.g. 1200 ms after acTime gives
     * "1200"; with no ad or VAST info it logs a debug message and returns "0".
     */
    private String getUsedTime() {
        //Check null pointer -- 空指针异常
        Long spentTime;
        try {
            spentTime = System.currentTimeMillis() - adData.vastInfo.acTime;
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("转换时间失败", e);
            spentTime = (long) 0;
        }
        return String.valueOf(spentTime);
    }

    // 判断是否为DC上报地址
    private boolean isReportUrl(String url) {
        // A URL counts as a DC report URL when it contains the configured DC domain anywhere; the
        // domain is read from configuration again, not taken from dcDomainString.
        return !TextUtils.isEmpty(url) && url.contains(ConfigurationUtil.getInstance().getDcDomain());
    }

    /**
     * Fire-and-forget: every exception from building or sending is caught and only logged, so
     * callers never see a failure. A suppressed TrackError still reaches sendDcTracking with an
     * empty URL, and the report type name is passed as its label.
     */
    public void sendTracking(UserLogInfo logInfo) {
        try {
            String reqUrl = this.getDcTracking(logInfo);
            adTrackingService.sendDcTracking(reqUrl, logInfo.logType.toString());
        } catch (Exception e) {
            ARKDebugManager.showArkErrorInfo("AdUserTrackingService::sendTracking() Exception - ", e);
        }
    }
}
