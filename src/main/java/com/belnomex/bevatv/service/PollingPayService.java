/*
 * Background service that checks one payment order: each start command reads an order number and
 * user id from the intent and sends a single signed POST to the order-query address. The parsed
 * reply decides whether a local broadcast with a state code goes out, and the service stops itself
 * after every reply, including one that could not be parsed.
 */
package com.belnomex.bevatv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.OrderQueryBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class PollingPayService extends Service {

    public static final String SERVICE_ACTION = "com.evvator.tv.erge.service.PollingPayService";

    public static String TAG = "PollingPayService";

    private String order_no;
    private int uid;

    /**
     * Broadcasts go through LocalBroadcastManager, so only receivers registered in this process
     * for BROADCAST_ACTION see them.
     */
    private LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
    public static final String BROADCAST_ACTION = "com.evvator.tv.erge.receive.PaySuccess";
    /**
     * Values put in the state extra: STATE_OK for a paid order, STATE_NOT_VIP for any error code
     * other than 0 and 20405.
     */
    public static int STATE_OK = 1000;
    public static int STATE_NOT_VIP = 1001;


    public PollingPayService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips the query, so nothing is sent and stopSelf is not reached on that
        // path; a missing uid extra becomes 0.
        if (intent != null) {
            order_no = intent.getStringExtra("order_no");
            uid = intent.getIntExtra("uid", 0);
            startPolling(order_no,uid);
        }
        Logger.i(TAG, "Service:onStartCommand");
        return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(TAG, "Service:onDestroy");
    }

    private void sendBrodcast(int state){
        Intent intent = new Intent();
        intent.putExtra("state", state);
        intent.setAction(BROADCAST_ACTION);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    public void startPolling(String order_no,int uid) {
        Logger.i(TAG, "Polling...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_no", order_no);
        params.put("uid", String.valueOf(uid));
        params.put("platform", String.valueOf(4));
        params.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        // Whole seconds, truncated: 1234567890 ms becomes "1234567".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is computed after every other field is in the map, so genSign sees all of them;
        // any new field must be added above this line.
        params.put("sign", PayConfig.genSign(params));
        BeanParser<OrderQueryBean> mParser = new BeanParser<>(OrderQueryBean.class);
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getVip_order_query(), params, new HttpCallback(mParser) {
            @Override
            public void onStart() {
            }
            @Override
            public void onEnd(Object obj) {
                // obj is null when nothing was parsed; errorCode 0 sends STATE_OK, 20405 stops
                // without a broadcast, any other code sends STATE_NOT_VIP, and each branch ends in
                // stopSelf.
                if (obj != null) {
                    OrderQueryBean bean = (OrderQueryBean) obj;
                    if (bean.getErrorCode() == 0) {
                        sendBrodcast(STATE_OK);
                        stopSelf();
                    }else if (bean.getErrorCode()==20405){
                        stopSelf();
                    } else {
                        sendBrodcast(STATE_NOT_VIP);
                        stopSelf();
                    }
                } else {
                    stopSelf();
                }
            }
        });
    }
}
