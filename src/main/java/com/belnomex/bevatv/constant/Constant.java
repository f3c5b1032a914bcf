/*
 * Holds app-wide constants and the mutable static state shared across screens: the loaded
 * ConfigBean, the login token and user info, the cookie store, paid albums and ad data. The URL
 * builders read their templates from CONFIGBEAN, so the config must be loaded before they are
 * called; getConfigUrl builds the address used to fetch it. getVideoPlayUrl collects platform,
 * channel, video id, an optional uid and a timestamp, then signs them through PayConfig.genSign.
 * The login helpers keep the static token and user in step with SharedPreferencesUtils, and logout
 * also clears local database tables through SyncDBOptions.
 */
package com.belnomex.bevatv.constant;

import android.os.Build;
import android.text.TextUtils;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.bean.AdInfoDataBean;
import com.belnomex.bevatv.bean.ConfigBean;
import com.belnomex.bevatv.bean.PaidAlbumBean;
import com.belnomex.bevatv.bean.RecommendBean;
import com.belnomex.bevatv.bean.ScanBean;
import com.belnomex.bevatv.bean.UserInfoDataBean;
import com.belnomex.bevatv.db.SyncDBOptions;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.ConfigBeanUtils;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.belnomex.bevatv.utils.SystemUtil;
import com.belnomex.bevatv.utils.UrlTransformUtil;
import com.loopj.android.http.PersistentCookieStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 常量
 */
public class Constant {
    /**
     * Log tag used by the URL builders below.
     */
    public static final String TAG = "Constant";
    //RX常量
    public static final String REQUEST_CONTENT_TYPE = "content-type";
    public static final String REQUEST_CLIENT = "x-bv-reqclient";
    public static final String REQUEST_VERSION = "x-bv-version";
    public static final String REQUEST_AGENT = "User-Agent";
    public static final String CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";
    /**
     * Used as the -v segment of the config file name in getConfigUrl, so changing it changes which
     * config file is requested.
     */
    private static final int version = 2;
    /**
     * Page size of 64 (16*4), sent as the {cnt} token in both album list URLs.
     */
    public static final int REQUEST_COUNT = 16*4;

    //空闲广告关闭时间
    public static final long SCREEN_AD_TIME_INTERVAL = 120000;
    public static final long PLAY_AD_TIME_INTERVAL = 300000;  //暂停广告关闭间隔时间
    //升级对话框显示间隔天数
    public static int COUNT = 60;

    //精彩推荐缓存
    public static RecommendBean UPDATERECOMMENDBEAN = null;

    //配置信息
    public static ConfigBean CONFIGBEAN = null;

    //AccessToken
    public static String accesstoken;
    //UserInfo
    public static UserInfoDataBean userInfoDataBean;
    //登录Cookie (loopj requests)
    public static PersistentCookieStore userCookieStore;
    //已购买的付费专辑
    public static List<PaidAlbumBean> mPaidAlbumBeans;
    //扫码登录二维码信息
    public static ScanBean scanBean;
    //首页是否已启动
    public static boolean IS_HOME_STARTED = false;
    //优酷TCL Device ID；
    public static String DEVICE_CODE;
    //腾讯平台
    public static final int platform = 4;
    //硬解软解
    public static final int HARD_DECODE = 1;
    public static final int SOFT_DECODE = 2;
    public static final int SYSTEM_DECODE = 3;
    //每24小时只自动弹出一次升级对话框
    public static int TIME = 0;

    //升级对话框是否已经显示
    public static boolean ISUPDATEDIALOGSHOW = true;
    //是否在正在升级中
    public static boolean ISUPDATING = false;
    //是否在播放页
    public static boolean IS_PLAYING_PAGE = false;

    public static boolean isClientOnPlayPage = false;//client的播放页显示时，才会向TV推送音乐

    public static boolean isClientCanPushMusic = true;//TV界面上有音乐listTab按钮显示时为true;

    // 智能答疑中的错误码
    public static final int SERVICE_PASSPORT_SIGN_ERROR = 208101;   //签名错误
    public static final int SERVICE_PASSPORT_PARAM_ERROR = 208102;  //缺少必要参数
    public static final int SERVICE_PASSPORT_REQUEST_FREQUENT = 208103; //频繁请求
    public static final int SERVICE_PASSPORT_LOGIN_REQUIRED = 208104;   //需要重新登录
    public static final int SERVICE_PASSPORT_REGISTER_FAIL = 208105;    //账号注册失败
    public static final int SERVICE_PASSPORT_UNKNOWN = 208106;  //未知错误

