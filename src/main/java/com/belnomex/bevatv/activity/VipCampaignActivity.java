/*
 * Drives a TV screen with two tabs: the current VIP campaign, with a join button, and a paged grid
 * of previous campaigns. Focus changes on the tab labels set requestDataType and call
 * getDataFromServer, which posts a message to mUIHandler; the handler starts the matching network
 * request, and its callbacks post further messages that toggle the progress bar, load the cover
 * image or refresh the grid adapter. Joining builds a shared PayinfoBean from the menu list passed
 * in the launching intent and hands it to the shared PurchaseManager. The callbacks registered in
 * initWidgets then route payment by channel and, on success, extend the locally cached VIP end
 * date and open the campaign page in a web view.
 */
package com.belnomex.bevatv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.PreVipAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.OrderBean;
import com.belnomex.bevatv.bean.PayinfoBean;
import com.belnomex.bevatv.bean.PreVipFilterBean;
import com.belnomex.bevatv.bean.PreVipFilterInfoBean;
import com.belnomex.bevatv.bean.VipActivityDotBean;
import com.belnomex.bevatv.bean.VipActivityDotDataBean;
import com.belnomex.bevatv.bean.VipMenuBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.ui.PurchaseManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.ImgLoaderUtils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.view.CustomGridView;
import com.belnomex.bevatv.widget.MainUpView;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * State shared across callbacks: requestDataType starts at 1008, the CURRENT_DATA value, so the
 * first fetch is the current campaign; mPreVipDataBeans grows page by page and is never cleared
 * here; total is the server's count of previous campaigns; preVipCurSelect holds the adapter
 * position of the last selected grid item; mPayinfoBean is a single instance reused by every
 * purchase and read by the pay callbacks.
 */
public class VipCampaignActivity extends BaseScreenFragmentActivity {
    /**
     * get current vip data
     */
    private static final int GET_CURRENT_VIP_DATA = 1001;
    /**
     * get preVip data
     */
    private static final int GET_PRE_VIP_DATA = 1002;
    /**
     * show currVip data
     */
    private static final int SHOW_CURRENT_VIP_IMG = 1003;
    /**
     * showPreVipData
     */
    private static final int SHOW_PRE_VIP_DATA = 1004;
    /**
     * showprogress */
    private static final int SHOW_PROGRESS = 1005;
    /**
     * closeprogress */
    private static final int CLOSE_PROGRESS = 1006;
    /**
     * showerror */
    private static final int SHOW_ERROR = 1007;
    /**
     * currentdata handler
     */
    private static final int CURRENT_DATA = 1008;
    /**
     * preData handler
     */
    private static final int PRE_DATA = 1009;

    /**
     * currentVip
     */
    private TextView mTvCurrentVip;
    /**
     * preVip
     */
    private TextView mTvPreVip;
    /**
     * currentVip line
     */
    private ImageView mIvCurrentVipLine;
    /**
     * preVip line
     */
    private ImageView mIvPreVipLine;
    /**
     * currenVip view
     */
    private View mCurrentVipView;
    /**
     * preVip view
     */
    private View mPreVipView;
    /**
     * progress
     */
    private ProgressBar mVipProgress;
    /**
     * join button
     */
    private Button mBtnJoin;
    /**
     * preVip grid
     */
    private CustomGridView mGvPreVip;
    /**
     * preV empty
     */
    private LinearLayout mPreVipNoResult;
    /**
     * focus border view
     */
    private MainUpView mainUpView;

    /**
     * currenImg
     */
    private ImageView mIvCurrentVip;

    /**
     * pre v
     */
    private List<VipActivityDotDataBean> mPreVipDataBeans = new ArrayList<VipActivityDotDataBean>();
    /**
     * preVip adapter
     */
    private PreVipAdapter adapter;
    /**
     * dot data beans
     */
    private List<VipActivityDotDataBean> mVipDotDateBeans;
    /**
     * total
     */
    private int total;
    /**
     * preview cur select
     */
    private int preVipCurSelect;
    /**
     * pay info
     */
    private PayinfoBean mPayinfoBean;
    /**
     * request data type
     */
    private int requestDataType = 1008;

