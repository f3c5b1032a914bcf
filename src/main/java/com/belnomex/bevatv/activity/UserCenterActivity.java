/*
 * Shows the account screen: login state, child profile, VIP end date, credit balance, three VIP
 * plan tiles priced from the server, and buttons into the privilege, purchased-album and shop
 * screens. All of this is read from and written to the global Constant.userInfoDataBean.
 * setContentLayout starts a background HandlerThread, findViewById binds views and registers a
 * local account-update receiver, and initWidgets attaches listeners and posts GET_VIP_PRICE, which
 * fetches the plan menu and promotion data. A plan click fills the shared mPayinfoBean and hands
 * it to PurchaseManager. The callbacks that onResume registers route the order to a
 * channel-specific pay routine and, on success, update the VIP state locally. Blocking requests
 * run off the main thread and post message codes back to mUIHandler, and onDestroy releases the
 * receiver, thread, queues and binding.
 */
package com.belnomex.bevatv.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.MyCreditsInfoBean;
import com.belnomex.bevatv.bean.OrderBean;
import com.belnomex.bevatv.bean.PayinfoBean;
import com.belnomex.bevatv.bean.UserInfoBean;
import com.belnomex.bevatv.bean.VipActivityDotBean;
import com.belnomex.bevatv.bean.VipActivityDotDataBean;
import com.belnomex.bevatv.bean.VipMenuBean;
import com.belnomex.bevatv.bean.VipMenuInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.db.SyncDBOptions;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.service.PollingLoginService;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.ui.PurchaseManager;
import com.belnomex.bevatv.ui.TCLVipDialog;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.AnalyticUtils;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.RefreshPaidAlbumUtils;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.belnomex.bevatv.view.BorderHelper;
import com.belnomex.bevatv.view.CircleImageView;
import com.belnomex.bevatv.view.FocusRelativeLayout;
import com.belnomex.bevatv.view.ReflectionRelativeLayout;
import com.belnomex.nsdLib.Manager.Utils.ThreadManager;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 用户中心界面
 */
public class UserCenterActivity extends BaseScreenFragmentActivity {
    /**
     * Message codes for the two handlers: GET_CREDITS goes only to the background EventHandler,
     * and every other code here goes to mUIHandler on the main looper.
     */
    private static final int SHOW_VIP_PRICE = 1101; //显示VIP推荐价格
    private static final int GET_VIP_PRICE = 1102;  //获取VIP推荐价格
    private static final int SWITCH_LOGIN_STATE = 1103; //切换登陆状态
    private static final int GET_CREDITS = 1104; //获得自己贝币金额
    private static final int SHOW_CREDITS = 1105; //显示自己的贝币金额
    /**
     * Posted only from getUserInfo's worker, when the server reports a VIP end time later than the
     * cached one; the UI handler then redraws the login views and shows a toast.
     */
    private static final int TCL_PAY_SUCCESS = 1106;

    private RelativeLayout mUserRlyt;           //用户登录信息布局
    private CircleImageView mUserPortrait;      //用户头像

    private TextView mLoginTv;                  //登录状态提示文本
    private RelativeLayout mLoginRlyt;          //登录布局
    private RelativeLayout mLogoutRlyt;         //未登录布局
    /**
     * Passed to BorderHelper.initFlyBorder together with its parent and mMonthVIPIV once the views
     * are bound.
     */
    private FocusRelativeLayout mFocusRlyt;
    private ReflectionRelativeLayout mMonthVIP;
    private ReflectionRelativeLayout mQuarterVIP;
    private ReflectionRelativeLayout mYearVIP;
    private ImageView mMonthVIPIV;
    private ImageView mMedal1;
    private ReflectionRelativeLayout mVipPriv;
    private ReflectionRelativeLayout mMyPayedAlbum;
    private ReflectionRelativeLayout mVipShop;
    private TextView mNickTv;                   //宝贝昵称
    private TextView mbirthdayTv;               //宝贝生日
    private TextView mAgeTv;                    //宝贝年龄
    private TextView mValidTv;                  //会员有效期
    /**
     * Written by setLoginStateView when credits are already present, and again by the SHOW_CREDITS
     * message after getGredits stores a fresh value.
     */
    private TextView mLevel;                    //贝币数量；
    private RelativeLayout mMonthRlyt;          //包月可选布局
    private TextView mMonthTabTv;               //包月可选角标
    private TextView mQuarterTabTv;             //包季可选角标
    private TextView mYearTabTv;                //包年可选角标
    private TextView mMonthTv1;                 //包月价格
    private TextView mQuarterTv1;               //包季价格
    private TextView mYearTv1;                  //包年价格
    private TextView mMonthTv3;                 //包月文本
    private TextView mQuarterTv3;               //包季文本
    private TextView mYearTv3;                  //包年文本
    /**
     * Plan selectors handed to setVipClick; month, quarter and year map to indices 0, 1 and 2 of
     * mVipBeans and to 31, 93 and 365 days.
     */
    private int monthVip = 1;
    private int quarterVip = 2;
    private int yearVip = 3;