    /**
     * Codes 2082xx concern the access token, session and uuid; of this group only the
     * expired-token code makes isTokenInvalid return true.
     */
    public static final int SERVICE_PASSPORT_TOKEN_MISSING = 208201;    //缺少参数accesstoken
    public static final int SERVICE_PASSPORT_TOKEN_INVALID = 208202;    //无效的accesstoken
    public static final int SERVICE_PASSPORT_TOKEN_EXPIRED = 208203;    //accesstoken已过期
    public static final int SERVICE_PASSPORT_SESSION_LIMIT = 208204;    //session受限制
    public static final int SERVICE_PASSPORT_UUID_MISSING = 208205; //缺少参数uuid
    public static final int SERVICE_PASSPORT_UUID_INVALID = 208206; //uuid无效

    /**
     * Codes 2083xx report account, mobile, verification-code and third-party account problems;
     * none of them counts as an invalid token in isTokenInvalid.
     */
    public static final int SERVICE_PASSPORT_ACCOUNT_EXIST = 208301;    //账号已存在
    public static final int SERVICE_PASSPORT_ACCOUNT_NOTEXIST = 208302; //账号不存在
    public static final int SERVICE_PASSPORT_ACCOUNT_ERROR = 208303;    //账号格式错误
    public static final int SERVICE_PASSPORT_ACCOUNTPWD_ERROR = 208304; //账号密码错误
    public static final int SERVICE_PASSPORT_MOBILE_EXIST = 208305; //手机号已存在
    public static final int SERVICE_PASSPORT_MOBILE_NOTEXIST = 208306;  //手机号不存在
    public static final int SERVICE_PASSPORT_MOBILE_ERROR = 208307; //手机号码格式有误
    public static final int SERVICE_PASSPORT_VCODE_ERROR = 208308;  //验证码错误
    public static final int SERVICE_PASSPORT_OPENACCOUNT_EXIST = 208309;    //第三方账号已存在
    public static final int SERVICE_PASSPORT_OPENACCOUNT_NOTEXIST = 208310; //第三方账号不存在
    public static final int SERVICE_PASSPORT_OPENACCOUNT_ERROR = 208311;    //第三方账号无效
    public static final int SERVICE_PASSPORT_MOBILE_ALREADY_BIND_OPENACCOUNT = 208312;  //用户手机已绑定第三方账号


    /**
     * A code outside the 2081xx to 2083xx blocks that isTokenInvalid also treats as requiring a
     * new login.
     */
    public final static int SERVICE_UNLOGIN_ERROR = 10003;

    /**
     * Joins the channel string, version 2 and platform 4 into the config file name, so channel c1
     * gives a name ending in -chc1-v2-pf4.json; the result goes through SystemUtil.withApiHost
     * with the application context, and that value is returned.
     */
    public static String getConfigUrl() {
        String channel = ChannelUtils.getUmengChannel();
        String url = "http://iface.belnomex.com/erge/entrance/config-ch" + channel + "-v" + version + "-pf" + platform + ".json";
        return SystemUtil.withApiHost(BVApplication.getContext(), url);
    }

    /**
     * 点击首页上面的listVIew，进入专辑+，获取所有专辑数据，
     * 该接口返回的是数据没有排序
     *
     * @param albumId 专辑id
     * @param current 分页的当前页码
     * @return
     */
    public static String getAlbumsDetailUrl(int albumId, int current) {
        // When no config is loaded yet, ConfigBeanUtils.getConfigBean is called with the config
        // URL first; the CONFIGBEAN.getLt_album() call below needs CONFIGBEAN to be non-null by
        // then.
        if (CONFIGBEAN == null) {
            ConfigBeanUtils.getConfigBean(getConfigUrl());
        }
        // The keys are the literal brace-wrapped tokens: albumId 7 and page 2 give {aid}=7,
        // {page}=2 and {cnt}=64, and this map is handed with the lt_album template to
        // UrlTransformUtil.transform.
        Map<String, String> map = new HashMap<String, String>();
        map.put("{aid}", String.valueOf(albumId));
        map.put("{page}", String.valueOf(current));
        map.put("{cnt}", String.valueOf(REQUEST_COUNT));
        String transform = UrlTransformUtil.transform(CONFIGBEAN.getLt_album(), map);
        android.util.Log.i(TAG, "获取全部专辑接口"+transform);
        return transform;
    }

