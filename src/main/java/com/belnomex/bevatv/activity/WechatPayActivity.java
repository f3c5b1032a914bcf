/*
 * Shows an order's QR code and waits for the result. A repeating Runnable on the main Handler
 * starts a polling service, and a local broadcast receiver closes the screen when that service
 * reports a state. Both are set up in onCreate and torn down in onDestroy, which also stops the
 * service.
 */
package com.belnomex.bevatv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.service.PollingWechatPayService;
import com.belnomex.bevatv.utils.EncodingHandler;
import com.belnomex.bevatv.utils.UIUtils;
import com.evvator.tv.erge.R;
import com.google.zxing.WriterException;

/**
 * 扫码支付：把订单的支付参数（qcode）画成二维码，每 3 秒让轮询服务查一次订单；收到支付结果广播或按返回键
 * （取消）时带 state 返回下单页。extras：order_no、qcode、title、price、price_origin。
 */
public class WechatPayActivity extends BaseFragmentActivity {

    /**
     * Milliseconds between polls. The first poll also waits this long after onCreate.
     */
    private static final int POLLING_DELAY = 3000;

    private String mOrderNo;
    private Handler mHandler = new Handler();

    private Runnable mPollingTask = new Runnable() {
        @Override
        public void run() {
            // Starts the service for the same order each time, then reschedules itself, so it runs
            // every 3 s until onDestroy removes it.
            RouteManager.actionStartService(WechatPayActivity.this, getPollingInfo(mOrderNo));
            mHandler.postDelayed(this, POLLING_DELAY);
        }
    };

    private BroadcastReceiver mPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the service's state back unchanged, or 0 if the broadcast has none.
            finishWithState(intent.getIntExtra("state", 0));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay);
        mOrderNo = getIntent().getStringExtra("order_no");
        ((TextView) findViewById(R.id.wechat_pay_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.wechat_pay_price)).setText("￥" + getIntent().getStringExtra("price"));
        String priceOrigin = getIntent().getStringExtra("price_origin");
        TextView origin = (TextView) findViewById(R.id.wechat_pay_price_origin);
        // The original price is hidden when the extra is missing or empty.
        if (TextUtils.isEmpty(priceOrigin)) {
            origin.setVisibility(View.GONE);
        } else {
            origin.setText("原价￥" + priceOrigin);
        }
        try {
            ((ImageView) findViewById(R.id.wechat_pay_qrcode)).setImageBitmap(
                    EncodingHandler.createQRCode(getIntent().getStringExtra("qcode"), UIUtils.mm2px(400)));
        } catch (WriterException e) {
            // If encoding fails, only the trace is printed. The image stays blank and polling
            // still starts.
            e.printStackTrace();
        }
        // The receiver is registered before the first poll is scheduled, so no result can arrive
        // before it is listening.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPayReceiver, new IntentFilter(getPayAction()));
        mHandler.postDelayed(mPollingTask, POLLING_DELAY);
    }

    protected RouteManager.RouteInfo getPollingInfo(String orderNo) {
        return RouteManager.getPayPollingInfo(orderNo);
    }

    protected String getPayAction() {
        return PollingWechatPayService.BROADCAST_ACTION;
    }

    private void finishWithState(int state) {
        Intent data = new Intent();
        data.putExtra("state", state);
        // Always RESULT_OK, even for a cancel. The caller must read the state extra to learn the
        // outcome.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithState(PollingWechatPayService.STATE_CANCEL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the task before the service is stopped keeps a pending poll from starting the
        // service again.
        mHandler.removeCallbacks(mPollingTask);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPayReceiver);
        RouteManager.actionStopService(this, getPollingInfo(mOrderNo));
    }
}
