/*
 * Shows a QR code for third-party login and keeps polling for the scan result. The login type and
 * any cached code come from the fragment arguments, and the type decides which instruction panel
 * appears and which logo goes into a locally generated code. showView reuses a cached code younger
 * than 120 seconds; otherwise it requests a new signed code, stores it in the host LoginActivity
 * and calls showView again. While a code is shown, a Timer starts PollingLoginService every 3
 * seconds, until the fragment pauses or the code's expiry closes the activity. On a failed
 * request, an error dialog offers a retry or exiting the app.
 */
package com.belnomex.bevatv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevatv.activity.LoginActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.ScanBean;
import com.belnomex.bevatv.bean.ScanInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.service.PollingLoginService;
import com.belnomex.bevatv.ui.NetErrorDialog;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.EncodingHandler;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.UrlRequestUtils;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvator.tv.erge.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 第三方扫码登录
 */
public class ThirdScanLoginFragment extends BaseFragment {
    private ImageView mErWeiMa;
    private RelativeLayout mWXLoginView;
    private RelativeLayout mAliLoginView;
    private RelativeLayout mBevaLoginView;
    private RelativeLayout mOtherLoginView;
    private TextView mBevaAppNote;
    /**
     * Expected values are "wx", "ali", "app" or "auto"; the type stays null when the fragment has
     * no arguments.
     */
    private String type;//登錄類型
    /**
     * Side length in pixels of the QR bitmaps generated in showQrcode.
     */
    private int width;
    /**
     * The code currently shown. Its time is set in milliseconds when it arrives here and drives
     * the 120-second reuse check in showView.
     */
    private ScanBean mScanBean;
    private TimerTask task;
    private Timer timer;
    private ProgressBar mProgress;
    private NetErrorDialog mNetError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host can pass a previously fetched code as "scanqrcode", so showing this fragment
        // again can reuse it instead of requesting a new one.
        Bundle mBundle = getArguments();
        if (mBundle != null){
            type = mBundle.getString("loginType", "auto");
            mScanBean = (ScanBean) mBundle.getSerializable("scanqrcode");
        }
        Logger.i(TAG,"onCreateView====="+type);
        return inflater.inflate(R.layout.fragment_third_scan_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.i(TAG,"onViewCreated=====");
        mErWeiMa = (ImageView) view.findViewById(R.id.iv_erweima);
        mWXLoginView = (RelativeLayout) view.findViewById(R.id.rlty_wx_login);
        mAliLoginView = (RelativeLayout) view.findViewById(R.id.rlty_ali_login);
        mBevaLoginView = (RelativeLayout) view.findViewById(R.id.rlty_beva_login);
        mOtherLoginView = (RelativeLayout) view.findViewById(R.id.rlty_other_login);
        mProgress = (ProgressBar) view.findViewById(R.id.scan_progress);
        mBevaAppNote = (TextView) view.findViewById(R.id.beva_app_scan_note);
        // At most one of the four panels becomes visible; an unknown or null type shows none of
        // them.
        if ("wx".equals(type)){
            mWXLoginView.setVisibility(View.VISIBLE);
        }else if ("ali".equals(type)){
            mAliLoginView.setVisibility(View.VISIBLE);
        }else if ("app".equals(type)){
            mBevaLoginView.setVisibility(View.VISIBLE);
            // The app panel's instruction text depends on the distribution channel.
            if ("TMALL".equals(ChannelUtils.getUmengChannel())){
                mBevaAppNote.setText(getString(R.string.please_use_beva_app_scan_note_tmall));
            }else {
                mBevaAppNote.setText(getString(R.string.please_use_beva_app_scan_note));
            }
        }else if ("auto".equals(type)){
            mOtherLoginView.setVisibility(View.VISIBLE);
        }
        width = getResources().getDimensionPixelOffset(R.dimen.dm_300px);
        showView();
    }
    private void startTimerTask(){
        // Runs on the Timer's own thread. Each tick starts PollingLoginService with the current
        // code and does nothing once the fragment has no activity.
        task = new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null){
                    Intent intent = new Intent(getActivity(), PollingLoginService.class);
                    intent.putExtra("scanqrcode", mScanBean);
                    getActivity().startService(intent);
                }
            }
        };
        timer = new Timer();
        // The first run is immediate, then one every 3000 ms until stopTimerTask cancels it.
        timer.schedule(task, 0, 3000);// 每個3s查詢登錄返回碼
    }
    /**
     * Cancelling both the task and the timer ends polling; with neither created, nothing happens.
     */
    private void stopTimerTask(){
        if (task != null){
            task.cancel();
        }
        if (timer != null){
            timer.cancel();
        }
    }
    private void showView(){
        Logger.i(TAG, "showView=====");
        if (mScanBean != null){
            // Age in whole seconds: a code fetched 90 000 ms ago gives 90 and is reused, while 150
            // 000 ms gives 150 and a new code is requested.
            long mExpire = (System.currentTimeMillis() - mScanBean.getTime())/1000;
            if (mExpire < 120){
                showQrcode(mScanBean);
                startTimerTask();
            }else {
                getDataFromServer();
            }
        }else {
            getDataFromServer();
        }
    }

    private void showQrcode(ScanBean scanBean) {
        Logger.i(TAG, "showQrcode=====");
        // "image" means the code is an image URL loaded as it is. "url" means the content is
        // encoded locally into a width-sized bitmap. Any other type leaves the view unchanged.
        if ("image".equals(scanBean.getType())){//图片
            ImageLoader.getInstance().displayImage(scanBean.getQrcode(), mErWeiMa);
        }else if("url".equals(scanBean.getType())){//url
            Bitmap bitmap = null;
            try {
                // The logo file embedded in the code follows the login type, and an empty name is
                // passed for the other types.
                if ("wx".equals(type)){
                    bitmap = EncodingHandler.createQRCodeWithLogo(getActivity(), scanBean.getQrcode(), width, "ic_wechat.png");
                }else if("app".equals(type)){
                    bitmap = EncodingHandler.createQRCodeWithLogo(getActivity(), scanBean.getQrcode(), width, "logo.png");
                }else {
                    bitmap = EncodingHandler.createQRCodeWithLogo(getActivity(), scanBean.getQrcode(), width, "");
                }
            } catch (WriterException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The bitmap stays null when encoding threw, so the user sees a retry prompt instead
            // of an empty image.
            if (bitmap != null){
                mErWeiMa.setImageBitmap(bitmap);
            }else if (getActivity() != null){
                PromptManager.showBottomMessage(getActivity(),"二维码生成出错,请重试");
            }
        }
    }

    @Override
    public void getDataFromServer() {
        Logger.i(TAG, "getDataFromServer=====");
        if (Constant.CONFIGBEAN == null || !NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The request carries the login type, a nonce of the current time in seconds, an MD5 of
        // the device code and platform "4".
        map.put("type",type);
        map.put("nonce", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        map.put ("platform", String.valueOf(4));
        // genSign receives the map while it holds the four entries above, and the sign itself is
        // added afterwards; a parameter put after this line is not covered by the signature.
        map.put ("sign", PayConfig.genSign(map));
        Logger.i(TAG,"params===="+ UrlRequestUtils.mapToUrlString(map));
        BeanParser<ScanInfoBean> parser = new BeanParser<>(ScanInfoBean.class);
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getUqrcode(), map,new HttpCallback(parser) {

            @Override
            public void onStart() {
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Object result) {
                mProgress.setVisibility(View.GONE);
                ScanInfoBean bean = (ScanInfoBean) result;
                // A null result shows the toast and dialog only while attached, but the network
                // error is always reported.
                if (bean == null){
                    if (getActivity() != null){
                        PromptManager.showBottomMessage(getActivity(),getString(R.string.toast_network_error));
                        showErrorDlg();
                    }
                    NetUtil.analyticNetError("getloginqrcode");
                }else if(bean != null && bean.getErrorCode() == 0 && bean.getData() != null){
                    mScanBean = bean.getData();
                    // Stamping the arrival time lets showView's age check see about 0 seconds, so
                    // the new code is reused rather than fetched again.
                    mScanBean.setTime(System.currentTimeMillis());
                    if (getActivity() != null){
                        ((LoginActivity)getActivity()).setScanBean(type, mScanBean);//保存到LoginActivity类的全局变量中
                    }
                    // 二维码过期后关闭页面
                    Handler mHandler = new Handler();
                    // After the code's expiry in seconds, polling stops and the activity finishes;
                    // for example, an expiry of 300 gives a 300 000 ms delay. Nothing happens if
                    // the fragment is no longer attached.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null){
                                stopTimerTask();
                                getActivity().finish();
                            }
                        }
                    }, mScanBean.getExpire()*1000);//二维码有效时间
                    // The second pass through showView finds a fresh code, so it displays it and
                    // starts polling.
                    showView();
                }else{
                    if (getActivity() != null){
                        showErrorDlg();
                    }
                    NetUtil.analyticNetFail("getloginqrcode");
                }
            }
        });
    }

    /**
     * Any open dialog is dismissed before a new one is built, so repeated failures do not stack
     * dialogs.
     */
    private void showErrorDlg() {
        dismissDlg();
        mNetError = new NetErrorDialog(getActivity());
        mNetError.setmErrorText(getString(R.string.dlg_network_error));
        mNetError.setErrorListener(new NetErrorDialog.BtnClicklistener() {
            @Override
            public void connectRetry() {
                // Retry closes the dialog, requests a new code and records a "reload" analytics
                // event.
                dismissDlg();
                getDataFromServer();
                HashMap<String,String> map = new HashMap<>();
                map.put("reload","reload");
                AnalyticManager.onEvent(getActivity(), "TV3_net_sum_up",map);
            }

            @Override
            public void connectSetting() {
                // The other button records the process end and exits the whole app.
                dismissDlg();
                AnalyticManager.onKillProcess(getActivity());
                BaseApplication.getInstance().exitApp(true);
            }
        });
        if (mNetError != null && !mNetError.isShowing()) {
            mNetError.show();
        }
    }
    private void dismissDlg(){
        if (mNetError != null){
            mNetError.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only logs; hiding or showing the fragment does not start or stop polling.
        Logger.i(TAG,"onHiddenChanged======");
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onDetach() {
        Logger.i(TAG,"onDetach======");
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.i(TAG,"onAttach======");
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        Logger.i(TAG,"onResume======");
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.i(TAG,"onPause======");
        // Polling and the error dialog both end whenever the fragment pauses.
        stopTimerTask();
        dismissDlg();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG,"onDestroy======");
        super.onDestroy();
    }
}