    /**
     * ui handler
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every network start and view update runs through this handler, on the looper of the
            // thread that built the activity, so a request posted from a focus callback starts
            // only after that callback returns.
            switch (msg.what) {
                case GET_CURRENT_VIP_DATA:
                    getCurVipData();
                    break;
                case SHOW_CURRENT_VIP_IMG:
                    // getCurVipData assigns mVipDotDateBeans only when the list is non-empty and
                    // before posting this message, so index 0 exists here; the join button is
                    // revealed only once a cover is available.
                    String url = mVipDotDateBeans.get(0).getCoverLargeUrl();
                    ImgLoaderUtils.setRoundBg(url, mIvCurrentVip);
                    mBtnJoin.setVisibility(View.VISIBLE);
                    break;

                case GET_PRE_VIP_DATA:
                    requestPreVipData();
                    break;
                case SHOW_PRE_VIP_DATA:
                    // The adapter receives the whole accumulated list, not just the newest page,
                    // so each page appends to what the grid already shows.
                    if (mPreVipDataBeans != null && mPreVipDataBeans.size() > 0) {
                        adapter.setData(mPreVipDataBeans);
                    }
                    break;
                case SHOW_PROGRESS:
                    mVipProgress.setVisibility(View.VISIBLE);
                    break;
                case CLOSE_PROGRESS:
                    // isShown also needs every ancestor to be visible, so while the current tab
                    // hides the progress bar's parent, the bar may stay VISIBLE underneath.
                    if (mVipProgress.isShown()) {
                        mVipProgress.setVisibility(View.GONE);
                    }
                    break;
                case SHOW_ERROR:
                    // Several failures queued before this runs collapse into one showError call,
                    // because the remaining SHOW_ERROR messages are dropped here.
                    if (mUIHandler.hasMessages(SHOW_ERROR)) {
                        mUIHandler.removeMessages(SHOW_ERROR);
                    }
                    showError();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * load the first or next page of previous campaigns
     */
    private void requestPreVipData() {

        // The next page number comes from how many items are already held, at 64 per page: with 64
        // held and a total of 100, 64 / 64 + 1 requests page 2; with 100 held, size equals total
        // and nothing is requested; with nothing held, page 1 is requested.
        if (mPreVipDataBeans != null && mPreVipDataBeans.size() > 0) {
            if (mPreVipDataBeans.size() < total) {
                getPreVipData(mPreVipDataBeans.size() / 64 + 1);
            }
        } else {
            getPreVipData(1);
        }
    }

