/*
 * Shows the fee to pay and waits for the payment outcome. Launch extras are read in
 * setContentLayout, the fee is written into the price text in findViewById, and a click on
 * payBevaTv opens the PayManger scan dialog. A local PaySuccess broadcast carries a state and is
 * received only between onStart and onStop. STATE_OK closes PayManger's progress dialog and posts
 * OPEN_VIP_SUCCESS to the main-thread handler, which may start playback and then finishes with
 * RESULT_OK. STATE_NOT_VIP only shows a prompt.
 */
package com.evvator.tv.erge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.util.ChanelUtil;
import com.evvator.tv.erge.bean.VideoBean;
import com.belnomex.bevatv.service.PollingPayService;
import com.evvator.tv.erge.util.ChanelUtils;
import com.evvator.tv.erge.util.PayManger;
import com.evvator.tv.erge.util.PromptManager;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class PayChannelActivity extends BaseFragmentActivity {
    private boolean isToPlay = false;
    private int fee = 0;
    /**
     * Replaced by the "from" extra, which gives null when absent; startPlay treats null like any
     * caller other than first.
     */
    private LoginActivity.START_FROM from = LoginActivity.START_FROM.none;
    private ArrayList<VideoBean> list;
    private int playPoint;
    private TextView mPayPriceTv;
    private TextView mPayBevaTv;
    private TextView mPayAliTv;

    private static final int OPEN_VIP_SUCCESS = 100;
    /**
     * Created on the main thread. The success sequence is posted here, so it runs on a later
     * main-loop turn after onReceive has returned.
     */
    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case OPEN_VIP_SUCCESS:
                    if (isToPlay) {
                        // Playback starts only when isToPlay is true and startPlay also finds the
                        // first caller; the result is RESULT_OK either way.
                        startPlay();
                    }
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
                    break;
            }
        }
    };


    private PayReceiver receiver = new PayReceiver();
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_pay_channel_layout);
        // fee has to be set before findViewById formats it into the price text. getExtras() must
        // be non-null or this throws.
        isToPlay = mIntent.getExtras().getBoolean("isToPlay", false);
        fee = mIntent.getExtras().getInt("fee", 0);
        from = (LoginActivity.START_FROM) mIntent.getExtras().getSerializable("from");
        // The playlist and play point are read only for a play request; otherwise they stay null
        // and 0.
        if (isToPlay) {
            list = (ArrayList<VideoBean>) mIntent.getExtras().getSerializable("playlist");
            playPoint = mIntent.getExtras().getInt("playpoint", 0);
        }
        // The same channel map is attached to both analytics calls. The MiStatInterface counter is
        // sent only when the channel string equals "XIAOMI".
        HashMap<String,String> map = new HashMap<>();
        map.put("channel", ChanelUtil.getUmengChannel());
        MobclickAgent.onEvent(PayChannelActivity.this, "pay_channel_dialog_show",map);
        if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
            MiStatInterface.recordCountEvent("pay_channel_dialog", "pay_channel_dialog_show", map);
        }
    }

    @Override
    public void findViewById() {
        mPayPriceTv = (TextView) findViewById(R.id.payPriceTv);
        mPayBevaTv = (TextView) findViewById(R.id.payBevaTv);
        mPayAliTv = (TextView) findViewById(R.id.payAliTv);
        mPayBevaTv.setOnClickListener(this);
        mPayAliTv.setOnClickListener(this);
        mPayBevaTv.setFocusable(true);
        mPayAliTv.setFocusable(true);
        // A fee of 30 shows as "30元"; a missing fee extra shows 0.
        mPayPriceTv.setText(fee+"元");
    }

    @Override
    public void initWidgets() {
    }

    @Override
    public void getDataFromServer() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.payBevaTv:
            MobclickAgent.onEvent(PayChannelActivity.this, "pay_beva_click");
            // Both dialog callbacks are empty; the payment outcome arrives through PayReceiver,
            // not through this listener.
            PayManger.showPayScanDialog(this, new PayManger.PayDialoglistener() {

                @Override
                public void onDialogShow() {
                    // do nothing
                }

                @Override
                public void onDialogDismiss() {
                    // do nothing
                }
            });
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        // Back always finishes with RESULT_CANCELED and the zoom exit animation.
        finish();
        overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
    }

    /**
     * Forwards the playlist, play point and playtype 2, the same extras LoginActivity sends to
     * VideoViewPlayingActivity for a first caller.
     */
    private void startPlay() {
        if (from == LoginActivity.START_FROM.first) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("playlist", list);
            bundle.putInt("playpoint", playPoint);
            bundle.putInt("playtype", 2);
            Intent intent = new Intent(PayChannelActivity.this, VideoViewPlayingActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        // Registered while started and unregistered in onStop, so outcomes arrive only while this
        // screen is started.
        IntentFilter filter = new IntentFilter(
                "com.evvator.tv.erge.receive.PaySuccess");
        mLocalBroadcastManager.registerReceiver(receiver,
                filter);
        super.onStart();
    }

    @Override
    public void onStop() {
        mLocalBroadcastManager.unregisterReceiver(receiver);
        super.onStop();
    }

    class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state reads as 0. A state other than the two handled is ignored, and the
            // screen stays open.
            int state = intent.getIntExtra("state",0);
            if(state==PollingPayService.STATE_OK){
                PayManger.closeProgressDialog();
                PromptManager.showBottomMessage(context, "会员用户");
                mPayHandler.sendEmptyMessage(OPEN_VIP_SUCCESS);
            }else if(state==PollingPayService.STATE_NOT_VIP){
                PromptManager.showBottomMessage(context, "抱歉！会员尚未开通！");
            }
        }

    }

}
