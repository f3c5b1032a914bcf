/*
 * Keeps the signed-in user's profile in memory as a lazily created singleton and derives login,
 * VIP, nickname, avatar and age answers from that one field. initManager loads the profile from
 * the local database, saveUserInfo replaces it after a server reply, and logout clears it, so
 * every getter reflects whichever of these ran last. updateUserInfoFromServer and logoutServer
 * resolve an endpoint URL through ConfigManager, build a signed parameter map around the stored
 * access token and call the Retrofit Api. sendBrodcast posts an in-process broadcast carrying a
 * state code, and logout uses it to announce STATE_LOGOUT.
 */
package com.belnomex.bevatv.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.user.DataUserBean;
import com.belnomex.bevatv.bean.user.UserBean;
import com.belnomex.bevatv.bean.user.UserChildBean;
import com.belnomex.bevatv.bean.user.UserVIPBean;
import com.belnomex.bevatv.constant.Constants;
import com.belnomex.bevatv.constant.DataRangersEventConstants;
import com.belnomex.bevatv.db.DBManager;
import com.belnomex.bevatv.exception.DataErrorException;
import com.belnomex.bevatv.exception.NetBaseErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.net.NetConstant;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.utils.AnalyticDataRangerUtil;
import com.belnomex.bevatv.utils.SharedPreferencesUtil;
import com.belnomex.bevatv.utils.SignUtil;
import com.belnomex.bevatv.utils.StringUtil;
import com.evvator.tv.erge.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UserManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static UserManager mInstance;
    /**
     * Current user profile; null means logged out, and the getters below return their logged-out
     * value in that case.
     */
    private UserBean mUserBean;

    /**
     * Delivers broadcasts within this process only; obtained from the application instance in the
     * constructor.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    public static final String BROADCAST_ACTION = "com.evvator.tv.erge.receive.USER_INFO";
    public static final String KEY_TOKEN = "accesstoken";
    /**
     * 用户登录
     */
    public static int STATE_LOGIN = 1000;
    /**
     * 用户退出
     */
    public static int STATE_LOGOUT = 1001;

    public UserManager() {
        // Requires BVApplication's instance to exist before the first getInstance call.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(BVApplication.getInstance());
    }

    /**
     * Receivers registered for BROADCAST_ACTION read the int extra "state", which holds
     * STATE_LOGIN or STATE_LOGOUT.
     */
    public void sendBrodcast(int state) {
        Intent intent = new Intent();
        intent.putExtra("state", state);
        intent.setAction(BROADCAST_ACTION);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static UserManager getInstance() {
        if (mInstance == null) {
            synchronized (UserManager.class) {
                if (mInstance == null) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;
    }

    public boolean isLogined() {
        return mUserBean != null;
    }

    public UserVIPBean getUserVipInfo() {
        if (mUserBean == null) {
            return null;
        }
        return mUserBean.getVip_info();
    }

    /**
     * end_time is in seconds, so current millis are divided by 1000; with now at 5000 s, is_vip
     * "Y" and end_time 6000 gives true, while is_vip "N" or end_time 4000 gives false.
     */
    public boolean isVip() {
        boolean isVip = false;
        UserVIPBean vipBean = getUserVipInfo();
        if (vipBean != null) {
            // 是vip且判断时间戳，未过期
            if ("Y".equals(vipBean.getIs_vip()) && vipBean.getEnd_time() > System.currentTimeMillis() / 1000) {
                isVip = true;
            }
        }
        return isVip;
    }

    /**
     * Only a positive end_time already in the past counts, so end_time 0 reads as neither VIP nor
     * expired; getVipStateTime relies on this to tell a lapsed member from a non-member.
     */
    public boolean isExpired() {
        boolean isExpired = false;
        UserVIPBean vipBean = getUserVipInfo();
        if (vipBean != null) {
            if (vipBean.getEnd_time() > 0 && vipBean.getEnd_time() < System.currentTimeMillis() / 1000) {
                isExpired = true;
            }
        }
        return isExpired;
    }


    /**
     * Returns 0 when logged out, whereas getUidStr returns an empty string.
     */
    public int getUid() {
        int uid = 0;
        if (mUserBean != null) {
            uid = mUserBean.getUid();
        }
        return uid;
    }

    public String getUidStr() {
        String uidStr = "";
        if (mUserBean != null) {
            uidStr = String.valueOf(mUserBean.getUid());
        }
        return uidStr;
    }


    public String getMobile() {
        String mobile = null;
        if (mUserBean != null) {
            mobile = mUserBean.getMobile();
        }
        return mobile;
    }

    public String getVipEndTimeFmt() {
        UserVIPBean userVIPBean = getUserVipInfo();
        if (userVIPBean != null) {
            return userVIPBean.getEnd_time_fmt();
        }
        return "";
    }


    /**
     * Maps the child's gender code "F" or "M" to an avatar resource and any other code to the
     * unknown icon; unlike getUserGender, this reads getChild without a null check when logged in.
     */
    public int getUserIcon() {
        int icon;
        if (isLogined()) {
            UserChildBean childBean = mUserBean.getChild();
            if ("F".equals(childBean.getGender())) {
                icon = R.mipmap.ic_user_icon_female;
            } else if ("M".equals(childBean.getGender())) {
                icon = R.mipmap.ic_user_icon_male;
            } else {
                // 性别未知
                icon = R.mipmap.ic_user_icon_unknow;
            }
        } else {
            // 未登录
            icon = R.mipmap.ic_user_icon_unlogin;
        }
        return icon;
    }


    // 宝贝、公主、王子
    public String getUserNick() {
        // Uses the same gender mapping as getUserIcon, returning the login prompt text when logged
        // out.
        String nick;
        if (isLogined()) {
            UserChildBean childBean = mUserBean.getChild();
            if ("F".equals(childBean.getGender())) {
                nick = "公主";
            } else if ("M".equals(childBean.getGender())) {
                nick = "王子";
            } else {
                nick = "宝贝";
            }
        } else {
            nick = "登录";
        }
        return nick;
    }

    //用户性别
    public String getUserGender() {
        String gender = null;
        if (isLogined()) {
            UserChildBean childBean = mUserBean.getChild();
            if (childBean != null) {
                gender = childBean.getGender();
            }
        }
        return gender;
    }

    //用户生日
    public String getUserBirthday() {
        String birthday = null;
        if (isLogined()) {
            UserChildBean childBean = mUserBean.getChild();
            if (childBean != null) {
                birthday = childBean.getBirthday_fmt();
            }
        }
        return birthday;
    }


    /**
     * Yields one of four texts: not logged in, active VIP with its end date, expired with its end
     * date, or non-member; a user with end_time 0 falls to non-member because isExpired is false
     * for it.
     */
    public String getVipStateTime() {
        String time;
        if (isLogined()) {
            if (isVip()) {
                time = "有效期" + ":" + getVipEndTimeFmt();
            } else {
                if (isExpired()) {
                    time = "已过期" + ":" + getVipEndTimeFmt();
                } else {
                    time = "非会员";
                }
            }
        } else {
            time = "未登录";
        }
        return time;
    }

    /**
     * The age text comes from StringUtil using the child's formatted birthday; empty when logged
     * out.
     */
    public String getUserAge() {
        String age = "";
        if (isLogined()) {
            age = StringUtil.getChildAge(mUserBean.getChild().getBirthday_fmt());
        }
        return age;
    }

    public String getVipStateStr() {
        return isVip() ? "已开通" : "开通VIP";
    }

    /**
     * Until this runs, mUserBean stays null and every getter answers as if logged out.
     */
    public void initManager() {
        mUserBean = DBManager.getUser();
    }

    /**
     * The second stage turns a null envelope, a non-zero error code or missing data into three
     * distinct exceptions, so subscribers receive only a populated DataUserBean. retry(2)
     * resubscribes the whole chain, URL lookup included, up to two more times on any error, giving
     * at most three attempts. The result is not stored here; callers hand it to saveUserInfo.
     */
    public Observable<DataUserBean> updateUserInfoFromServer() {
        return ConfigManager.getUrl("a_userinfo_get")
                .toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<DataUserBean>>>() {
                    @Override
                    public Observable<NetBaseBean<DataUserBean>> apply(String s) throws Exception {
                        Map<String, String> nameValuePairs = new HashMap<>();
                        String accesstoken = SharedPreferencesUtil.getAccesstoken();
                        nameValuePairs.put("accesstoken", accesstoken);
                        // Nonce is the current Unix time in seconds, so repeated requests within
                        // one second share it.
                        String nonce = String.valueOf(System.currentTimeMillis() / 1000);
                        nameValuePairs.put("nonce", nonce);
                        nameValuePairs.put("platform", NetConstant.getPlatform());
                        nameValuePairs.put("devcode", Constants.DEVCODE);
                        // The signature covers accesstoken, nonce, platform and devcode; "sign" is
                        // added only afterwards so it is not part of its own input.
                        String sign = SignUtil.getSign(nameValuePairs);
                        nameValuePairs.put("sign", sign);
                        return BVApplication.getInstance().getNetHelper()
                                .getRetrofit().create(Api.class)
                                .getUserInfo(s, nameValuePairs);
                    }
                })
                .flatMap(new Function<NetBaseBean<DataUserBean>, Observable<DataUserBean>>() {
                    @Override
                    public Observable<DataUserBean> apply(NetBaseBean<DataUserBean> netBaseBean) throws Exception {
                        if (netBaseBean == null) {
                            return Observable.error(new NetErrorException());
                        }
                        if (netBaseBean.getErrorCode() != 0) {
                            return Observable.error(new NetBaseErrorException(netBaseBean.getErrorCode(), netBaseBean.getMessage()));
                        }
                        DataUserBean dataUserBean = netBaseBean.getData();
                        if (dataUserBean == null) {
                            return Observable.error(new DataErrorException());
                        }
                        return Observable.just(dataUserBean);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends DataUserBean>>() {
                    @Override
                    public ObservableSource<? extends DataUserBean> apply(Throwable throwable) throws Exception {
                        return Observable.error(throwable);
                    }
                })
                .retry(2);
    }
    /**
     * A reply without a token keeps the previously stored one. getUserinfo must return non-null,
     * since getMobile is called on it next; the profile is written to the database so initManager
     * can restore it.
     */
    public void saveUserInfo(DataUserBean dataUserBean) {
        String accesstoken = dataUserBean.getAccesstoken();
        if (!TextUtils.isEmpty(accesstoken)) {
            SharedPreferencesUtil.setAccessToken(accesstoken);
        }
        mUserBean = dataUserBean.getUserinfo();
        //保存手机号
        SharedPreferencesUtil.setUser_name(mUserBean.getMobile());
        DBManager.addUser(mUserBean);
    }

    /**
     * Clears the in-memory profile before broadcasting, so receivers of STATE_LOGOUT already see
     * isLogined false.
     */
    public void logout() {
        mUserBean = null;
        //退出登录后，若当前分辨率为会员分辨率，改为高清480
        if(VideoSizeManager.isVipVideosize(SharedPreferencesUtil.getVideoSize())) {
            SharedPreferencesUtil.setVideoSize(480);
        }
        sendBrodcast(STATE_LOGOUT);
        // Observable.empty completes at once, so doOnComplete runs the database and course cleanup
        // a single time on an io thread without blocking the caller.
        Observable.empty()
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        DBManager.deleteUser();
                        CourseManager.clearMyCourse();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
        // Clears the analytics user id and refreshes its shared attributes so later events carry
        // no user.
        AnalyticDataRangerUtil.setUid(null);
        AnalyticDataRangerUtil.refreshCommonAttr();
    }

    /**
     * The stored token and user name are cleared only when the request stream completes, so a
     * failed request leaves them in place.
     */
    public void logoutServer() {
        ConfigManager.getUrl("a_logout").toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean>>() {
                    @Override
                    public Observable<NetBaseBean> apply(String s) throws Exception {
                        Map<String, String> nameValuePairs = new HashMap<>();
                        String accesstoken = SharedPreferencesUtil.getAccesstoken();
                        nameValuePairs.put("accesstoken", accesstoken);
                        String nonce = String.valueOf(System.currentTimeMillis() / 1000);
                        nameValuePairs.put("nonce", nonce);
                        nameValuePairs.put("platform", NetConstant.getPlatform());
                        nameValuePairs.put("devcode", Constants.DEVCODE);
                        String sign = SignUtil.getSign(nameValuePairs);
                        nameValuePairs.put("sign", sign);
                        return BVApplication.getInstance().getNetHelper()
                                .getRetrofit().create(Api.class)
                                .logoutServer(s, nameValuePairs);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        SharedPreferencesUtil.clearAccessToken();
                        SharedPreferencesUtil.setUser_name("");
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Opens the VIP page with no source context: nulls for the enums and names, zeros for the ids.
     */
    public void gotoVipActivity(Context context) {
        gotoVipActivity(context, null, 0, null, null, 0, null, null);
    }

    public void gotoVipActivity(Context context, DataRangersEventConstants.Value.ContentType from_content_type, int from_content_id, String from_content_name
            , DataRangersEventConstants.Value.ContentAlbumType from_content_album_type, int from_content_album_id, String from_content_album_name, DataRangersEventConstants.Value.Position position) {
        // The source fields are forwarded unchanged to build the route for the VIP page.
        RouteManager.actionStartActivity(context, RouteManager.getVipInfo(from_content_type, from_content_id, from_content_name, from_content_album_type, from_content_album_id, from_content_album_name, position));
    }
}
