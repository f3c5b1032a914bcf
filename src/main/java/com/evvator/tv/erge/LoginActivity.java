/*
 * Shows a scan-to-login screen. It reads launch extras that say which caller opened it and,
 * optionally, a playlist to resume, then loads a Scan from ScanDao and draws its two payloads as
 * QR bitmaps. Once the codes are drawn, it starts PollingLoginService and sets a timer that closes
 * the screen when the scan expires. A local broadcast with the AccountUpdate action carries a
 * state int, which the inner receiver turns into a prompt, analytics events and a call to exit.
 * Depending on the caller and account, exit may forward to payment or playback before finishing
 * with RESULT_OK or RESULT_CANCELED.
 */
package com.evvator.tv.erge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.apps.mobile.bevaframework.util.DensityManager;
import com.evvator.tv.erge.bean.Scan;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.ScanDao;
import com.evvator.tv.erge.service.PollingLoginService;
import com.evvator.tv.erge.util.ChanelUtils;
import com.belnomex.bevatv.utils.EncodingHandler;
import com.evvator.tv.erge.util.PollingUtils;
import com.evvator.tv.erge.util.PromptManager;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.IOException;
import java.util.ArrayList;

public class LoginActivity extends BaseFragmentActivity {
    /**
     * Caller marker read from the "from" extra. A value of none, or no value, makes initWidgets
     * close the screen at once. Only first leads exit to start another screen; home and notfirst
     * just receive the result.
     */
    public enum START_FROM{none,home,first,notfirst}
    /**
     * Copied from the isToPlay extra; when true, the playlist and play point extras are also read
     * so exit can pass them on.
     */
    private boolean isToPlay = false;
    private START_FROM from = START_FROM.none;
    private ImageView erWeiMa1;
    private ImageView erWeiMa2;
    /**
     * Filled only when isToPlay is true; otherwise list stays null and playPoint stays 0, and exit
     * still puts both into any bundle it forwards.
     */
    private ArrayList<VideoBean> list;
    private int playPoint;
    /**
     * Pixel size handed to EncodingHandler.createQRCode for both codes.
     */
    private int width;
    private int height;
    private String title;
    private TextView titleTv;
    private AccountUpdateReceiver receiver = new AccountUpdateReceiver();
    /**
     * Created with the activity on the main thread, so the expiry close runs there; onDestroy
     * clears it so the close cannot fire after destruction.
     */
    private final Handler expireHandler = new Handler();
    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_login_layout);
    }
    @Override
    public void findViewById() {
        erWeiMa1 = (ImageView) findViewById(R.id.erweima1Iv);
        erWeiMa2 = (ImageView) findViewById(R.id.erweima2Iv);
        titleTv = (TextView) findViewById(R.id.loginTitleTv);
    }
    @Override
    public void initWidgets() {
        width = getResources().getDimensionPixelOffset(R.dimen.login_dialog_img_width);
        height = getResources().getDimensionPixelOffset(R.dimen.login_dialog_img_height);
        // The resource's pixel offset is converted again by DensityManager.dip2px before it is
        // used as the QR size.
        width = DensityManager.dip2px(this,width);
        height = DensityManager.dip2px(this,height);
        // getExtras() must be non-null; a launch without extras throws here.
        isToPlay = mIntent.getExtras().getBoolean("isToPlay", false);
        // A missing extra gives null, which the next check treats like none.
        from = (START_FROM) mIntent.getExtras().getSerializable("from");
        title = mIntent.getExtras().getString("title");
        // Closing here, before any load, means no polling and no expiry timer are started for an
        // unknown caller.
        if(from==null||START_FROM.none==from){
            finish();
            // Setting the zoom pair right after finish gives the exit animation; every finish in
            // this class is followed by the same pair.
            overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
        }else{
            if (isToPlay) {
                list = (ArrayList<VideoBean>) mIntent.getExtras().getSerializable("playlist");
                playPoint = mIntent.getExtras().getInt("playpoint", 0);
            }
            // The title is applied before the load so it is visible while the progress dialog is
            // up.
            initTitle();
            getDataFromServer();
        }
    }

    private void initTitle() {
        // An empty or missing title keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(title)){
            titleTv.setText(title);
        }
    }

    @Override
    public void getDataFromServer() {
        // The Umeng event is always sent; the MiStatInterface counter is sent only when the
        // channel string equals "XIAOMI". The same pattern repeats for every event in this class.
        MobclickAgent.onEvent(this, "login_dialog_show");
        if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
            MiStatInterface.recordCountEvent("login_dialog", "login_dialog_show");
        }
        ScanDao scanDao = DaoFactory.getInstance().getDao(ScanDao.class);
        // The listener wraps the load in a progress dialog. A null Scan closes the screen without
        // starting polling or the timer.
        scanDao.loadScan(new ScanDao.LoadScanListener() {
            @Override
            public void onStart() {
                PromptManager.showProgressDialog(LoginActivity.this);
            }

            @Override
            public void onEnd(Scan scan) {
                PromptManager.closeProgressDialog();
                if (scan == null) {
                    finish();
                    overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
                } else {
                    // Both bitmaps start null, so an encoding exception leaves the views blank
                    // instead of aborting. If the first encode throws, the second is skipped, and
                    // both views end up with no image.
                    Bitmap bitmap1 = null;
                    Bitmap bitmap2 = null;
                    try {
                        bitmap1 = EncodingHandler.createQRCode(LoginActivity.this, scan.getScan(), width);
                        bitmap2 = EncodingHandler.createQRCode(LoginActivity.this, scan.getScanErge(), width);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    erWeiMa1.setImageBitmap(bitmap1);
                    erWeiMa2.setImageBitmap(bitmap2);
                    // The expiry is in seconds, so an expire of 120 closes the dialog after 120000
                    // ms. The pending close is cancelled in onDestroy.
                    expireHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // When the scan expires, this does the same as back does, stopping
                            // polling and finishing with RESULT_CANCELED, but it sends no
                            // analytics events.
                            PollingUtils.stopPollingService(LoginActivity.this, PollingLoginService.class,
                                    "com.evvator.tv.erge.service.PollingLoginService");
                            setResult(RESULT_CANCELED);
                            finish();
                            overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
                        }
                    }, scan.getExpire() * 1000);
                    // Polling begins only after both codes and the timer are set up. Expiry, back,
                    // or the receiver stops it.
                    PollingUtils.startPollingService(LoginActivity.this, 3, PollingLoginService.class,
                        "com.evvator.tv.erge.service.PollingLoginService");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(this, "login_dialog_back_close");
        if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
            MiStatInterface.recordCountEvent("login_dialog_close", "login_dialog_back_close");
        }
        // Stopping polling before finishing means no login polling continues after the user leaves
        // this screen.
        PollingUtils.stopPollingService(LoginActivity.this, PollingLoginService.class,
                "com.evvator.tv.erge.service.PollingLoginService");
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
    }


        /**
         * Any state other than STATE_LOGIN_SUCCESS finishes with RESULT_CANCELED. On success with
         * a non-null Constant.account and a first caller, a non-VIP account goes to
         * PaymentFeeActivity and a VIP goes straight to VideoViewPlayingActivity, both with the
         * playlist, play point and playtype 2. Every success ends with RESULT_OK.
         */
        private void exit(int state) {
            if(state==PollingLoginService.STATE_LOGIN_SUCCESS){
                if(Constant.account!=null){
                    if(from==START_FROM.first||from==START_FROM.notfirst){//登陆业务
                        if(!Constant.account.isVip()){//非会员,直接打开交费界面
                            if(from==START_FROM.first){//播放业务
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("playlist", list);
                                // isToPlay is sent as true here whatever this screen's own flag
                                // was, and from is passed on so the payment screen receives the
                                // same caller marker.
                                bundle.putBoolean("isToPlay", true);
                                bundle.putInt("playpoint", playPoint);
                                bundle.putInt("playtype", 2);
                                bundle.putSerializable("from", from);
                                Intent intent = new Intent(LoginActivity.this, PaymentFeeActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }else{
                            if(from==START_FROM.first){
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("playlist", list);
                                bundle.putInt("playpoint", playPoint);
                                bundle.putInt("playtype", 2);
                                Intent intent = new Intent(LoginActivity.this, VideoViewPlayingActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                }
                setResult(RESULT_OK);
            }else{
                setResult(RESULT_CANCELED);
            }
            // finish runs in every branch, including after startActivity, so any forwarded screen
            // takes this one's place.
            finish();
            overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
        }
    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop limits reception to while the screen
        // is started; a broadcast sent while stopped does not reach this receiver.
        IntentFilter filter = new IntentFilter(
                "com.evvator.tv.erge.receive.AccountUpdate");
        mLocalBroadcastManager.registerReceiver(receiver,
                filter);
        super.onStart();
    }

    @Override
    public void onStop() {
        mLocalBroadcastManager.unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback on this handler, including the expiry close.
        expireHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * For every state, the receiver first stops polling, then shows a per-state prompt and
     * analytics event, then hands the state to exit. A missing "state" extra reads as 0, which
     * takes the generic failure branch unless 0 equals one of the service constants.
     */
    class AccountUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PollingUtils.stopPollingService(LoginActivity.this, PollingLoginService.class,
                    "com.evvator.tv.erge.service.PollingLoginService");
            int state = intent.getIntExtra("state",0);
            if(state==PollingLoginService.STATE_LOGIN_SUCCESS){
                PromptManager.showBottomMessage(context, "登录成功");
                MobclickAgent.onEvent(LoginActivity.this, "scan_login_success");
                if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
                    MiStatInterface.recordCountEvent("scan_login", "scan_login_success");
                }
            }else if(state==PollingLoginService.STATE_INVALID_UUID){
                PromptManager.showBottomMessage(context, "用户身份识别失败");
                MobclickAgent.onEvent(LoginActivity.this, "scan_login_fail_invalid_uuid");
                if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
                    MiStatInterface.recordCountEvent("scan_login", "scan_login_fail_invalid_uuid");
                }
            }else{
                PromptManager.showBottomMessage(context, "登陆失败");
                MobclickAgent.onEvent(LoginActivity.this, "scan_login_fail");
                if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
                    MiStatInterface.recordCountEvent("scan_login", "scan_login_fail");
                }
            }
            exit(state);
        }
    }
}