    /**
     * 获取专辑下的全部儿歌
     *
     * @param albumId
     * @param current
     * @return
     */
    public static String getAlbumsSubUrl(int albumId, int current){
        // Same steps as getAlbumsDetailUrl, differing only in the lt_album_sub template that is
        // read and in the log text.
        if (CONFIGBEAN == null) {
            ConfigBeanUtils.getConfigBean(getConfigUrl());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("{aid}", String.valueOf(albumId));
        map.put("{page}", String.valueOf(current));
        map.put("{cnt}", String.valueOf(REQUEST_COUNT));
        String transform = UrlTransformUtil.transform(CONFIGBEAN.getLt_album_sub(), map);
        android.util.Log.i(TAG, "获取专辑下的全部儿歌"+transform);
        return transform;
    }


    /**
     * 获取具体的单首儿歌的详情
     *
     * @param vid
     * @return
     */
    public static String getVideoDetailUrl(int vid){
        if (CONFIGBEAN == null) {
            ConfigBeanUtils.getConfigBean(getConfigUrl());
        }
        // Only the {vid} token is supplied here, with no page or count tokens.
        Map<String, String> map = new HashMap<String, String>();
        map.put("{vid}", String.valueOf(vid));
        String transform = UrlTransformUtil.transform(CONFIGBEAN.getLt_video(), map);
        android.util.Log.i(TAG, "获取单首儿歌详情"+transform);
        return transform;
    }

    /**
     * 获取视频/儿歌播放url
     *
     * @param vid 视频id
     * @return 播放地址
     */
    public static String getVideoPlayUrl(String vid) {
        // An empty string is returned when CONFIGBEAN is null or its play URL template is empty,
        // so callers must check for it before use.
        String url = "";
        if (CONFIGBEAN != null) {
            String playUrl = CONFIGBEAN.getLt_video_playurl();
            if (TextUtils.isEmpty(playUrl)) {
                url = "";
            } else {
                // Each parameter is appended to the query string and also put into params, the map
                // that gets signed; platform 4, channel c1, vid 88 and no user give
                // ?platform=4&chan=c1&vu=88&nonce_str=<seconds> before &sign is added.
                StringBuffer stringBuffer = new StringBuffer(playUrl);
                HashMap<String, String> params = new HashMap<String, String>();
                stringBuffer.append("?platform=" + platform);
                params.put("platform", String.valueOf(platform));

                stringBuffer.append("&chan=" + ChannelUtils.getUmengChannel());
                params.put("chan", ChannelUtils.getUmengChannel());

                stringBuffer.append("&vu=" + vid);
                params.put("vu", vid);

                // uid goes into both the URL and the signed map only when a user is held in
                // userInfoDataBean, so the signed set changes with login state.
                if (null != userInfoDataBean) {
                    stringBuffer.append("&uid=" + userInfoDataBean.getUid());
                    params.put("uid", String.valueOf(userInfoDataBean.getUid()));
                }

                // Current epoch milliseconds divided by 1000 with integer truncation; for example
                // 1999 ms gives 1.
                stringBuffer.append("&nonce_str=" + String.valueOf(System.currentTimeMillis() / 1000));
                params.put("nonce_str", String.valueOf(System.currentTimeMillis() / 1000));

                // genSign sorts the keys, so the order of the put calls above does not affect the
                // result; the sign itself is appended last and is not part of the signed map.
                String sign = PayConfig.genSign(params);
                stringBuffer.append("&sign=" + sign);

                url = stringBuffer.toString();
            }


        }

        return url;
    }

    /**
     * Builds a browser-style agent string: release 9, model X1 and build id P1 give Mozilla/5.0
     * (Linux; U; Android 9; X1 Build/P1) BEVA/1.0.
     */
    public static String getUserAgent() {
        StringBuilder sbClient = new StringBuilder(64);
        sbClient.append("Mozilla/5.0 (Linux; U; Android ");

        String versionRelease = Build.VERSION.RELEASE;
        // An empty release string is replaced by 1.0, so the version slot is never blank.
        if (versionRelease.length() <= 0) {
            versionRelease = "1.0";
        }
        sbClient.append(versionRelease);

        // The model is added only when the codename is REL; for any other codename it is left out.
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                sbClient.append("; ");
                sbClient.append(model);
            }
        }

        String buildId = Build.ID;
        // The Build/ part is skipped when Build.ID is empty.
        if (buildId.length() > 0) {
            sbClient.append(" Build/");
            sbClient.append(buildId);
        }
        sbClient.append(") ");

        sbClient.append("BEVA").append("/").append("1.0");