    /**
     * Plan list from the vip_menu response, null until the first successful response. The price
     * tiles and click handlers read indices 0 to 2. The privilege and shop buttons do nothing
     * while it is still null.
     */
    private ArrayList<VipMenuBean> mVipBeans;
    /**
     * Promotion entries from getCurVipData; openWeb consults only the first element.
     */
    private List<VipActivityDotDataBean> mVipDotDateBeans;
    /**
     * One order description reused for every purchase. setVipClick overwrites its plan fields on
     * each click, so the pay, fail and cancel callbacks and the analytics always see the plan
     * clicked last.
     */
    private PayinfoBean mPayinfoBean;

    private LocalBroadcastManager mLocalBroadcastManager;
    private AccountUpdateReceiver receiver;

    private HandlerThread mEventThread;
    private EventHandler mEventHandler;

    /**
     * Rebuilt on every showTCLRetry call; its retry button dismisses it and calls getUserInfo
     * again.
     */
    private TCLVipDialog mTCLDialog;

    /**
     * Built at field initialisation with the no-argument constructor, so it is tied to the looper
     * of the thread creating the activity, the main thread. Workers post codes here instead of
     * touching views, and onDestroy clears its queue.
     */
    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_VIP_PRICE:
                    setShowVipPrice();
                    break;
                case GET_VIP_PRICE:
                    getVipMenu();
                    getCurVipData(false);//获取推广位数据
                    break;
                case SWITCH_LOGIN_STATE:
                    if (mUIHandler.hasMessages(SWITCH_LOGIN_STATE)) {
                        mUIHandler.removeCallbacksAndMessages(SWITCH_LOGIN_STATE);
                    }
                    setLoginStateView();
                    break;
                case SHOW_CREDITS:
                    // Credits were stored on the global bean by getGredits just before this code
                    // was posted. Appending "" passes text to setText, because an int argument
                    // would be taken as a string resource id.
                    mLevel.setText(Constant.userInfoDataBean.getCredits().getCredits1() + "");
                    break;
                case TCL_PAY_SUCCESS:
                    setLoginStateView();
                    // Redraw first so the new VIP flag, medal and end date are visible when the
                    // toast appears.
                    Toast.makeText(UserCenterActivity.this, "同步成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_user_center);
        // Paired with BaseApplication.removeActivity at the end of onDestroy.
        BaseApplication.addToActivityQueque(this);
        // Created here so setVipClick and the pay callbacks never see a null bean, even before any
        // plan is clicked.
        mPayinfoBean = new PayinfoBean();
        // The second constructor argument is the thread priority. The thread must be started
        // before its looper is requested on the next line.
        mEventThread = new HandlerThread("UserCenterActivity Event Thread", 10);
        mEventThread.start();
        // getLooper waits for the started thread to prepare its looper, so EventHandler messages
        // (GET_CREDITS) run on this thread, not the main one.
        mEventHandler = new EventHandler(mEventThread.getLooper());


        initDomyDevice();
        // bindTclService is undone by unbindTclService in onDestroy with the same baseChannel.
        bindTclService(baseChannel);

        // Caches the VIP end time so getUserInfo can tell whether a payment took effect. A non-VIP
        // or missing vip_info stores 0, so any positive end time from the server later counts as
        // newer. With no logged-in user the cache is left untouched.
        if (Constant.userInfoDataBean != null) {
            if (Constant.userInfoDataBean.getVip_info() != null && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                SharedPreferencesUtils.setVipEndtime(Constant.userInfoDataBean.getVip_info().getEnd_time());
            } else {
                SharedPreferencesUtils.setVipEndtime(0);
            }
        }


    }

    /**
     * Fills the three price tiles from mVipBeans indices 0, 1 and 2. The fee is divided by 100.0
     * and shown with a yuan sign, so a total_fee of 1500 is shown as "¥15.0".
     */
    private void setShowVipPrice() {
        if (mVipBeans.get(0) != null) {
            mMonthTv1.setText("¥" + (mVipBeans.get(0).getTotal_fee() / 100.0));
            mMonthTv3.setText(mVipBeans.get(0).getProd_info());
            // Only the month tile hides its whole badge layout when the discount text is empty.
            if (TextUtils.isEmpty(mVipBeans.get(0).getDiscount())) {
                mMonthRlyt.setVisibility(View.GONE);
            } else {
                mMonthRlyt.setVisibility(View.VISIBLE);
                mMonthTabTv.setText(mVipBeans.get(0).getDiscount());
            }
        }

        if (mVipBeans.get(1) != null) {
            mQuarterTv1.setText("¥" + (mVipBeans.get(1).getTotal_fee() / 100.0));
            mQuarterTv3.setText(mVipBeans.get(1).getProd_info());
            // For quarter and year an empty discount only skips setting the badge text; the badge
            // visibility is not changed here.
            if (!TextUtils.isEmpty(mVipBeans.get(1).getDiscount())) {
                mQuarterTabTv.setText(mVipBeans.get(1).getDiscount());
            }
        }

        if (mVipBeans.get(2) != null) {
            mYearTv1.setText("¥" + (mVipBeans.get(2).getTotal_fee() / 100.0));
            mYearTv3.setText(mVipBeans.get(2).getProd_info());
            if (!TextUtils.isEmpty(mVipBeans.get(2).getDiscount())) {
                mYearTabTv.setText(mVipBeans.get(2).getDiscount());
            }
        }

    }

