/*
 * Shows a QR-code payment screen for either a VIP or an album purchase, polls the payment state,
 * and closes itself once a result arrives. The payment info, order and QR image URL come from the
 * launching Intent's "payinfo", "order" and "code" extras. getDataFromServer fills the panel that
 * matches pay_type and then calls showCode. showCode loads the QR image, schedules the screen to
 * close after 10 minutes, and starts a Timer that launches PollingPayService every 3 seconds.
 * PaymentReceiver listens between onStart and onStop; when a result arrives it stops the polling,
 * reports the outcome and finishes the activity.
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
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenActivity;
import com.belnomex.bevatv.bean.OrderBean;
import com.belnomex.bevatv.bean.PayinfoBean;
import com.belnomex.bevatv.service.PollingPayService;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.ui.PurchaseManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.AnalyticUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evvator.tv.erge.R;

import java.util.Timer;
import java.util.TimerTask;

public class NewtvPayActivity extends BaseScreenActivity {
    /**
     * The timer task reads the order number from here on every tick, so it must be non-null before
     * polling starts.
     */
    private OrderBean mOrder;
    private PayinfoBean mPayinfoBean;
    private String codeUrl;
    /**
     * task and timer are created together in startTimerTask and cancelled together in
     * stopTimerTask.
     */
    private TimerTask task;
    private Timer timer;
    private PaymentReceiver receiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    private View mVipContent;
    private View mAlbumContent;
    private TextView mVipProduct;
    private TextView mVipPrice;
    private TextView mOriginalPrice;
    private TextView mAlbumProduct;
    private TextView mAlbumPrice;
    private TextView mAlbumValid;
    private ImageView mPayScan;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_pay_newtv);
        BaseApplication.addToActivityQueque(this);
        // These extras are read once, and every later step uses these cached values.
        mPayinfoBean = (PayinfoBean) mIntent.getSerializableExtra("payinfo");
        mOrder = (OrderBean) mIntent.getSerializableExtra("order");
        codeUrl = mIntent.getStringExtra("code");
    }

    @Override
    public void findViewById() {
        mVipContent = findViewById(R.id.include_vip_payment_content);
        mAlbumContent = findViewById(R.id.include_album_payment_content);
        mVipProduct = (TextView) findViewById(R.id.tv_vip_payment_product_name);
        mVipPrice = (TextView) findViewById(R.id.tv_vip_payment_price_name);
        mOriginalPrice = (TextView) findViewById(R.id.tv_vip_original_price_name);
        mAlbumProduct = (TextView) findViewById(R.id.tv_album_payment_product_name);
        mAlbumPrice = (TextView) findViewById(R.id.tv_album_payment_price_name);
        mAlbumValid = (TextView) findViewById(R.id.tv_album_payment_valid_name);
        mPayScan = (ImageView) findViewById(R.id.iv_payment_erweima);


        // The manager and receiver are created here so that onStart and onStop can register and
        // unregister the same receiver instance.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
        receiver = new PaymentReceiver();
    }

    @Override
    public void initWidgets() {
        getDataFromServer();
    }

    @Override
    public void getDataFromServer() {
        // Nothing is fetched over the network here; the views are filled from the Intent extras.
        // If payinfo is null, no QR code is shown and polling never starts.
        if (mPayinfoBean != null) {
            // Type 2 uses the VIP panel and type 1 uses the album panel. Any other value leaves
            // both panels as the layout defines them, but the QR code and polling still start.
            if (mPayinfoBean.getPay_type() == 2) {
                mVipContent.setVisibility(View.VISIBLE);
                mAlbumContent.setVisibility(View.GONE);
                mVipProduct.setText(mPayinfoBean.getProName());
                // Fees are divided by 100.0 before display, so a fee of 1990 shows as "19.9元" and
                // 2000 shows as "20.0元".
                mVipPrice.setText(mPayinfoBean.getFee() / 100.0 + "元");
                // The struck-through original price appears only when it differs from the fee.
                if(TextUtils.isEmpty(String.valueOf(mPayinfoBean.getOriginalFee())) || mPayinfoBean.getOriginalFee() == mPayinfoBean.getFee()){
                    mOriginalPrice.setVisibility(View.GONE);
                }else {
                    mOriginalPrice.setVisibility(View.VISIBLE);
                    mOriginalPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG ); //中划线
                    mOriginalPrice.setText(mPayinfoBean.getOriginalFee() / 100.0 + "元");
                }
            } else if (mPayinfoBean.getPay_type() == 1) {
                mVipContent.setVisibility(View.GONE);
                mAlbumContent.setVisibility(View.VISIBLE);
                mAlbumProduct.setText(mPayinfoBean.getProName());
                mAlbumPrice.setText(mPayinfoBean.getFee() / 100.0 + "元");
                mAlbumValid.setText(mPayinfoBean.getValidTime());
            }
            showCode();
        }
    }

    private void showCode() {
        //显示二维码图片
        ImageLoader.getInstance().displayImage(codeUrl, mPayScan, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                PromptManager.showBottomMessage(NewtvPayActivity.this, "支付二维码生成出错,请重试");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        //10分钟后关闭本页面
        Handler handler = new Handler();
        // Closes the page after 10 × 60 × 1000 = 600000 ms and stops polling first, so no further
        // service starts are queued.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTimerTask();
                NewtvPayActivity.this.finish();
            }
        }, 10 * 60 * 1000);
        //轮询接口 开启定时任务
        startTimerTask();
    }

    private void startTimerTask() {
        // This runs on the Timer's background thread, not the UI thread. Each tick starts
        // PollingPayService again with the same order number and uid.
        task = new TimerTask() {
            @Override
            public void run() {
                //访问接口
                Intent intent = new Intent(NewtvPayActivity.this, PollingPayService.class);
                intent.putExtra("order_no", mOrder.getOrder_no());
                intent.putExtra("uid", mPayinfoBean.getUid());
                startService(intent);
            }
        };
        // 3秒去请求一次
        timer = new Timer();
        // The first poll fires immediately (delay 0) and then repeats every 3000 ms until it is
        // cancelled.
        timer.schedule(task, 0, 3 * 1000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startTimerTask always builds a new
     * Timer and task. Calling this more than once is harmless.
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
    public void onStart() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter("com.evvator.tv.erge.receive.PaySuccess");
        mLocalBroadcastManager.registerReceiver(receiver, intentFilter);
        super.onStart();
    }

    @Override
    public void onStop() {
        //反注册广播
        mLocalBroadcastManager.unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

    private class PaymentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopTimerTask();
            // A missing "state" extra defaults to 0. Every value other than STATE_OK is handled as
            // a failure.
            int state = intent.getIntExtra("state", 0);
            if (state == PollingPayService.STATE_OK) {
                //支付成功
                PromptManager.showBottomMessage(context, getString(R.string.pay_success_prompt));
                // On success, the order is handed to PurchaseManager. The analytics event is then
                // chosen by pay_type, using the same 1 (album) and 2 (VIP) meanings as the display
                // code.
                PurchaseManager.getInstance().exePaySuccess(mOrder);
                if (mPayinfoBean != null) {
                    if (mPayinfoBean.getPay_type() == 1) {//专辑支付成功统计
                        AnalyticManager.onEvent(NewtvPayActivity.this, "TV3_NEWTV_album_pay_success");
                    } else if (mPayinfoBean.getPay_type() == 2) {//VIP支付成功统计
                        AnalyticUtils.onNewtvPaySuccess(NewtvPayActivity.this, mPayinfoBean.getProName());
                    }
                }
            } else {
                //支付失败
                PromptManager.showBottomMessage(context, getString(R.string.pay_fail_prompt));
                PurchaseManager.getInstance().exePayFail();
                // On failure, PurchaseManager gets both a fail callback and a result report with
                // code 2 for this order.
                PurchaseManager.getInstance().reportResult(2, mOrder);
                if (mPayinfoBean != null) {
                    if (mPayinfoBean.getPay_type() == 1) {//专辑支付失败统计
                        AnalyticManager.onEvent(NewtvPayActivity.this, "TV3_NEWTV_album_pay_fail");
                    } else if (mPayinfoBean.getPay_type() == 2) {//VIP支付失败统计
                        AnalyticUtils.onNewtvPayFail(NewtvPayActivity.this, mPayinfoBean.getProName());
                    }
                }

            }

            // Both outcomes close the screen. Polling was already stopped at the start of
            // onReceive.
            NewtvPayActivity.this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skin is checked on every resume, so a skin change made elsewhere takes effect when
        // the user returns. The "defaultSkin" path uses the bundled background, and any other path
        // loads the same-named image from that skin.
        String skinPath = SetSkinUtils.getSkinPath(this);
        if ("defaultSkin".equals(skinPath)) {
            findViewById(R.id.llyt_payment_bg_view).setBackgroundResource(R.mipmap.ic_album_detail_bg);
        } else {
            SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_payment_bg_view), skinPath, "ic_album_detail_bg");
        }
    }
}
