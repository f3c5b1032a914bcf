/*
 * Holds the key/value pairs of an ark report, keyed by the name constants declared here, together
 * with the client info, ad data and type string used to build a tracking URL. Values go in through
 * add, which keeps the first value for each key, and come out through get, which never returns
 * null. setDcUrl wraps a given URL in a UserLogInfo error record and passes it, with adData and
 * clientInfo, to AdUserTrackingService; the string that comes back is stored. typeString, adData
 * and clientInfo are read at that point, so they should be assigned before setDcUrl is called.
 */
package cn.com.pridevel.mobile.tracking.bean;

import android.text.TextUtils;

import cn.com.pridevel.mobile.tracking.util.Logger;

import com.letv.adlib.model.ad.common.UserLogInfo;
import com.letv.adlib.model.ad.types.ReportType;
import com.letv.adlib.model.ad.types.UserLogErrorType;
import com.letv.adlib.model.ad.vast.AdData;
import com.letv.adlib.model.services.AdUserTrackingService;
import com.letv.adlib.model.video.BaseClientInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报ark模型
 */
public class ArkModel {

    /**
     * 广告ADID
     */
    public static final String ADID = "ADID";
    /**
     * 创意编号CRID
     */
    public static final String CRID = "CRID";
    /**
     * 广告位编号LE_AID
     */
    public static final String LE_AID = "LE_AID";
    /**
     * 频道编号LE_CID
     */
    public static final String LE_CID = "LE_CID";
    /**
     * 乐视用户ID
     */
    public static final String LE_UID = "LE_UID";
    public static final String LE_SID = "LE_SID";
    /**
     * 视频编号
     */
    public static final String LE_VID = "LE_VID";
    /**
     * 设备唯一标识
     */
    public static final String LE_UUID = "LE_UUID";
    /**
     * 设备型号
     */
    public static final String LE_PRODUCT = "LE_PRODUCT";
    /**
     * 设备类型
     */
    public static final String LE_DEVICE = "LE_DEVICE";
    /**
     * 时间戳
     */
    public static final String LE_TS = "LE_TS";
    /**
     * 尾巴
     */
    public static final String LE_ARK = "LE_ARK";
    /**
     * 视频播放时点
     */
    public static final String LE_PLAYTIME = "LE_PLAY";
    public static final String LE_LC = "LE_LC";
    /**
     * 控制链接
     */
    public static final String LE_CT = "LE_CT";
    public static final String LE_OFFLINE = "LE_OFFLINE";
    /**
     * USER AGENT
     */
    public static final String UA = "UA";
    /**
     * 是否再次送广告(重试/再来N条)
     */
    public static final String LE_RT = "LE_RT";
    public static final String LE_DATA = "LE_DATA";
    /**
     * 区域
     */
    public static final String LE_AREA = "LE_AREA";
    /**
     * 版本
     */
    public static final String LE_VER = "LE_VER";
    public static final String LE_IM = "LE_IM";
    public static final String LE_PID = "LE_PID";
    public static final String LE_ORD = "LE_ORD";
    public static final String LE_CRC = "LE_CRC";

    public static final String CID = "CID";
    /*
     * 匹配库MUDS
     */
    public static final String MUDS = "MUDS";

    /**
     * IP地址
     */
    public static final String IP = "IP";
    public static final String MUID = "MUID";

    /**
     * 上次统计时间戳
     */
    public static long lastCSTimeSpan = 0;

    /**
     * Report values by key; filled only through add, so a key's first value wins.
     */
    public Map<String, String> arkKeyMap = new HashMap<>();
    public BaseClientInfo clientInfo;
    /**
     * Holds the tracking string built by setDcUrl, not the URL passed to it; empty until then, and
     * empty again if building fails.
     */
    public String dcUrlString = "";
    public String typeString;
    public AdData adData;

    /**
     * A duplicate key is only logged, so re-adding "LE_TS" with a newer value leaves the earlier
     * one in place.
     */
    public void add(String arkName, String arkValue) {
        if (arkKeyMap.keySet().contains(arkName)) {
            Logger.d("已经存在了KEY值");
        } else {
            arkKeyMap.put(arkName, arkValue);
        }
    }

    /**
     * Both a missing key and a stored null or empty value come back as "", so callers cannot tell
     * them apart.
     */
    public String get(String arkName) {
        String ark = arkKeyMap.get(arkName);
        if (TextUtils.isEmpty(ark))
            ark = "";
        return ark;
    }

    public String getDcUrl() {
        return dcUrlString;
    }

    public void setDcUrl(String dcUrlString) {
        String dcUrl = dcUrlString;
        UserLogInfo userLogInfo = new UserLogInfo();
        try {
            // The URL is percent-encoded as UTF-8; if that encoding throws, the raw URL is used
            // instead.
            userLogInfo.loc = URLEncoder.encode(dcUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            userLogInfo.loc = dcUrl;
        }
        userLogInfo.id = typeString;
        userLogInfo.logErrType = UserLogErrorType.TRAC_RETURN_ERROR;
        userLogInfo.combineErrCode = "dc_aAvDfj_77dg";
        // With no ad data, the record's ad type is an empty string rather than null.
        if (adData != null) {
            userLogInfo.atype = adData.cuepoint_type;
        } else {
            userLogInfo.atype = "";
        }
        userLogInfo.logType = ReportType.TrackError;
        try {
            AdUserTrackingService trackingService
                    = new AdUserTrackingService(adData, clientInfo);
            this.dcUrlString = trackingService.getDcTracking(userLogInfo);
        } catch (Exception e) {
            this.dcUrlString = "";
            e.printStackTrace();
        }
    }
}