        return sbClient.toString();
    }

    /**
     * 保存登录信息
     * @param token
     * @param data
     */
    public static void setLogInfo(String token, UserInfoDataBean data) {
        // Sets the in-memory copies first and then persists both through SharedPreferencesUtils,
        // so later reads of the static fields and of preferences agree.
        accesstoken = token;
        userInfoDataBean = data;
        SharedPreferencesUtils.setAccessToken(token);
        SharedPreferencesUtils.setUserInfo(data);
    }

    /**
     * 保存用户信息
     * @param data
     */
    public static void setUserInfo(UserInfoDataBean data) {
        // Only persists the data; the static userInfoDataBean is not changed here, unlike in
        // setLogInfo.
        SharedPreferencesUtils.setUserInfo(data);
    }

    public static void removeLogInfo(){
        // Clearing the static user also stops getVideoPlayUrl from adding uid; stored user info is
        // then cleared through SharedPreferencesUtils.
        accesstoken = null;
        userInfoDataBean = null;
        SharedPreferencesUtils.clearUserInfo();
    }

    public static void logout(){
        // Local paid-album and account records are deleted before the in-memory and stored login
        // data is removed.
        SyncDBOptions syncDBOptions = SyncDBOptions.newInstansce();
        syncDBOptions.deleteAllPaidAlbum();
        syncDBOptions.deleteAllAccount();
        removeLogInfo();
    }
    /**
     * Returns true only for the expired-token, login-required and 10003 codes; every other code,
     * including the invalid-token 208202, gives false.
     */
    public static synchronized boolean isTokenInvalid(int code) {
        //登陆失败直接跳转登陆页面
        return code == SERVICE_PASSPORT_TOKEN_EXPIRED
                || code == SERVICE_PASSPORT_LOGIN_REQUIRED
                || code == SERVICE_UNLOGIN_ERROR;
    }

    //-----------------------------------广告数据--------------------------------
    //下载完毕的Ad信息
    public static Map<String, List<AdInfoDataBean>> adInfoMap;
    //定时消息(ms)向handler发送一次；
    public static final int SHOW_AD_INTERVAL = 5000;

    //广告类型
    public static final String AD_TYPE_VIDEO = "3";
    /**
     * Ad types are strings, unlike the int content types below, so they must be compared with
     * equals.
     */
    public static final String AD_TYPE_SCREEN = "5";
    //内容类型
    public static final int ALBUM_TYPE = 1;
    public static final int VIDEO_TYPE = 0;
    public static final int EDU_TYPE = 2;
    public static final int ERGE_TYPE = 1;

    public static final int VIP_TYPE = 3;

    //会员状态
    public static final int FREE_ALWAYS =0;//永久会员免费
    public static final int FREE_LIMIT=1;   //限时会员免费
    public static final int FREE_VIP = 2;
    public static final int PAY_MUST  =3;   //付费专辑,必须付费

    //码率
    public static final int BIAO_QING=251;
    /**
     * BIAO_QING and GAO_QING hold the same 251 and 252 as BevaPlayerConstant's
     * VIDEO_DECODE_STANDARD and VIDEO_DECODE_HIGH.
     */
    public static final int GAO_QING=252;
    public static final int CHAO_QING=253;
    /**
     * Mutable and 0 by default, which matches none of the three rate codes until it is assigned.
     */
    public static int Rate_Type;

    //智能答疑
    public static final String SCAN_QRCODE="scanqrcode";

    /****************************论坛二维码扫描常量******************************/
    public static final String LOGIN_APP = "app";
    public static final String LOGIN_ALI = "ali";
    public static final String LOGIN_WX = "wx";
    public final static String LOGIN_AUTO = "auto";
    public static final String LOGIN_TYPE = "loginType";
    public static final String MODIFY_TYPE = "modifyType";
    public static final int BIND_PHONE = 1;
    public static final int MODIFY_PHONE = 2;
    public static final int MODIFY_PASSWROD = 3;
    /**
     * 个人信息常量
     */
    public static final int MY_VIDEO = 1;
    public static final int MY_ALBUM = 2;
    public static final int MY_PLAY_RECORD = 1;
    public static final int MY_COLLECT = 2;
    public static final int MY_DOWNLOAD = 3;

    /************************pay_chan*******************************/
    public static final String DANGBEI_APP_KEY = "DANGBEI_APP_KEY_PLACEHOLDER";
    public static final String DANGBEI_APP_SECRET = "DANGBEI_APP_SECRET_PLACEHOLDER";
}
