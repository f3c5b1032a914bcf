/*
 * Builds the ad request for one ad zone and fetches it through a supplied BaseAdService. getAdData
 * converts SimpleAdReqParams into an AdReqParam carrying the cue point type, policy type, version,
 * optional IM code, device and video ids, and endpoint. Non-preroll in-player requests outside the
 * LOOPING app type need cached policies for their cue point; without them the method returns null
 * and makes no request. Clock-zone requests are forced to video time from zero, and their results
 * are filtered down to clock ads. getThirdPartyAdData simply delegates to the service.
 */
package com.letv.adlib.model.services;

import com.letv.adlib.apps.types.LetvAppsType;
import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.managers.status.ad.AdRequestCache;
import com.letv.adlib.model.ad.common.AdInfo;
import com.letv.adlib.model.ad.types.AdParameterType;
import com.letv.adlib.model.ad.types.CuePointType;
import com.letv.adlib.model.ad.types.LetvVideoAdZoneType;
import com.letv.adlib.model.ad.types.ResourceType;
import com.letv.adlib.model.ad.types.TimeType;
import com.letv.adlib.model.ad.vast.PolicyCuePoint;
import com.letv.adlib.model.ad.vast.VASTInfo;
import com.letv.adlib.model.exceptions.AdParamsException;
import com.letv.adlib.model.exceptions.RequestArkException;
import com.letv.adlib.model.request.AdReqParam;
import com.letv.adlib.model.request.SimpleAdReqParams;
import com.letv.adlib.model.utils.AdReqUrlUtil;
import com.letv.adlib.model.utils.ArkUtil;
import com.letv.adlib.model.utils.ConfigurationUtil;
import com.letv.adlib.model.video.BaseClientInfo;

import java.util.List;

public class AppAdDataService<E> {

    /**
     * 获取乐视渲染广告数据
     *
     * @param reqParam
     * @param se
     * @return
     * @throws Exception
     */
    public AdInfo getAdData(SimpleAdReqParams reqParam, BaseAdService<E> se)
            throws Exception {
        ARKDebugManager.showArkDebugInfo("AppAdDataService", "getAdData - entry");
        AdInfo ad = null;
        // For the clock zone, startTime and timeType are reset before anything below reads them.
        if (reqParam.azType.equals(LetvVideoAdZoneType.CLOCK.value())) {
            reqParam.startTime = 0;
            reqParam.timeType = TimeType.VIDEO_TIME;
        }

        AdReqParam adReqParam = new AdReqParam();
        adReqParam.ark = reqParam.clientInfo.getArkId();
        ARKDebugManager.showArkDebugInfo("AppAdDataService", "reqParam.ark - " + adReqParam.ark);
        adReqParam.ct = AdReqUrlUtil.getCpType(reqParam);
        adReqParam.n = AdReqUrlUtil.getPolicyType(reqParam);
        adReqParam.res = ResourceType.JSON;
        adReqParam.isSaveData = reqParam.isSaveAdData;
        adReqParam.v = AdReqUrlUtil.getVersion(reqParam);
        // The IM code is added only when the cue point type needs VIP targeting.
        if (AdReqUrlUtil.isNeedVIPTarget(adReqParam.ct)) {
            adReqParam.im = ArkUtil.getIMCode(reqParam);
        }
        adReqParam.needMultiPreroll = reqParam.needMultiPreRoll;

        // With no cue point type, no request is made and the method returns null.
        if (adReqParam.ct != null) {
            ARKDebugManager.showArkDebugInfo("AppAdDataService", "reqParam.ct - " + adReqParam.ct.name());
            // Non-preroll in-player ads read the cached policy
            if (adReqParam.ct != CuePointType.PreRoll
                    && ConfigurationUtil.getInstance().getFixedParams().appType != LetvAppsType.LOOPING) {
                if (AdReqUrlUtil.isInPlayerAd(adReqParam.ct)) {
                    ARKDebugManager.showArkDebugInfo("AppAdDataService", "Non-PreRoll - No need to clear policy");
                    List<PolicyCuePoint> policies = null;
                    // Overlay policies are looked up by time type and start time as well; other
                    // cue points are looked up by type alone.
                    if (CuePointType.Overlay == adReqParam.ct) {
                        policies = AdRequestCache.Instance()
                                .getPolicyListByCuePoint(adReqParam.ct, reqParam.timeType, reqParam.startTime);
                    } else {
                        policies = AdRequestCache.Instance()
                                .getPolicyListByCuePoint(adReqParam.ct);
                    }
                    if (policies == null || policies.isEmpty()) {
                        ARKDebugManager.showArkDebugInfo("AppAdDataService", "No policy - " + adReqParam.ct);
                        return ad;
                    }
                    // The cached policies are condensed into cis, so the request asks only for the
                    // cue points they list.
                    adReqParam.cis = AdReqUrlUtil.getCis(policies);
                }
            }

            if(reqParam.clientInfo == null){
                throw new AdParamsException("Ad Params Invalid.");
            }

            BaseClientInfo bcInfo = reqParam.clientInfo;
            adReqParam.cuid = bcInfo.getDeviceUniqueId();
            adReqParam.vvid = bcInfo.getUserPlayVideoId();
            // LETV_CLOUD derives vid from the video length. Other apps copy vid only when it is
            // non-null and otherwise leave the request's default.
            if (LetvAppsType.LETV_CLOUD == ConfigurationUtil.getInstance()
                    .getFixedParams().appType) {
                adReqParam.vid = AdReqUrlUtil.getLeCloudVid(bcInfo.getVlen());
            } else if (bcInfo.vid != null) {
                adReqParam.vid = bcInfo.vid;
            }

            adReqParam.apiEndpoint = ConfigurationUtil.getInstance().getArkShow();
            adReqParam.simpreReqParmas = reqParam;

            try {
                ad = se.getAdData(adReqParam);
                if(reqParam.azType.equals(LetvVideoAdZoneType.CLOCK.value())){
                    if(ad != null && ad.adList != null){
                        int len = ad.adList.size();
                        // i advances only when an item is kept, because remove shifts later items
                        // left and len shrinks with each removal. For example, [clock, other,
                        // clock] keeps index 0, removes index 1 to get [clock, clock] with len 2,
                        // then keeps the new index 1.
                        for(int i=0;i<len;){
                            if(ad.adList.get(i).adParamType.value().equals(AdParameterType.ADPARAM_CLOCK.value())){
                                i++;
                                continue;
                            }else{
                                ad.adList.remove(i);
                                len--;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A RequestArkException passes through as is, so it is not wrapped twice. Any
                // other exception is wrapped with the cue point type's value.
                if(e instanceof RequestArkException){
                    throw e;
                }
                throw new RequestArkException(e, AdReqUrlUtil.getCpType(reqParam).value());
            }
        } else {
            ARKDebugManager.showArkDebugInfo("AppAdDataService", "reqParam.ct - " + adReqParam.ct);
        }
        return ad;
    }

    /**
     * 获取第三方广告数据
     *
     * @param URN
     * @param arkInfo
     * @param se
     * @return
     * @throws Exception
     */
    public VASTInfo getThirdPartyAdData(String URN, String arkInfo, BaseAdService<E> se) throws Exception {
        // No parameters are adjusted here; URN and arkInfo go straight to the service.
        VASTInfo data = se.getThirdPartyAdData(URN, arkInfo);
        return data;
    }
}
