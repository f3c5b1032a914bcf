/*
 * Checks whether a VIP order has been paid by querying the unified-order endpoint for its order
 * number, and broadcasts the outcome locally. The query chain matches the course-payment check:
 * signed parameters, zero error code means paid, and a bounded retry on code 20405. When the order
 * is paid, the service also reloads the user profile from the server and saves it. It stops only
 * after that reload finishes, so its two subscriptions run one after the other. onDestroy disposes
 * both.
 */
package com.belnomex.bevatv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.user.DataUserBean;
import com.belnomex.bevatv.constant.Constants;
import com.belnomex.bevatv.exception.NetBaseErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.net.NetConstant;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.utils.SharedPreferencesUtil;
import com.belnomex.bevatv.utils.SignUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PollingWechatPayService extends Service {

    private Disposable mPayPollingDisposable;
    /**
     * Started only after a paid result, in refreshUserInfo.
     */
    private Disposable mUserUpdateDisposable;
    /**
     * Only receivers registered with LocalBroadcastManager in this process get these broadcasts.
     */
    private LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(BVApplication.getInstance());
    public static final String BROADCAST_ACTION = "com.evvator.tv.erge.receive.PaySuccess";
    public static int STATE_OK = 1000; //用户登录&&已开通VIP
    public static int STATE_NOT_VIP = 1001;  //用户登录&&未开通VIP
    public static int STATE_CANCEL = 1002;  //用户主动放弃支付

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which a sticky restart can deliver, starts no query.
        if (intent != null) {
            String orderNo = intent.getStringExtra("order_no");
            startPolling(orderNo);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void sendBrodcast(int state) {
        Intent intent = new Intent();
        intent.putExtra("state", state);
        intent.setAction(BROADCAST_ACTION);
        mLocalBroadcastManager.sendBroadcast(intent);
    }


    public void startPolling(final String orderNo) {
        mPayPollingDisposable = ConfigManager.getUrl("pay_unified_order_query")
                .toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean>>() {
                    @Override
                    public Observable<NetBaseBean> apply(String url) throws Exception {
                        Map<String, String> map = new HashMap<>();
                        // The uid comes from the user currently held by UserManager when the
                        // request is built.
                        map.put("uid", UserManager.getInstance().getUidStr());
                        map.put("order_no", orderNo);
                        map.put("platform", NetConstant.getPlatform());
                        map.put("devcode", Constants.DEVCODE);
                        // The time is in whole seconds, and the sign is added last, after every
                        // other parameter is in the map.
                        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
                        map.put("sign", SignUtil.getSign(map));
                        return BVApplication.getInstance().getNetHelper()
                                .getRetrofit().create(Api.class).queryOrderInfo(url, map);
                    }
                })
                .flatMap(new Function<NetBaseBean, Observable<String>>() {
                    @Override
                    public Observable<String> apply(NetBaseBean bean) throws Exception {
                        if (bean == null) {
                            return Observable.error(new NetErrorException());
                        }
                        // A non-zero errorCode becomes a NetBaseErrorException that carries the
                        // code. A zero code emits a fixed "success" string.
                        if (bean.getErrorCode() != 0) {
                            return Observable.error(new NetBaseErrorException(bean.getErrorCode(), bean.getMessage()));
                        } else {
                            return Observable.just("success");
                        }
                    }
                })
                .retry(2, new Predicate<Throwable>() {
                    @Override
                    public boolean test(Throwable throwable) throws Exception {
                        return throwable instanceof NetBaseErrorException && ((NetBaseErrorException) throwable).getErrorCode()
                                == 20405;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // STATE_OK goes out before the profile reload starts, so a receiver
                        // reading the user right away may still see the old data. The service
                        // keeps running until refreshUserInfo finishes.
                        sendBrodcast(STATE_OK);
                        //刷新用户信息
                        refreshUserInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof NetBaseErrorException) {
                            NetBaseErrorException exception = (NetBaseErrorException) throwable;
                            // A 20405 that outlasts the retries stops the service without a
                            // broadcast. Any other server code broadcasts STATE_NOT_VIP first.
                            if (exception.getErrorCode() == 20405) {
                                stopSelf();
                            } else { //用户未开通
                                sendBrodcast(STATE_NOT_VIP);
                                stopSelf();
                            }
                        } else {
                            // A null body or a network failure stops the service without a
                            // broadcast.
                            stopSelf();
                        }
                    }
                });
    }

    /**
     * Reloads the profile after payment so the stored user reflects the new order. It stops the
     * service whether the reload succeeds or fails.
     */
    private void refreshUserInfo(){
        mUserUpdateDisposable = UserManager.getInstance().updateUserInfoFromServer()
                .doOnNext(new Consumer<DataUserBean>() {
                    @Override
                    public void accept(DataUserBean bean) throws Exception {
                        if (bean != null) {
                            // The stored access token is copied onto the fresh bean before saving,
                            // so the saved user keeps its current token whatever the response
                            // carried.
                            bean.setAccesstoken(SharedPreferencesUtil.getAccesstoken());
                            UserManager.getInstance().saveUserInfo(bean);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataUserBean>() {
                    @Override
                    public void accept(DataUserBean bean) throws Exception {
                        // UserManager's login broadcast tells listeners to reload the saved user.
                        // Only after it is sent does the service stop.
                        UserManager.getInstance().sendBrodcast(UserManager.STATE_LOGIN);
                        stopSelf();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stopSelf();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions are disposed, so neither a late query result nor a late profile save
        // acts after destruction.
        if (mPayPollingDisposable != null && !mPayPollingDisposable.isDisposed()) {
            mPayPollingDisposable.dispose();
        }
        if (mUserUpdateDisposable != null && !mUserUpdateDisposable.isDisposed()) {
            mUserUpdateDisposable.dispose();
        }
    }
}