    /**
     * get prev
     *
     * @param page
     */
    private void getPreVipData(final int page) {
        Logger.i(TAG, "getPreVipData");
        Map<String, String> map = new HashMap<String, String>();
        // The timestamp is in whole seconds and becomes part of the signed parameters.
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
        map.put("page", String.valueOf(page));
        map.put("cnt", String.valueOf(64));
        map.put("accesstoken", Constant.accesstoken);
        // The signature is computed over every other parameter, including the access token, before
        // the "sign" key itself is added to the map.
        String sign = PayConfig.genSign(map);
        map.put("sign", sign);
        // A copy is taken for logging so the logged text leaves out the token and the signature
        // while the request map keeps them.
        Map<String, String> logParams = new HashMap<String, String>(map);
        logParams.remove("accesstoken");
        logParams.remove("sign");
        Logger.i(TAG, "params===" + logParams.toString());
        BeanParser<PreVipFilterInfoBean> parser = new BeanParser<>(PreVipFilterInfoBean.class);
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getLt_activity_attend(), map, new HttpCallback(parser) {
            @Override
            public void onStart() {
                mUIHandler.sendEmptyMessage(SHOW_PROGRESS);
            }

            @Override
            public void onEnd(Object bean) {
                // The progress bar is closed first, so it goes away on every outcome, including a
                // null bean.
                mUIHandler.sendEmptyMessage(CLOSE_PROGRESS);
                PreVipFilterInfoBean infoBean = (PreVipFilterInfoBean) bean;
                if (infoBean != null) {
                    PreVipFilterBean preVipFilterBean = infoBean.getData();
                    if (preVipFilterBean != null) {
                        // An empty first page shows the no-result view; an empty later page falls
                        // through and changes nothing, leaving the grid as it was.
                        if (page == 1 && (preVipFilterBean.getData() == null || preVipFilterBean.getData().size() <= 0)) {
                            Logger.i(TAG, "page == 1 && payedAlbumFilterBean.getData()没有数据");
                            mPreVipNoResult.setVisibility(View.VISIBLE);
                        } else {
                            if (preVipFilterBean.getData() != null && preVipFilterBean.getData().size() > 0) {
                                Logger.i(TAG, "payedAlbumFilterBean.getData()=====" + preVipFilterBean.getData().toString());
                                for (VipActivityDotDataBean vipActivityDotDataBean : preVipFilterBean.getData()) {
                                            // total is overwritten from the response for each
                                            // item, so it always reflects the latest page's count;
                                            // requestPreVipData compares the list size against it.
                                            total = preVipFilterBean.getTotal();
                                            mPreVipDataBeans.add(vipActivityDotDataBean);
                                    }

                                mPreVipNoResult.setVisibility(View.GONE);
                                mUIHandler.sendEmptyMessage(SHOW_PRE_VIP_DATA);
                            }
                        }
                    } else {
                        mPreVipNoResult.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null bean here means the request or its parsing produced no result, which
                    // is reported as a network error rather than as an empty list.
                    mUIHandler.sendEmptyMessage(SHOW_ERROR);
                    /**net error*/
                    NetUtil.analyticNetError("lt_activity_attend");
                }
            }
        });
    }

    /**
     * getCurVipData
     */
    private void getCurVipData() {
        // Without a loaded config there is no URL, so nothing happens: no progress bar, no error
        // and the join button keeps its layout state.
        if (Constant.CONFIGBEAN != null) {
            BeanParser<VipActivityDotBean> parser = new BeanParser<>(VipActivityDotBean.class);
            HttpAsyncUtils.get(Constant.CONFIGBEAN.getLt_activity_vip(), new HttpCallback(parser) {
                @Override
                public void onStart() {
                    mUIHandler.sendEmptyMessage(SHOW_PROGRESS);
                }

                @Override
                public void onEnd(Object bean) {
                    mUIHandler.sendEmptyMessage(CLOSE_PROGRESS);
                    VipActivityDotBean infoBean = (VipActivityDotBean) bean;
                    if (infoBean != null) {
                        // Only errorCode 0 counts as success; any other code shows the error and
                        // is logged as a failure, separate from the null-bean network error below.
                        if (infoBean != null && infoBean.getErrorCode() == 0) {
                            List<VipActivityDotDataBean> dotDataBeans = infoBean.getData();
                            // An empty list shows nothing and hides the join button, so a
                            // click cannot reach get(0) on an empty list.
                            if (dotDataBeans != null && dotDataBeans.size() > 0) {
                                mVipDotDateBeans = dotDataBeans;
                                mUIHandler.sendEmptyMessage(SHOW_CURRENT_VIP_IMG);

                            } else {
                                mBtnJoin.setVisibility(View.GONE);
                            }
                        } else {
                            mUIHandler.sendEmptyMessage(SHOW_ERROR);
                            NetUtil.analyticNetFail("lt_activity_vip");

                        }

                    } else {
                        mUIHandler.sendEmptyMessage(SHOW_ERROR);
                        /**net error*/
                        NetUtil.analyticNetError("lt_activity_vip");
                    }
                }
            });
        }
    }

