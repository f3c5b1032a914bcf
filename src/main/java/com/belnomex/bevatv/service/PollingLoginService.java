/*
 * Waits for a QR-code login by sending one signed login-polling request for a uuid, then reports
 * the result over a local broadcast and stops itself. onStartCommand takes the uuid from the
 * intent, either directly or from a ScanBean, and passes it to startPolling. startPolling resolves
 * the endpoint URL through ConfigManager, calls the API on the io scheduler, checks the response
 * envelope, stores the returned user and token, and delivers the outcome on the main thread.
 * Receivers listen for BROADCAST_ACTION and read the "state" extra. onDestroy cancels a request
 * that is still pending.
 */
package com.belnomex.bevatv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.bean.ScanBean;
import com.belnomex.bevatv.bean.UserInfoDataBean;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.user.DataUserBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.Constants;
import com.belnomex.bevatv.exception.DataErrorException;
import com.belnomex.bevatv.exception.NetBaseErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.belnomex.bevatv.net.NetConstant;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.utils.LogUtils;
import com.belnomex.bevatv.utils.SignUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PollingLoginService extends Service {

    /**
     * Holds the subscription of the latest startPolling call so that onDestroy can cancel it.
     */
    private Disposable mLoginPollingDisposable;
    private LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(BVApplication.getInstance());
    public static final String BROADCAST_ACTION = "com.evvator.tv.erge.receive.AccountUpdate";
    /**
     * These values go out in the "state" extra of BROADCAST_ACTION, and receivers compare against
     * them.
     */
    public static int STATE_LOGIN_SUCCESS = 1000; //登录成功
    public static int STATE_INVALID_UUID = 1001;  //登录ID失效(超时、出错)
    public static int STATE_LOGIN_FAILED = 1002;  //登录失败(用户未登录)

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which a sticky restart can deliver, starts no request.
        if (intent != null) {
            String uuid = intent.getStringExtra("uuid");
            // The G1 login fragments send the whole QR bean as "scanqrcode".
            if (uuid == null && intent.getSerializableExtra("scanqrcode") instanceof ScanBean) {
                uuid = ((ScanBean) intent.getSerializableExtra("scanqrcode")).getUuid();
            }
            startPolling(uuid);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The broadcast stays inside the app process, so only receivers registered with
     * LocalBroadcastManager get it.
     */
    private void sendBrodcast(int state) {
        Intent intent = new Intent();
        intent.putExtra("state", state);
        intent.setAction(BROADCAST_ACTION);
        mLocalBroadcastManager.sendBroadcast(intent);
    }


    public void startPolling(final String uuid) {
        // With a null or empty uuid the method returns without sending a request or a broadcast.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        mLoginPollingDisposable = ConfigManager.getUrl("a_login_polling")
                .toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<DataUserBean>>>() {
                    @Override
                    public Observable<NetBaseBean<DataUserBean>> apply(String url) throws Exception {
                        // The sign is put in last, after every other parameter is already in the
                        // map passed to SignUtil.getSign.
                        Map<String, String> map = new HashMap<>();
                        map.put("uuid", uuid);
                        Log.w("scan_polling","polling:"+uuid);
                        // The nonce is the current time in whole seconds. For example,
                        // 1700000000123 ms becomes "1700000000".
                        map.put("nonce", String.valueOf(System.currentTimeMillis() / 1000));
                        map.put("platform", NetConstant.getPlatform());
                        map.put("devcode", Constants.DEVCODE);
                        map.put("sign", SignUtil.getSign(map));
                        return BVApplication.getInstance().getNetHelper()
                                .getRetrofit().create(Api.class).loginPolling(url, map);
                    }
                })
                .flatMap(new Function<NetBaseBean<DataUserBean>, Observable<DataUserBean>>() {
                    @Override
                    public Observable<DataUserBean> apply(NetBaseBean<DataUserBean> bean) throws Exception {
                        // Turns the envelope into either the user data or a typed error, so the
                        // error consumer can tell the cases apart. A null body becomes
                        // NetErrorException, a non-zero code becomes NetBaseErrorException
                        // carrying that code, and missing data becomes DataErrorException.
                        if (bean == null) {
                            return Observable.error(new NetErrorException());
                        }
                        if (bean.getErrorCode() != 0) {
                            return Observable.error(new NetBaseErrorException(bean.getErrorCode(), bean.getMessage()));
                        }
                        if (bean.getData() == null) {
                            return Observable.error(new DataErrorException());
                        }
                        return Observable.just(bean.getData());
                    }
                })
                .doOnNext(new Consumer<DataUserBean>() {
                    @Override
                    public void accept(DataUserBean bean) throws Exception {
                        // This runs on the io thread before delivery. The user is saved only when
                        // a non-empty access token came back. The login is also copied into
                        // Constant, with the user info converted to UserInfoDataBean through a
                        // Gson JSON round trip.
                        if (bean != null && !TextUtils.isEmpty(bean.getAccesstoken())) {
                            UserManager.getInstance().saveUserInfo(bean);
                            // The G1 screens read the login from Constant.
                            Constant.setLogInfo(bean.getAccesstoken(), HttpSyncUtils.parseJson(new Gson().toJson(bean.getUserinfo()), UserInfoDataBean.class));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataUserBean>() {
                    @Override
                    public void accept(DataUserBean bean) throws Exception {
                            // Two broadcasts go out: this service's own success state and
                            // UserManager's login state. After that the service stops.
                            sendBrodcast(STATE_LOGIN_SUCCESS);
                            UserManager.getInstance().sendBrodcast(UserManager.STATE_LOGIN);
                            stopSelf();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only codes 208205 and 208206 stop the service with STATE_INVALID_UUID.
                        // Other server error codes produce no broadcast, and non-server errors are
                        // only logged.
                        if (throwable instanceof NetBaseErrorException) {
                            NetBaseErrorException exception = (NetBaseErrorException)throwable;
                            //登录ID失效
                            if(exception.getErrorCode() == 208205
                                    || exception.getErrorCode() == 208206){
                                sendBrodcast(STATE_INVALID_UUID);
                                stopSelf();
                            }
                        } else if (throwable instanceof DataErrorException) {
                            sendBrodcast(STATE_LOGIN_FAILED);
                            stopSelf();
                        } else {
                            LogUtils.show("exception", throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request if it is still in flight, so a destroyed service never saves a user
        // or broadcasts afterwards.
        if (mLoginPollingDisposable != null && !mLoginPollingDisposable.isDisposed()) {
            mLoginPollingDisposable.dispose();
        }
    }
}