    @Override
    protected void showTCLRetry() {
        // The retry callback closes this dialog before starting a new user-info request, so each
        // retry shows its own progress dialog.
        mTCLDialog = new TCLVipDialog(this);
        mTCLDialog.setListener(new TCLVipDialog.BtnClicklistener() {

            @Override
            public void connectRetry() {
                mTCLDialog.dismiss();
                getUserInfo();
            }
        });

        if (mTCLDialog != null && !mTCLDialog.isShowing()) {
            mTCLDialog.show();
        }


    }

    /**
     * Asks the server for the current user info after a payment attempt and decides whether it has
     * already taken effect. The request runs on the shared pool because HttpSyncUtils.post blocks.
     * Success means the user is VIP with an end time later than the cached one; every other
     * outcome except an invalid token sends message 8 to tclHandler.
     */
    private void getUserInfo() {
        PromptManager.showProgressDialog(this);
        ThreadManager.getThreadProxyPool().submit(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("accesstoken", Constant.accesstoken);
                map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
                map.put("platform", String.valueOf(4));
                // The nonce is the current time in whole seconds; 1700000000123 ms becomes
                // "1700000000".
                map.put("nonce", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is added last, so genSign sees only the four parameters above; any
                // parameter added after this line would be sent unsigned.
                map.put("sign", PayConfig.genSign(map));

                String body = HttpSyncUtils.post(Constant.CONFIGBEAN.getUgetinfo(), map);
                // The progress dialog opened on entry is closed as soon as the blocking call
                // returns, whatever the result.
                PromptManager.closeProgressDialog();
                // An empty body ends the request with no message to either handler, leaving only
                // the closed dialog.
                if (!TextUtils.isEmpty(body)) {
                    UserInfoBean infoBean = HttpSyncUtils.parseJson(body, UserInfoBean.class);
                    if (infoBean != null) {
                        if (infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                            if (infoBean.getData().getUserinfo().getVip_info() != null && "Y".equals(infoBean.getData().getUserinfo().getVip_info().getIs_vip())) {
                                // A cached end of 1000 and a server end of 2000 stores the new
                                // user info via Constant.setLogInfo and posts TCL_PAY_SUCCESS. An
                                // equal or older end time is treated as not yet applied.
                                if (SharedPreferencesUtils.getVipEndtime() < infoBean.getData().getUserinfo().getVip_info().getEnd_time()) {
                                    Constant.setLogInfo(Constant.accesstoken, infoBean.getData().getUserinfo());
                                    mUIHandler.sendEmptyMessage(TCL_PAY_SUCCESS);
                                } else {
                                    tclHandler.sendEmptyMessage(8);
                                }
                            } else {
                                tclHandler.sendEmptyMessage(8);
                            }

                        } else {
                            // An invalid token logs the user out instead of signalling tclHandler.
                            if (Constant.isTokenInvalid(infoBean.getErrorCode())) {
                                Constant.logout();
                            } else {
                                tclHandler.sendEmptyMessage(8);
                            }
                        }

                    } else {
                        tclHandler.sendEmptyMessage(8);
                    }
                }
            }
        });
    }

    /**
     * Binds every view, sets initial focus and registers the account-update receiver; the receiver
     * is unregistered in onDestroy. The casts must match the view types in activity_user_center.
     */
    @Override
    public void findViewById() {
        mUserRlyt = (RelativeLayout) findViewById(R.id.rlyt_user_center_login_portrait_view);
        mUserPortrait = (CircleImageView) findViewById(R.id.iv_beva_portrait_view);
        mLoginTv = (TextView) findViewById(R.id.tv_beva_login);
        mLoginRlyt = (RelativeLayout) findViewById(R.id.rlyt_login_view);
        mLogoutRlyt = (RelativeLayout) findViewById(R.id.rlyt_logout_view);
        mFocusRlyt = (FocusRelativeLayout) findViewById(R.id.focus_rlyt_user_center_bottom_view);
        mMonthVIP = (ReflectionRelativeLayout) findViewById(R.id.rlyt_vip_month_view);
        mQuarterVIP = (ReflectionRelativeLayout) findViewById(R.id.rlyt_vip_quarter_view);
        mYearVIP = (ReflectionRelativeLayout) findViewById(R.id.rlyt_vip_year_view);
        mMonthVIPIV = (ImageView) findViewById(R.id.iv_vip_month_view);
        mMedal1 = (ImageView) findViewById(R.id.iv_beva_medal_1);
        mMonthRlyt = (RelativeLayout) findViewById(R.id.rlyt_vip_month_tab);
        mMonthTabTv = (TextView) findViewById(R.id.tv_vip_month_tab);
        mQuarterTabTv = (TextView) findViewById(R.id.tv_vip_quarter_tab);
        mYearTabTv = (TextView) findViewById(R.id.tv_vip_year_tab);
        mMonthTv1 = (TextView) findViewById(R.id.tv_vip_month_view1);
        mQuarterTv1 = (TextView) findViewById(R.id.tv_vip_quarter_view1);
        mYearTv1 = (TextView) findViewById(R.id.tv_vip_year_view1);
        mMonthTv3 = (TextView) findViewById(R.id.tv_vip_month_view3);
        mQuarterTv3 = (TextView) findViewById(R.id.tv_vip_quarter_view3);
        mYearTv3 = (TextView) findViewById(R.id.tv_vip_year_view3);
        mVipPriv = (ReflectionRelativeLayout) findViewById(R.id.rlyt_vip_privilege_view);
        mMyPayedAlbum = (ReflectionRelativeLayout) findViewById(R.id.rlyt_my_payed_album_view);
        mVipShop = (ReflectionRelativeLayout) findViewById(R.id.rlyt_vip_shop_view);
        mNickTv = (TextView) findViewById(R.id.tv_user_nick_view);
        mbirthdayTv = (TextView) findViewById(R.id.tv_user_birthday_view);
        mAgeTv = (TextView) findViewById(R.id.tv_user_age_view);
        mValidTv = (TextView) findViewById(R.id.tv_user_valid_time_view);
        mLevel = (TextView) findViewById(R.id.tv_user_level);
        // Initial focus lands on the user area, which also makes the login hint visible through
        // its focus listener set in initWidgets.
        mUserRlyt.requestFocus();
        BorderHelper.initFlyBorder(mFocusRlyt, (ViewGroup) mFocusRlyt.getParent(), mMonthVIPIV);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new AccountUpdateReceiver();
        // The action string must match exactly what the account-update sender broadcasts, or
        // onReceive never runs.
        IntentFilter filter = new IntentFilter("com.evvator.tv.erge.receive.AccountUpdate");
        mLocalBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public void initWidgets() {
        // Runs before the other listeners because it decides which click listener the user area
        // gets for the current login state.
        setLoginStateView();
        mMonthVIP.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The analytics call reads the product type from mVipBeans index 0 before
                // setVipClick, so it depends on the plan menu already being loaded.
                AnalyticUtils.onVipMonthClick(UserCenterActivity.this, String.valueOf(mVipBeans.get(0).getProd_type()));
                setVipClick(monthVip);
            }
        });
        mQuarterVIP.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticUtils.onVipQuarterClick(UserCenterActivity.this, String.valueOf(mVipBeans.get(1).getProd_type()));
                setVipClick(quarterVip);
            }
        });
        mYearVIP.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticUtils.onVipYearClick(UserCenterActivity.this, String.valueOf(mVipBeans.get(2).getProd_type()));
                setVipClick(yearVip);
            }
        });
        mVipPriv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticManager.onEvent(UserCenterActivity.this, "TV3_vip_activity_click");
                // Logged-out users get a prompt; logged-in users open the campaign screen only
                // when the plan list exists, and it is passed along as a serializable extra.
                if (Constant.userInfoDataBean != null) {
                    Bundle bundle = new Bundle();
                    if (mVipBeans != null) {
                        bundle.putSerializable("mVipBeans", mVipBeans);
                        openActivity(VipCampaignActivity.class, bundle);
                    }

                } else {
                    PromptManager.showBottomMessage(UserCenterActivity.this, getString(R.string.please_login_then_get_vip_service));
                }
            }
        });
        mMyPayedAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticManager.onEvent(UserCenterActivity.this, "TV3_go_mine");
                // The purchased-album screen needs a logged-in user; otherwise a bottom prompt is
                // shown.
                if (Constant.userInfoDataBean != null) {
                    openActivity(MineActivity.class);
                } else {
                    PromptManager.showBottomMessage(UserCenterActivity.this, getString(R.string.please_login_then_get_pay_service));
                }
            }
        });
        mVipShop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticManager.onEvent(UserCenterActivity.this, "TV3_go_gold_market_click");
                // Same rule as the privilege button: login required, and the plan list is passed
                // only when it has loaded.
                if (Constant.userInfoDataBean != null) {
                    Bundle bundle = new Bundle();
                    if (mVipBeans != null) {
                        bundle.putSerializable("mVipBeans", mVipBeans);
                        openActivity(GoldMarketActivity.class, bundle);
                    }
                } else {
                    PromptManager.showBottomMessage(UserCenterActivity.this, getString(R.string.please_login_then_use_gold));
                }
            }
        });

        // The login hint is visible only while the user area has focus; INVISIBLE keeps its layout
        // space so nothing shifts on focus change.
        mUserRlyt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLoginTv.setVisibility(View.VISIBLE);
                } else {
                    mLoginTv.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Data loading starts only after all listeners exist.
        getDataFromServer();
    }


    /**
     * Runs after a successful payment and updates the cached user locally rather than re-fetching
     * it. It logs analytics with status 1 (the fail and cancel callbacks use 2 and 3), sets the
     * VIP flag, extends the end date by the plan's days and posts a redraw. It then opens the
     * promotion page and reports the order result to PurchaseManager.
     */
    private void refreshPaySuccess(OrderBean orderBean) {
        analyticVipForChannel(mPayinfoBean, 1);
        setVip(true);
        setValidDate(mPayinfoBean.getDays());
        mUIHandler.sendEmptyMessage(SWITCH_LOGIN_STATE);
        // With promotion data already loaded the page opens at once; otherwise it is fetched with
        // isOpenWeb true so the callback opens it.
        if (mVipDotDateBeans != null && mVipDotDateBeans.size() > 0) {
            openWeb();
        } else {
            getCurVipData(true);
        }
        PurchaseManager.getInstance().reportResult(1, orderBean);
    }


    private void openWeb() {

        // The page opens only when the purchased product type equals the first promotion entry's
        // VIP product type; buying type 2 while the entry has type 3 opens nothing.
        if (mVipDotDateBeans != null && mVipDotDateBeans.size() > 0 && (mPayinfoBean.getProd_type() == mVipDotDateBeans.get(0).getVipProdType())) {
            Intent intent = new Intent(UserCenterActivity.this, WebViewActivity.class);
            String url = mVipDotDateBeans.get(0).getQcodeUrl();
            intent.putExtra("url", url);
            openActivity(intent);
            HashMap<String, String> map = new HashMap<>();
            map.put("title_activity", mVipDotDateBeans.get(0).getTitle());
            // The analytics event carries the promotion title of the opened entry.
            AnalyticManager.onEvent(UserCenterActivity.this, "TV3_join_vip_activity", map);

        }
    }

    /**
     * 设置用户pay状态
     */
    public void setVip(boolean isVip) {
        // Changes only the in-memory global bean and does nothing when no user or vip_info exists;
        // nothing is persisted or sent to the server.
        if (Constant.userInfoDataBean != null && Constant.userInfoDataBean.getVip_info() != null) {
            if (isVip) {
                Constant.userInfoDataBean.getVip_info().setIs_vip("Y");
            } else {
                Constant.userInfoDataBean.getVip_info().setIs_vip("N");
            }
        }
    }

    /**
     * 设置失效日期
     */
    public void setValidDate(int days) {
        // Extends end_time_fmt by days, counting from the stored end date or from now, whichever
        // is later. A stored end ten days ahead plus 31 days gives 41 days ahead; an end already
        // passed gives 31 days from now. The result is written back in yyyy-MM-dd form.
        if (Constant.userInfoDataBean == null) {
            return;
        }
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//设置日期格式
            // Empty, "-" and "null" placeholders are replaced with today's date first, so a
            // first-time VIP gets today plus days.
            if (TextUtils.isEmpty(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt()) || "-".equals(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())
                    || "null".equals(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())) {
                Constant.userInfoDataBean.getVip_info().setEnd_time_fmt(df.format(new Date()));// new Date()为获取当前系统时间
            }
            if (!TextUtils.isEmpty(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt()) && !"null".equals(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())) {
                Date date = df.parse(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt());
                Date now = new Date();
                // A parsed date is midnight of that day, so an end date equal to today also falls
                // back to now; the resulting day is the same either way.
                if (date.before(now)) {
                    date = now;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.add carries over into the next month or year, so adding 31 days near a
                // month end lands in the following month.
                calendar.add(Calendar.DATE, days);//增加指定天数
                String newDate = df.format(calendar.getTime());
                Constant.userInfoDataBean.getVip_info().setEnd_time_fmt(newDate);
            }
        } catch (Exception e) {
            // A parse failure is only logged and leaves end_time_fmt unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Fills the shared mPayinfoBean from the chosen plan index and hands it to
     * PurchaseManager.choicePayMethod. The result arrives later through the callbacks set in
     * onResume. The days value (31, 93 or 365) is used only by setValidDate after success.
     * Logged-out users get a prompt and no order is started.
     */
    private void setVipClick(int vipType) {
        if (Constant.userInfoDataBean != null) {
            mPayinfoBean.setUid(Constant.userInfoDataBean.getUid());
            // The pay type is fixed at 2 for every VIP plan started from this screen.
            mPayinfoBean.setPay_type(2);
            if (vipType == monthVip) {
                mPayinfoBean.setDays(31);
                mPayinfoBean.setProName(mVipBeans.get(0).getProd_name());
                mPayinfoBean.setProd_type(mVipBeans.get(0).getProd_type());
                mPayinfoBean.setFee(mVipBeans.get(0).getTotal_fee());
                mPayinfoBean.setOriginalFee(mVipBeans.get(0).getOriginal_fee());

            } else if (vipType == quarterVip) {
                mPayinfoBean.setDays(93);
                mPayinfoBean.setProName(mVipBeans.get(1).getProd_name());
                mPayinfoBean.setProd_type(mVipBeans.get(1).getProd_type());
                mPayinfoBean.setFee(mVipBeans.get(1).getTotal_fee());
                mPayinfoBean.setOriginalFee(mVipBeans.get(1).getOriginal_fee());
            } else if (vipType == yearVip) {
                mPayinfoBean.setDays(365);
                mPayinfoBean.setProName(mVipBeans.get(2).getProd_name());
                mPayinfoBean.setProd_type(mVipBeans.get(2).getProd_type());
                mPayinfoBean.setFee(mVipBeans.get(2).getTotal_fee());
                mPayinfoBean.setOriginalFee(mVipBeans.get(2).getOriginal_fee());
            }

            PurchaseManager.getInstance().choicePayMethod(UserCenterActivity.this, mPayinfoBean);
        } else {
            PromptManager.showBottomMessage(UserCenterActivity.this, getString(R.string.please_login_then_get_vip_service));
        }
    }

    /**
     * 根据用户信息设置登录状态
     */
    private void setLoginStateView() {
        // Reads only the global user bean, so it can be called any time to resync the views. Each
        // call replaces the user area's click listener, so clicking always matches the state last
        // drawn.
        if (Constant.userInfoDataBean != null) {
            mImgLoader.displayImage(Constant.userInfoDataBean.getAvatar(), mUserPortrait);
            mLoginTv.setText("编辑信息");
            mLoginRlyt.setVisibility(View.VISIBLE);
            mLogoutRlyt.setVisibility(View.GONE);
            // The medal and the validity text both follow is_vip being exactly "Y"; any other
            // value, or no vip_info, shows the normal medal.
            if (Constant.userInfoDataBean.getVip_info() != null && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                mMedal1.setBackgroundResource(R.mipmap.icon_medal);
            } else {
                mMedal1.setBackgroundResource(R.mipmap.icon_medal_normal);
            }
            // A missing child or a birthday of 0 shows the not-set text in all three profile
            // fields, even if a nick exists.
            if (Constant.userInfoDataBean.getChild() == null || Constant.userInfoDataBean.getChild().getBirthday() == 0) {
                mNickTv.setText(getString(R.string.not_set));
                mbirthdayTv.setText(getString(R.string.not_set));
                mAgeTv.setText(getString(R.string.not_set));
            } else {
                mNickTv.setText(Constant.userInfoDataBean.getChild().getNick());
                mbirthdayTv.setText(Constant.userInfoDataBean.getChild().getBirthday_fmt());
                mAgeTv.setText(getAgeByBirthday(Constant.userInfoDataBean.getChild().getBirthday_fmt()));
            }
            if (Constant.userInfoDataBean.getVip_info() != null && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                mValidTv.setText(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt());
            } else {
                mValidTv.setText(getString(R.string.not_join_beva_vip));
            }
            // Credits are shown only when already present; getGredits fills them later through
            // SHOW_CREDITS.
            if (Constant.userInfoDataBean.getCredits() != null) {
                mLevel.setText(Constant.userInfoDataBean.getCredits().getCredits1() + "");
            }
            mUserRlyt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticManager.onEvent(UserCenterActivity.this, "TV3_go_edit_baby_info_click");
                    openActivity(AccountActivity.class, null);
                }
            });
        } else {
            mUserRlyt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticManager.onEvent(UserCenterActivity.this, "TV3_login_click");
                    openActivity(LoginActivity.class);
                }
            });
            // Logged out, the portrait falls back to a local image and the profile block is
            // swapped for the logged-out layout.
            mUserPortrait.setImageResource(R.mipmap.logout_portrait);
            mLoginTv.setText("点我登录");
            mLoginRlyt.setVisibility(View.GONE);
            mLogoutRlyt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据宝贝生日计算年龄。
     */
    private String getAgeByBirthday(String birth_fmt) {
        // Counts age as the difference of calendar years only, ignoring month and day. A birthday
        // in the last month of one year, checked in the first month of the next, gives "1岁". A
        // future birth date returns a fixed text, and an unparsable one returns "未设置".
        Date nowDate = new Date();
        String age;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date birthDate = dateFormat.parse(birth_fmt);
            // The birth date parses to midnight, so a birthday of today is not after now and takes
            // the year branch, giving "0岁".
            if (birthDate.getTime() - nowDate.getTime() > 0) {
                age = "宝宝快出生了呢~";
            } else {
                Calendar flightCal = Calendar.getInstance();
                flightCal.setTime(nowDate);
                Calendar birthCal = Calendar.getInstance();
                birthCal.setTime(birthDate);
                int y = flightCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
                age = y + "岁";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            age = "未设置";
        }
        return age;
    }

    @Override
    public void getDataFromServer() {
        // Posting the message instead of calling directly lets both requests start from the main
        // looper after initWidgets has returned.
        mUIHandler.sendEmptyMessage(GET_VIP_PRICE);
    }

    /**
     * Loads the VIP plan list asynchronously with a progress dialog between onStart and onEnd. No
     * network shows a prompt, and a missing config returns silently. A response with errorCode 0
     * and data replaces mVipBeans, and the tiles redraw only when the list is non-empty. A
     * non-zero code reports a failure, a null bean reports an error, and both call showError.
     */
    private void getVipMenu() {
        if (!NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            PromptManager.showBottomMessage(this, "你的网络不可用,请检查后重试");
        } else {
            if (Constant.CONFIGBEAN == null) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("platform", String.valueOf(4));
            map.put("time", String.valueOf((System.currentTimeMillis() / 1000)));
            map.put("chan_name", ChannelUtils.getUmengChannel());
            // Signed over platform, time and channel only, with the sign itself added last.
            map.put("sign", PayConfig.genSign(map));

            BeanParser<VipMenuInfoBean> parser = new BeanParser<>(VipMenuInfoBean.class);

            HttpAsyncUtils.post(Constant.CONFIGBEAN.getVip_menu(), map, new HttpCallback(parser) {

                @Override
                public void onStart() {
                    PromptManager.showProgressDialog(UserCenterActivity.this);
                }


                @Override
                public void onEnd(Object bean) {
                    PromptManager.closeProgressDialog();
                    VipMenuInfoBean infoBean = (VipMenuInfoBean) bean;
                    if (infoBean != null) {
                        if (infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                            // Kept as an ArrayList, which the privilege and shop buttons pass on
                            // with putSerializable.
                            mVipBeans = (ArrayList<VipMenuBean>) infoBean.getData();
                            if (mVipBeans != null && mVipBeans.size() > 0) {
                                mUIHandler.sendEmptyMessage(SHOW_VIP_PRICE);
                            }
                        } else {
                            showError();
                            NetUtil.analyticNetFail("vip_menu");
                        }
                    } else {
                        showError();
                        NetUtil.analyticNetError("vip_menu");
                    }
                }


            });

        }

    }

    /**
     * Loads the promotion entries without a progress dialog or signature. On errorCode 0 the data
     * is stored, even if null, and with isOpenWeb true (only from refreshPaySuccess) openWeb runs
     * right away. Failure paths only record analytics and never open the page.
     */
    private void getCurVipData(final boolean isOpenWeb) {
        if (Constant.CONFIGBEAN == null) {
            return;
        }
        BeanParser<VipActivityDotBean> parser = new BeanParser<>(VipActivityDotBean.class);

        HttpAsyncUtils.get(Constant.CONFIGBEAN.getLt_activity_vip(), new HttpCallback(parser) {

            @Override
            public void onStart() {

            }


            @Override
            public void onEnd(Object bean) {
                VipActivityDotBean infoBean = (VipActivityDotBean) bean;
                if (infoBean != null) {
                    if (infoBean != null && infoBean.getErrorCode() == 0) {
                        mVipDotDateBeans = infoBean.getData();
                        if (isOpenWeb) {
                            openWeb();
                        }
                    } else {
                        NetUtil.analyticNetFail("lt_activity_vip");
                    }
                } else {
                    NetUtil.analyticNetError("lt_activity_vip");
                }
            }
        });

    }

    /**
     * 账号信息更新广播接收器。
     */
    private class AccountUpdateReceiver extends BroadcastReceiver {

        /**
         * Acts only on STATE_LOGIN_SUCCESS; a missing state extra reads as 0. It redraws the login
         * views, then submits the paid-album refresh and the database sync as two independent pool
         * tasks with no ordering between them.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", 0);
            if (state == PollingLoginService.STATE_LOGIN_SUCCESS) {
                mUIHandler.sendEmptyMessage(SWITCH_LOGIN_STATE);
                ThreadManager.getThreadProxyPool().submit(new Runnable() {

                    @Override
                    public void run() {
                        RefreshPaidAlbumUtils.refreshPaidAlbums();
                    }
                });

                ThreadManager.getThreadProxyPool().submit(new Runnable() {

                    @Override
                    public void run() {
                        SyncDBOptions.newInstansce().syncServerData();
                    }
                });
            }
        }
    }

    /**
     * Teardown mirrors setup: the receiver registered in findViewById, the event thread from
     * setContentLayout, both handler queues and the service binding. Clearing the queues stops
     * already-posted codes from reaching the views after destroy.
     */
    @Override
    protected void onDestroy() {
        Logger.i(TAG, "onDestroy()");
        mLocalBroadcastManager.unregisterReceiver(receiver);
        // quit stops the looper, so a GET_CREDITS message still queued there is never handled.
        mEventThread.quit();
        mEventHandler.removeCallbacksAndMessages(null);
        mUIHandler.removeCallbacksAndMessages(null);
        unbindTclService(baseChannel);
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

    /**
     * Applies the skin background, then registers the four PurchaseManager callbacks. They are set
     * again on every resume, so payment results reach this activity whenever it returns to the
     * foreground.
     */
    @Override
    protected void onResume() {

        String skinPath = SetSkinUtils.getSkinPath(this);
        // The default skin uses the bundled background; any other skin path loads the same-named
        // background from the skin package.
        if ("defaultSkin".equals(skinPath)) {
            findViewById(R.id.llyt_user_center_bg_view).setBackgroundResource(R.mipmap.ic_album_detail_bg);
        } else {
            SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_user_center_bg_view), skinPath, "ic_album_detail_bg");
        }
        PurchaseManager.getInstance().setPayCallBack(new PurchaseManager.ExePayCallBack() {

            @Override
            public void executePay(OrderBean orderBean) {
                // The channel picks the pay routine, and each routine gets the order plus
                // mPayinfoBean from the last plan click. A channel matching none of the branches
                // starts no payment here.
                String channel = ChannelUtils.getUmengChannel();
                if ("DAMAI".equals(channel)) {
                    executeDomyPay(orderBean, mPayinfoBean);
                } else if ("COOCAA".equals(channel) || "COOCAAYZ".equals(channel)) {
                    executeCoocaaPay(orderBean, mPayinfoBean);
                } else if (ChannelUtils.isZNDSPayChannel(channel)) {
                    executeZndsPay(orderBean, mPayinfoBean);
                } else if ("SHAFA".equals(channel) || "SHAFATCL".equals(channel)) {
                    executeShafaPay(orderBean, mPayinfoBean);
                } else if ("HUANWANG".equals(channel)) {
                    executeHuanPay(orderBean, mPayinfoBean);
                } else if ("FENGXING".equals(channel)) {
                    executeFengXingPay(orderBean, mPayinfoBean);
                } else if ("TCL".equals(channel)) {
                    executeTclPay(orderBean, mPayinfoBean);
                } else if (ChannelUtils.isNewTVChannel(channel)) {
                    executeNEWTVPay(orderBean, mPayinfoBean);
                }
            }
        });

        PurchaseManager.getInstance().setPaySucCallBack(new PurchaseManager.PaySucCallBack() {

            @Override
            public void showPaySuccess(OrderBean orderBean) {
                refreshPaySuccess(orderBean);
            }
        });
        PurchaseManager.getInstance().setPayFailCallBack(new PurchaseManager.PayFailCallBack() {

            @Override
            public void showPayFail() {
                PromptManager.showBottomMessage(UserCenterActivity.this, getString(R.string.pay_fail_prompt));
                analyticVipForChannel(mPayinfoBean, 2);

            }
        });
        PurchaseManager.getInstance().setPayCancelCallBack(new PurchaseManager.PayCancelCallBack() {

            @Override
            public void showPayCancel() {
                analyticVipForChannel(mPayinfoBean, 3);

            }
        });
        // Redraws the login state on every resume, e.g. after returning from LoginActivity or
        // AccountActivity. Credits are fetched on the event thread only for a logged-in user,
        // since getGredits blocks.
        mUIHandler.sendEmptyMessage(SWITCH_LOGIN_STATE);
        if (Constant.userInfoDataBean != null) {
            mEventHandler.sendEmptyMessage(GET_CREDITS);
        }
        super.onResume();
    }

    /**
     * Bound to mEventThread's looper, so its handling runs off the main thread; GET_CREDITS is the
     * only code it acts on.
     */
    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CREDITS:
                    getGredits();
                    break;
            }
        }
    }

    /**
     * Fetches the user's credit balance with a blocking signed POST and runs only on the event
     * thread. It needs both the config and a logged-in user, or it does nothing. On errorCode 0
     * with data the global credits are replaced and SHOW_CREDITS is posted. An empty body and an
     * unparsable body both record a net error; a non-zero code records a net failure.
     */
    private void getGredits() {
        if (Constant.CONFIGBEAN != null && Constant.userInfoDataBean != null) {
            Logger.i(TAG, "getMyCredits");
            Map<String, String> map = new HashMap<>();
            map.put("platform", String.valueOf(4));
            map.put("time", String.valueOf((System.currentTimeMillis() / 1000)));
            map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
            map.put("chan", ChannelUtils.getUmengChannel());
            map.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
            map.put("accesstoken", Constant.accesstoken);
            // As in the other requests, the sign covers every parameter above and is added last.
            map.put("sign", PayConfig.genSign(map));
            String creditsResult = HttpSyncUtils.post(Constant.CONFIGBEAN.getLt_mycredits(), map);
            if (!TextUtils.isEmpty(creditsResult)) {
                Logger.i(TAG, "creditsResult====" + creditsResult);
                MyCreditsInfoBean infoBean = HttpSyncUtils.parseJson(creditsResult, MyCreditsInfoBean.class);
                if (infoBean != null) {
                    if (infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                        // The user bean is checked again after the request returns; if it is null
                        // by then, the result is dropped and nothing is posted.
                        if (Constant.userInfoDataBean != null) {
                            Constant.userInfoDataBean.setCredits(infoBean.getData());
                            mUIHandler.sendEmptyMessage(SHOW_CREDITS);
                        }
                    } else {
                        NetUtil.analyticNetFail("lt_mycredits");
                    }
                } else {
                    NetUtil.analyticNetError("lt_mycredits");
                }
            } else {
                NetUtil.analyticNetError("lt_mycredits");
            }
        }
    }

}