    /**
     * content layout
     */
    @Override
    public void setContentLayout() {
        // Registers the activity in the application queue and binds the service using baseChannel;
        // onDestroy undoes both in reverse.
        setContentView(R.layout.activity_vip_campaign);
        BaseApplication.addToActivityQueque(VipCampaignActivity.this);
        initDomyDevice();
        bindTclService(baseChannel);
    }

    /**
     * view
     */
    @Override
    public void findViewById() {
        mTvCurrentVip = (TextView) findViewById(R.id.tv_current_campaign);
        mTvPreVip = (TextView) findViewById(R.id.tv_pre_campaign);
        mIvCurrentVipLine = (ImageView) findViewById(R.id.iv_current_campaign_line_view);
        mIvPreVipLine = (ImageView) findViewById(R.id.iv_pre_campaign_line_view);
        mCurrentVipView = findViewById(R.id.vip_current_campaign_view);
        mPreVipView = findViewById(R.id.vip_pre_campaign_view);
        mVipProgress = (ProgressBar) findViewById(R.id.progress_vip_view);
        mBtnJoin = (Button) findViewById(R.id.btn_join_campaign);
        mGvPreVip = (CustomGridView) findViewById(R.id.gv_pre_vip);
        mPreVipNoResult = (LinearLayout) findViewById(R.id.llyt_pre_vip_noresult);
        mainUpView = (MainUpView) findViewById(R.id.pre_vip_mainupview);

        mIvCurrentVip = (ImageView) findViewById(R.id.iv_current_campaign_view);
        // Created once here and reused for every purchase, so the pay callbacks always read the
        // fields written by the latest purchaseVip call.
        mPayinfoBean = new PayinfoBean();
    }

    /**
     * init
     */
    @Override
    public void initWidgets() {
        // The channel string picks which payment routine receives the order and pay info; a
        // channel that matches no branch leaves the order unhandled and nothing is shown.
        PurchaseManager.getInstance().setPayCallBack(new PurchaseManager.ExePayCallBack() {
            @Override
            public void executePay(OrderBean orderBean) {
                //内购在此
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
                // Analytics outcome codes used with the shared pay info: 1 is success, 2 is
                // failure, 3 is cancel.
                analyticVipForChannel(mPayinfoBean, 1);
                refreshPaySuccess(orderBean);
            }
        });

        PurchaseManager.getInstance().setPayFailCallBack(new PurchaseManager.PayFailCallBack() {
            @Override
            public void showPayFail() {
                PromptManager.showBottomMessage(VipCampaignActivity.this, getString(R.string.pay_fail_prompt));
                analyticVipForChannel(mPayinfoBean, 2);
            }
        });

        PurchaseManager.getInstance().setPayCancelCallBack(new PurchaseManager.PayCancelCallBack() {
            @Override
            public void showPayCancel() {
                analyticVipForChannel(mPayinfoBean, 3);
            }
        });

        // Focus is requested before setListener registers the focus listeners, so this first focus
        // fires no listener; the explicit fetch and visibility setup below stand in for it.
        mTvCurrentVip.requestFocus();
        mTvCurrentVip.setSelected(true);
        mCurrentVipView.setVisibility(View.VISIBLE);
        mPreVipView.setVisibility(View.GONE);
        mIvCurrentVipLine.setVisibility(View.VISIBLE);

        // requestDataType is still CURRENT_DATA here, so this posts the current-campaign fetch,
        // which runs only after initWidgets has finished and the adapter below exists.
        getDataFromServer();

        mainUpView.setUpRectResource(R.drawable.ic_focus_border); // 设置移动边框的图片.
        mainUpView.setShadowDrawable(null);
        mainUpView.setDrawUpRectPadding(getResources().getDimensionPixelSize(R.dimen.dm_15px));

        // Created before any previous-campaign message can run, since those are only posted from
        // later focus changes.
        adapter = new PreVipAdapter(this);
        mGvPreVip.setAdapter(adapter);

        setListener();
    }

