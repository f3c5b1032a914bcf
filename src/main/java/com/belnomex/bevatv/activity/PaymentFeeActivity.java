/*
 * Shows a checkout screen for the product passed in the "payinfo" intent extra, asks the server
 * for an order, and for the WeChat channel draws the returned payment URL as a QR code and polls
 * for the result. setContentLayout reads the bean, findViewById binds views and builds the
 * receiver, then initWidgets fills the VIP or album panel and calls getOrder. The order callback
 * stores mOrder, which the polling timer thread and the broadcast receiver read later, so mOrder
 * must be set before startTimerTask runs. A local broadcast handled by PaymentReceiver, a back
 * press or a ten-minute delay ends the polling and the screen.
 */
package com.belnomex.bevatv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenActivity;
import com.belnomex.bevatv.bean.OrderBean;
import com.belnomex.bevatv.bean.OrderInfoBean;
import com.belnomex.bevatv.bean.PayinfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.service.PollingPayService;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.ui.PurchaseManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.AnalyticUtils;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.EncodingHandler;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.evvator.tv.erge.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PaymentFeeActivity extends BaseScreenActivity {

    private View mVipContent;
    private View mAlbumContent;
    private TextView mVipProduct;
    private TextView mVipPrice;
    private LinearLayout mOriginalTitle;
    private TextView mOriginalPrice;
    private TextView mAlbumProduct;
    private TextView mAlbumPrice;
    private TextView mAlbumValid;
    private ImageView mPayMethod;
    private ImageView mPayScan;

    /**
     * Holds the product, price, channel and user id for the whole screen; it is null when the
     * intent carries no "payinfo" extra.
     */
    private PayinfoBean mPayinfoBean;
    private LocalBroadcastManager mLocalBroadcastManager;
    private PaymentReceiver receiver;

    /**
     * Created per order by startTimerTask and cancelled by stopTimerTask, which copes with both
     * being null before an order exists.
     */
    private Timer timer;
    private TimerTask task;
    private OrderBean mOrder;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_pay_ment);
        BaseApplication.addToActivityQueque(this);
        // mIntent is set by the base class before this runs; a missing extra leaves mPayinfoBean
        // null, and getDataFromServer then does nothing.
        mPayinfoBean = (PayinfoBean) mIntent.getSerializableExtra("payinfo");
    }

    @Override
    public void findViewById() {
        mVipContent = findViewById(R.id.include_vip_payment_content);
        mAlbumContent = findViewById(R.id.include_album_payment_content);
        mVipProduct = (TextView) findViewById(R.id.tv_vip_payment_product_name);
        mVipPrice = (TextView) findViewById(R.id.tv_vip_payment_price_name);
        mOriginalTitle = (LinearLayout) findViewById(R.id.tv_vip_original_price);
        mOriginalPrice = (TextView) findViewById(R.id.tv_vip_original_price_name);
        mAlbumProduct = (TextView) findViewById(R.id.tv_album_payment_product_name);
        mAlbumPrice = (TextView) findViewById(R.id.tv_album_payment_price_name);
        mAlbumValid = (TextView) findViewById(R.id.tv_album_payment_valid_name);
        mPayMethod = (ImageView) findViewById(R.id.iv_payment_method_prompt_view);
        mPayScan = (ImageView) findViewById(R.id.iv_payment_erweima);
        // Receiver is created here but only registered between onStart and onStop.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
        receiver = new PaymentReceiver();
    }

    @Override
    public void initWidgets() {
        getDataFromServer();
    }

    @Override
    public void getDataFromServer() {
        // Pay type 2 fills the VIP panel, pay type 1 the album panel; any other value leaves both
        // panels as laid out.
        if (mPayinfoBean != null) {
            if (mPayinfoBean.getPay_type() == 2) {
                mVipContent.setVisibility(View.VISIBLE);
                mAlbumContent.setVisibility(View.GONE);
                mVipProduct.setText(mPayinfoBean.getProName());
                // Fees are held in cents, so 1990 shows as "19.9元".
                mVipPrice.setText(mPayinfoBean.getFee() / 100.0d + "元");

                if (!TextUtils.isEmpty(String.valueOf(mPayinfoBean.getOriginalFee())) && (mPayinfoBean.getOriginalFee() != mPayinfoBean.getFee())) {
                    mOriginalTitle.setVisibility(View.VISIBLE);
                    mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mOriginalPrice.setText(mPayinfoBean.getOriginalFee() / 100.0d + "元");
                } else {
                    // INVISIBLE rather than GONE keeps the row's space so the panel layout does
                    // not shift when there is no discount.
                    mOriginalTitle.setVisibility(View.INVISIBLE);
                }
            } else if (mPayinfoBean.getPay_type() == 1) {
                mVipContent.setVisibility(View.GONE);
                mAlbumContent.setVisibility(View.VISIBLE);
                mAlbumProduct.setText(mPayinfoBean.getProName());
                mAlbumPrice.setText(mPayinfoBean.getFee() / 100.0d + "元");
                mAlbumValid.setText(mPayinfoBean.getValidTime());
            }
            // Channel 1 is WeChat and 2 is Alipay; each sets its hint image and requests an order
            // for that channel.
            if (mPayinfoBean.getPay_chan() == 1) {
                mPayMethod.setBackgroundResource(R.mipmap.ic_tips_wechat);
                getOrder(1);
            } else if (mPayinfoBean.getPay_chan() == 2) {
                mPayMethod.setBackgroundResource(R.mipmap.ic_tips_zhifubao);
                getOrder(2);
            }

        }
    }


    /**
     * Builds the order request, signs it and posts it asynchronously; the callback runs with the
     * progress dialog shown between onStart and onEnd.
     */
    public void getOrder(int pay_chan) {
        Logger.i(TAG, "getOrder  pay_chan===" + pay_chan);
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(mPayinfoBean.getUid()));
        params.put("platform", String.valueOf(4));
        params.put("pay_chan", String.valueOf(pay_chan));
        params.put("appid", pay_chan == 1 ? "YOUR_WECHAT_APP_ID" : "");
        // The nonce is the MD5 of the current millisecond time, so two calls in the same
        // millisecond would share it.
        params.put("nonce_str", MD5Utils.getStringMD5(String.valueOf(System.currentTimeMillis())));
        // Seconds rather than milliseconds; for example 1234567 ms becomes "1234".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        params.put("prod_type", String.valueOf(mPayinfoBean.getProd_type()));
        params.put("prod_name", mPayinfoBean.getProName());
        params.put("prod_info", mPayinfoBean.getProName());
        params.put("total_fee", String.valueOf(mPayinfoBean.getFee()));
        params.put("wx_type", pay_chan == 1 ? "code" : "");
        params.put("chan", ChannelUtils.getUmengChannel());

        // Extra order data sent as a JSON string; an album purchase with id 42 gives
        // {"albumId":"42"}, and a VIP purchase gives {}.
        Map<String, String> attach = new HashMap<>();
        if(mPayinfoBean.getPay_type() ==1){
            attach.put("albumId", ""+mPayinfoBean.getId());
        }
        if (pay_chan == 5) {
            String deviceCode = SharedPreferencesUtils.getSharedPreferences(BaseApplication.getInstance()).getString("devcode","");
            attach.put("domy_devcode", deviceCode);
        }
        Gson gson = new Gson();
        Logger.i(TAG, "attach====" + gson.toJson(attach));
        params.put("attach", gson.toJson(attach));
        // The signature is computed over every parameter already in the map, so "sign" must be
        // added afterwards and any parameter added later would not be covered.
        String sign = PayConfig.genSign(params);
        params.put("sign", sign);
        BeanParser<OrderInfoBean> parser = new BeanParser<>(OrderInfoBean.class);
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getVip_order(), params, new HttpCallback(parser) {

            @Override
            public void onStart() {
                PromptManager.showProgressDialog(PaymentFeeActivity.this);
            }

            @Override
            public void onEnd(Object bean) {
                PromptManager.closeProgressDialog();
                OrderInfoBean infoBean = (OrderInfoBean) bean;
                // A null response or non-zero error code counts as a failed order: it is reported,
                // shown to the user and the screen closes.
                if (infoBean == null || infoBean.getErrorCode() != 0) {
                    AnalyticUtils.onBevaGetOrderFail(PaymentFeeActivity.this, mPayinfoBean.getProName());
                    PromptManager.showBottomMessage(PaymentFeeActivity.this, "生成订单失败");
                    PaymentFeeActivity.this.finish();
                    return;
                }
                mOrder = infoBean.getData();
                // An order without a number cannot be polled, so the screen stays open with no QR
                // code.
                if (mOrder == null || TextUtils.isEmpty(mOrder.getOrder_no())) {
                    return;
                }
                AnalyticUtils.onBevaGetOrderSuccess(PaymentFeeActivity.this, mPayinfoBean.getProName());
                // Only the WeChat channel goes on to show a QR code and start polling.
                if (mPayinfoBean != null && mPayinfoBean.getPay_chan() == 1) {
                    executeWXPay(mOrder);
                }
            }
        });
    }

    private void executeWXPay(OrderBean orderBean) {
        Logger.i(TAG, "" + orderBean.getCode_url());

        // The QR bitmap is encoded at this pixel size so it fits the scan view.
        int diemsions = getResources().getDimensionPixelOffset(R.dimen.dm_700px);
        Bitmap qrcode = null;
        try {
            qrcode = EncodingHandler.createQRCode(orderBean.getCode_url(), diemsions);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // If encoding threw, qrcode is still null, the user is told to retry, and the timeout and
        // polling below still start.
        if (qrcode != null) {
            mPayScan.setImageBitmap(qrcode);
        } else {
            PromptManager.showBottomMessage(this, "支付二维码生成出错,请重试");
        }
        //10mins订单超时
        new Handler().postDelayed(new Runnable(){
            public void run() {
                stopTimerTask();
                PaymentFeeActivity.this.finish();
            }
        }, 10 * 60 * 1000);
        // The delayed runnable closes the screen after 10 × 60 × 1000 = 600000 ms; polling every 3
        // s until then means up to about 200 service starts.
        startTimerTask();
    }


    /**
     * Each run starts PollingPayService with the order number and uid; the service is expected to
     * report back through the local broadcast PaymentReceiver listens for.
     */
    private void startTimerTask() {
        task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(PaymentFeeActivity.this, PollingPayService.class);
                intent.putExtra("order_no", mOrder.getOrder_no());
                intent.putExtra("uid", mPayinfoBean.getUid());
                startService(intent);
            }
        };

        timer = new Timer();
        // A delay of 0 makes the first poll run at once, then every 3000 ms on the Timer's own
        // thread.
        timer.schedule(task, 0, 3000);
    }

    /**
     * Cancelling both the task and the Timer stops further polls and ends the Timer thread;
     * calling this twice is harmless.
     */
    private void stopTimerTask() {
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back counts as a cancelled payment, and polling is stopped before the
        // activity finishes.
        AnalyticUtils.onBevaPayCancel(this, mPayinfoBean.getProName());
        stopTimerTask();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        // Registered on start and unregistered on stop so the two calls stay paired; results that
        // arrive while the screen is stopped are not received here.
        IntentFilter intentFilter = new IntentFilter("com.evvator.tv.erge.receive.PaySuccess");
        mLocalBroadcastManager.registerReceiver(receiver, intentFilter);
        super.onStart();
    }

    @Override
    public void onStop() {
        mLocalBroadcastManager.unregisterReceiver(receiver);
        super.onStop();
    }

    private class PaymentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Polling stops before the result is handled, so no new service starts race with
            // finishing the screen.
            stopTimerTask();
            // A missing "state" extra reads as 0, and every value other than STATE_OK takes the
            // failure branch.
            int state = intent.getIntExtra("state", 0);
            if (state == PollingPayService.STATE_OK) {
                PromptManager.showBottomMessage(context, getString(R.string.pay_success_prompt));
                //支付成功
                PurchaseManager.getInstance().exePaySuccess(mOrder);
                if(mPayinfoBean!=null) {
                    if (mPayinfoBean.getPay_type() == 1) {
                        AnalyticManager.onEvent(PaymentFeeActivity.this, "TV3_scan_album_pay_success");
                    } else if (mPayinfoBean.getPay_type() == 2) {
                        AnalyticUtils.onBevaPaySuccess(PaymentFeeActivity.this, mPayinfoBean.getProName());
                    }
                }
                AnalyticManager.onEvent(PaymentFeeActivity.this, "TV3_scan_pay_success");

            } else {
                PromptManager.showBottomMessage(context, getString(R.string.pay_fail_prompt));
                //支付失败
                PurchaseManager.getInstance().exePayFail();
                PurchaseManager.getInstance().reportResult(2,mOrder);
                if(mPayinfoBean!=null) {
                    if (mPayinfoBean.getPay_type() == 1) {//支付失败
                        AnalyticManager.onEvent(PaymentFeeActivity.this, "TV3_scan_album_pay_fail");
                    } else if (mPayinfoBean.getPay_type() == 2) {
                        AnalyticUtils.onBevaPayFail(PaymentFeeActivity.this, mPayinfoBean.getProName());
                    }
                }
                AnalyticManager.onEvent(PaymentFeeActivity.this, "TV3_scan_pay_fail");

            }
            // The screen closes after either outcome.
            PaymentFeeActivity.this.finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing itself here balances the addToActivityQueque call made in setContentLayout.
        BaseApplication.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The background is refreshed on every resume so a skin change made on another screen
        // shows up when returning.
        String themeName = SetSkinUtils.getSkinPath(this);

        //选择内置的皮肤换背景,根据themeName判断，无皮肤的时候themeName为defaultSkin
        if ("defaultSkin".equals(themeName)) {
            findViewById(R.id.llyt_payment_bg_view).setBackgroundResource(R.mipmap.ic_album_detail_bg);
        } else {
            //取得指定的皮肤名,对皮肤换背景
            SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_payment_bg_view), themeName, "ic_album_detail_bg");
        }
    }
}