    /**
     * listener
     */
    private void setListener() {
        // Applies the large text size for the initial focus, which fired before this listener
        // existed.
        if (mTvCurrentVip.hasFocus()) {
            mTvCurrentVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_42px));
        }
        mTvCurrentVip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    Logger.i(TAG, "mTvCurrentVip-----hasFocus");
                    // Gaining focus on a tab switches which panel is shown and which request
                    // getDataFromServer sends.
                    requestDataType = CURRENT_DATA;
                    mIvCurrentVipLine.setVisibility(View.VISIBLE);
                    mTvCurrentVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_42px));
                    mTvPreVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dm_text_36px));
                    mTvCurrentVip.setSelected(true);
                    mTvPreVip.setSelected(false);
                    mCurrentVipView.setVisibility(View.VISIBLE);
                    mPreVipView.setVisibility(View.GONE);
                    // Runs on every focus gain, so refocusing the current tab requests the current
                    // campaign again.
                    getDataFromServer();
                } else {
                    // When focus moves from the tab into its own content, the tab keeps its
                    // selected look and its panel stays visible; only the underline hides.
                    if (mTvCurrentVip.isSelected()) {
                        mTvCurrentVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_42px));
                        mCurrentVipView.setVisibility(View.VISIBLE);
                        mPreVipView.setVisibility(View.GONE);
                    }
                    mIvCurrentVipLine.setVisibility(View.INVISIBLE);
                }
            }
        });

        mTvPreVip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    Logger.i(TAG, "mTvPreVip-----hasFocus");
                    // Each focus gain on this tab calls requestPreVipData, so returning to it
                    // fetches the next page while fewer than total items are held, or does nothing
                    // once all are loaded.
                    requestDataType = PRE_DATA;
                    mIvPreVipLine.setVisibility(View.VISIBLE);
                    mTvPreVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_42px));
                    mTvCurrentVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dm_text_36px));
                    mTvCurrentVip.setSelected(false);
                    mTvPreVip.setSelected(true);
                    mCurrentVipView.setVisibility(View.GONE);
                    mPreVipView.setVisibility(View.VISIBLE);
                    getDataFromServer();
                } else {
                    if (mTvPreVip.isSelected()) {
                        mTvPreVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_42px));
                        mCurrentVipView.setVisibility(View.GONE);
                        mPreVipView.setVisibility(View.VISIBLE);
                    }
                    mIvPreVipLine.setVisibility(View.INVISIBLE);
                }
            }
        });

        mBtnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu list is read from the launching intent's extras under "mVipBeans", and
                // the product type comes from the first current campaign item.
                Bundle bundle = VipCampaignActivity.this.getIntent().getExtras();
                List<VipMenuBean> mVipBeans = (List<VipMenuBean>) bundle.getSerializable("mVipBeans");
                int vipProdType = mVipDotDateBeans.get(0).getVipProdType();
                purchaseVip(mVipBeans, vipProdType);
                AnalyticManager.onEvent(VipCampaignActivity.this, "TV3_join_vip_activity_click");
            }
        });

        mTvPreVip.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean result = false;
                // The key is not consumed, so default focus still moves right into the grid, while
                // the selection and focus frame are restored to preVipCurSelect.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    Logger.i("TAG", "KEYCODE_DPAD_RIGHT");
                    Logger.i("TAG", "mGvPreVip.requestFocus()" + mGvPreVip.hasFocus());
                        int curPosition = preVipCurSelect - mGvPreVip.getFirstVisiblePosition();
                        mGvPreVip.setSelection(preVipCurSelect);
                        mainUpView.setVisibleWidget(false);
                        mainUpView.setFocusView(mGvPreVip.getChildAt(curPosition), 1.1f);
                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_DOWN) {
                    result = true;
                }
                return result;
            }
        });

        mGvPreVip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                    // getChildAt takes an index among visible children, so the adapter position is
                    // offset by the first visible position: selected 10 with first visible 8 gives
                    // child 2.
                    int curPosition = preVipCurSelect - mGvPreVip.getFirstVisiblePosition();
                    if (hasFocus) {
                        Logger.i("TAG", "mGvPreVip-----hasFocus");

                        mainUpView.setVisibleWidget(false);
                        mGvPreVip.setSelection(preVipCurSelect);
                        Logger.i("TAG", "onRightFocusChange  position===" + curPosition);
                        mainUpView.setFocusView(mGvPreVip.getChildAt(curPosition), 1.1f);
                    } else {
                        mainUpView.setUnFocusView(mGvPreVip.getChildAt(curPosition));
                        mainUpView.setVisibleWidget(true);
                    }
            }
        });

        mGvPreVip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.i("TAG", "onItemSelected + i" + "====" + i);

                mainUpView.setFocusView(view, 1.1f);
                // Unframes the previously selected cell only when the selection really changed,
                // then records the new adapter position for later focus restores.
                if (preVipCurSelect != i) {
                    mainUpView.setUnFocusView(mGvPreVip.getChildAt(preVipCurSelect - mGvPreVip.getFirstVisiblePosition()));
                }
                preVipCurSelect = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.i("TAG", "onNothingSelected ");
            }
        });

        mGvPreVip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.i("TAG", "onItemClick点击了！！！");
                Intent intent = new Intent(VipCampaignActivity.this, WebViewActivity.class);
                // Grid positions index mPreVipDataBeans directly, since the adapter was given that
                // same accumulated list.
                String url = mPreVipDataBeans.get(i).getQcodeUrl();
                intent.putExtra("url", url);
                openActivity(intent);
            }
        });

        mGvPreVip.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_LEFT) {
                    int position = mGvPreVip.getSelectedItemPosition();
                    // Only LEFT from an even position (0, 2, 4 and so on) sends focus back to the
                    // tab label; the key is still not consumed.
                    if (position % 2 == 0) {
                        mTvPreVip.requestFocus();
                        Logger.i("TAG", "mGvPreVip.setOnKeyListener-----mTvPreVip.hasFocus===" + mTvPreVip.hasFocus());
                    }
                }
                return false;
            }
        });

        mBtnJoin.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // Returns focus to the current-campaign tab; returning false lets default handling
                // also see the key.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_LEFT) {
                    mTvCurrentVip.requestFocus();
                }
                return false;
            }
        });


    }

    /**
     * 购买
     *
     * @param vipBeans
     */
    private void purchaseVip(List<VipMenuBean> vipBeans, int vipProdType) {
        // Every purchase here uses pay type 2 and the current user's id before the product fields
        // are filled in.
        mPayinfoBean.setUid(Constant.userInfoDataBean.getUid());
        mPayinfoBean.setPay_type(2);
        // Product type picks a fixed menu index and day count: 201 takes entry 0 and 31 days, 203
        // entry 1 and 93 days, 212 entry 2 and 365 days. Any other value opens no payment dialog,
        // and the menu list must hold at least index+1 entries.
        switch (vipProdType) {
            case 201://月付
                mPayinfoBean.setDays(31);
                mPayinfoBean.setProName(vipBeans.get(0).getProd_name());
                mPayinfoBean.setProd_type(vipBeans.get(0).getProd_type());
                mPayinfoBean.setFee(vipBeans.get(0).getTotal_fee());
                mPayinfoBean.setOriginalFee(vipBeans.get(0).getOriginal_fee());
                PurchaseManager.getInstance().choicePayMethod(this, mPayinfoBean);
                break;
            case 203://季付
                mPayinfoBean.setDays(93);
                mPayinfoBean.setProName(vipBeans.get(1).getProd_name());
                mPayinfoBean.setProd_type(vipBeans.get(1).getProd_type());
                mPayinfoBean.setFee(vipBeans.get(1).getTotal_fee());
                mPayinfoBean.setOriginalFee(vipBeans.get(1).getOriginal_fee());
                PurchaseManager.getInstance().choicePayMethod(this, mPayinfoBean);
                break;
            case 212://年付
                mPayinfoBean.setDays(365);
                mPayinfoBean.setProName(vipBeans.get(2).getProd_name());
                mPayinfoBean.setProd_type(vipBeans.get(2).getProd_type());
                mPayinfoBean.setFee(vipBeans.get(2).getTotal_fee());
                mPayinfoBean.setOriginalFee(vipBeans.get(2).getOriginal_fee());
                PurchaseManager.getInstance().choicePayMethod(this, mPayinfoBean);
                break;
            default:
                break;
        }

    }

    @Override
    public void getDataFromServer() {
        // A value other than the two data types does nothing.
        switch (requestDataType) {
            case CURRENT_DATA:
                mUIHandler.sendEmptyMessage(GET_CURRENT_VIP_DATA);
                break;
            case PRE_DATA:
                mUIHandler.sendEmptyMessage(GET_PRE_VIP_DATA);
                break;

            default:
                break;
        }

    }

    /**
     * refreshUI
     *
     * @param mOrder
     */
    private void refreshPaySuccess(OrderBean mOrder) {
        // Extends the cached end date first, then reports the order with the first current
        // campaign and opens that campaign's page in a web view.
        setValidDate(mPayinfoBean.getDays());
        PurchaseManager.getInstance().reportResult(1, mOrder, mVipDotDateBeans.get(0));

        Intent intent = new Intent(this, WebViewActivity.class);
        String url = mVipDotDateBeans.get(0).getQcodeUrl();
        intent.putExtra("url", url);
        openActivity(intent);
    }

    /**
     * setValidDate
     *
     * @param days vip days to add
     */
    public void setValidDate(int days) {

        if (Constant.userInfoDataBean != null) {
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date;
                // An empty, "-" or "null" end date is replaced with today, so the added days count
                // from today rather than failing to parse.
                if (TextUtils.isEmpty(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())
                        || "-".equals(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt()) || "null".equals(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())) {
                    Constant.userInfoDataBean.getVip_info().setEnd_time_fmt(df.format(new Date()));
                }
                if (!TextUtils.isEmpty(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt()) && !"null".equals(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())) {
                    date = df.parse(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Adds calendar days and reformats the result: an end date 10 days from today
                    // plus 31 days becomes 41 days from today, with month rollover handled by
                    // Calendar.
                    calendar.add(Calendar.DATE, days);
                    String newDate = df.format(calendar.getTime());
                    Constant.userInfoDataBean.getVip_info().setEnd_time_fmt(newDate);
                }
            } catch (Exception e) {
                // A parse failure or missing VIP info is only printed, so the cached end date
                // keeps whatever value it had at that point.
                e.printStackTrace();
            }
        }
    }

    /**
     * destroy
     */
    @Override
    protected void onDestroy() {
        // Drops every pending handler message so that no queued fetch or view update runs against
        // the destroyed activity.
        requestDataType = CURRENT_DATA;
        mUIHandler.removeCallbacksAndMessages(null);
        unbindTclService(baseChannel);
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

    /**
     * bg
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The background is chosen on every resume, so a skin changed on another screen is picked
        // up when returning here.
        String skinPath = SetSkinUtils.getSkinPath(this);
        if ("defaultSkin".equals(skinPath)) {
            findViewById(R.id.llyt_vip_campaign_bg_view).setBackgroundResource(R.mipmap.ic_category_bg);
        } else {
            SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_vip_campaign_bg_view), skinPath, "ic_category_bg");
        }
    }
}
