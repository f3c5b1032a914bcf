/*
 * Shows one album's detail screen: its cover, title, description, label, price, purchase and
 * collect buttons, and a grid of its videos. Video data arrives from the server one page at a
 * time, starting with getDataFromServer, which posts GET_DATA to mUIHandler; the handler calls
 * requestData, which calls getData, and the HTTP callback either posts SHOW_VIEW for the first
 * page or appends later pages to the adapter. Purchases go through the shared PurchaseManager,
 * whose success callback records the album as paid locally and posts REFRESH_VIEW. mAlbumBean,
 * mVideoBeans, total and isLoading are shared by the handler, the key listener and the network
 * callback, so they must stay consistent across pages.
 */
package com.belnomex.bevatv.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.DetailsGridViewAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.AlbumInfoBean;
import com.belnomex.bevatv.bean.OrderBean;
import com.belnomex.bevatv.bean.PaidAlbumBean;
import com.belnomex.bevatv.bean.PayinfoBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.db.SyncDBOptions;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.LoginDlgManager;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.ui.PurchaseManager;
import com.belnomex.bevatv.ui.VideoClickManger;
import com.belnomex.bevatv.utils.AlbumUtils;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.AnalyticUtils;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.ImgLoaderUtils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.view.FocusGridView;
import com.belnomex.bevatv.view.LabelView;
import com.evvator.tv.erge.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 专辑详情页
 */
public class AlbumDetailsActivity extends BaseScreenFragmentActivity {
    private ImageView mAlbumIcon;//专辑图标
    private TextView mAlbumTitle;//标题
    private FocusGridView mAlbumGv;
    private LinearLayout mPurchaseLlyt;//购买按钮
    private LinearLayout mCollectLlyt;//收藏按钮
    private TextView mDescription;// 描述
    private TextView mPurchaseTV;//订购按钮
    private TextView mCollectTV;//收藏文案
    private TextView mPriceTV;//价格
    private ProgressBar mProgress;//加载进度
    /**
     * Taken from each response's getTotal; requestData stops paging once mVideoBeans holds this
     * many items.
     */
    private int total;//专辑详情页视频总数量
    /**
     * Replaced by page 1 and appended to by later pages; its size also decides which page to
     * request next.
     */
    private ArrayList<VideoBean> mVideoBeans = new ArrayList<>();
    private LabelView mImgLabel;//标签
    private int albumId;//专辑id
    private DetailsGridViewAdapter adapter;//三列专辑adapter
    private LinearLayout mPriceLlyt;//价格标签背景图--叠加部分
    /**
     * Overwritten by every successful page response, so it always reflects the latest page
     * fetched.
     */
    private AlbumBean mAlbumBean;
    /**
     * Mirrors whether the album is stored as collected; the collect button's click toggles it
     * after updating the database.
     */
    private boolean isCollect;
    /**
     * True from the moment a request starts until its onEnd runs, so the key listener does not
     * fire a second page request while one is pending.
     */
    private boolean isLoading;
    /**
     * One instance reused for every purchase attempt; setPayInfo refills it before each payment
     * and the executePay callback reads it.
     */
    private PayinfoBean payinfoBean;
    /**
     * Reused for every VIP-purchase analytics event; each click overwrites the single album_title
     * entry.
     */
    private HashMap<String, String> vipPurchase = new HashMap<>();
    private static final int GET_DATA = 1;
    private static final int SHOW_VIEW = 2;
    private static final int REFRESH_VIEW = 3;
    private SyncDBOptions mOptions;

    /**
     * Runs the three UI steps as queued messages on the thread that created it, so network
     * callbacks and lifecycle methods trigger them by posting rather than by calling them inline.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA:
                    requestData();
                    break;
                case SHOW_VIEW:
                    showView();
                    break;
                case REFRESH_VIEW:
                    refreshView();
                default:
                    break;
            }
        }
    };

    /**
     * 购买成功后，刷新界面
     */
    private void refreshView() {
        // The label and purchase text are redrawn first, because the album's paid state may have
        // changed since the screen was built.
        showAlbumLabel();
        handlePhurchase();
        // Every loaded video is flagged as paid only when the album is paid, and the adapter gets
        // the list again so the grid redraws with the new flags.
        if (AlbumUtils.isPaid(mAlbumBean)){
            for (int i=0;i<mVideoBeans.size();i++){
                mVideoBeans.get(i).setIsPayed(true);
            }
            adapter.setVideoList(mVideoBeans);
        }
    }

    /**
     * 分页请求视频数据
     */
    private void requestData() {
        // An empty list means nothing has loaded yet, so page 1 is requested; otherwise the next
        // page is requested only while fewer than total videos are held.
        if (mVideoBeans != null && mVideoBeans.size() > 0) {
            Logger.i(TAG, "mVideoBeans != null  total===" + total + "=====mVideoBeans.size()==" + mVideoBeans.size());
            if (mVideoBeans.size() < total) {
                // The next page number assumes 64 videos per page: with 64 loaded, 64/64+1
                // requests page 2; with 128 loaded, page 3.
                getData(mVideoBeans.size() / 64 + 1);
            }
        } else {
            Logger.i(TAG, "mVideoBeans == null");
            getData(1);
        }
    }


    /**
     * 设置界面视频数据显示
     */
    private void showView() {
        // Nothing is drawn until a response has set mAlbumBean.
        if (mAlbumBean != null) {
            ImgLoaderUtils.setRoundBg(mAlbumBean.getCover(), mAlbumIcon);
            mAlbumTitle.setText(mAlbumBean.getTitle());
            mDescription.setText(mAlbumBean.getDesc());
            showAlbumLabel();
            handlePhurchase();
            handleCollect();
            // Building the grid comes last, after the header views are filled.
            showBottomView();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        String skinPath = SetSkinUtils.getSkinPath(this);
        // The default skin uses the bundled background; any other skin path loads the image named
        // ic_album_detail_bg from that skin.
        if ("defaultSkin".equals(skinPath)) {
            findViewById(R.id.llyt_album_detail_view).setBackgroundResource(R.mipmap.ic_album_detail_bg);
        } else {
            SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_album_detail_view), skinPath, "ic_album_detail_bg");
        }
    }

    /**
     * 设置支付信息
     */
    private void setPayInfo(){
        // Copies the album's title, id, fee and cover into the payment request, plus the current
        // user's uid; it is only reached after the click handler checks that userInfoDataBean is
        // not null.
        payinfoBean.setProName(mAlbumBean.getTitle());
        payinfoBean.setId(mAlbumBean.getId());
        payinfoBean.setUid(Constant.userInfoDataBean.getUid());
        payinfoBean.setFee(mAlbumBean.getFee());
        payinfoBean.setPay_type(1);
        payinfoBean.setProd_type(101);
        payinfoBean.setProd_imgurl(mAlbumBean.getCover());

    }

    /**
     * 显示相应的标签
     */
    private void showAlbumLabel(){
        // Picks the corner label from the album's paid code; codes without a case leave the label
        // as it is.
        switch (mAlbumBean.getPaid()){
            case 1:
                mImgLabel.setBackgroundResource(R.mipmap.label_lim_free);
                break;
            case 2:
                mImgLabel.setBackgroundResource(R.mipmap.label_vip);
                break;
            case 3:
                if (AlbumUtils.isPaid(mAlbumBean)){
                    mImgLabel.setBackgroundResource(R.mipmap.label_payed);
                }else {
                    mImgLabel.setBackgroundResource(R.mipmap.label_pay);
                    // The fee is divided by 100.0 before display, so a fee of 1990 shows as ¥19.9
                    // and 1000 as ¥10.0.
                    mImgLabel.setText("¥"+mAlbumBean.getFee()/100.0);
                    mImgLabel.setGravity(Gravity.RIGHT | Gravity.TOP);
                }
            default:
                break;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent for this activity posts REFRESH_VIEW so the label, button text and video
        // flags are redrawn with the current paid state.
        super.onNewIntent(intent);
        Logger.i(TAG,"onNewIntent");
        mUIHandler.sendEmptyMessage(REFRESH_VIEW);
    }


    @Override
    protected void onRestart() {
        Logger.i(TAG,"onRestart");
        // Coming back to this screen, for example from the user center or a payment page,
        // refreshes the purchase text, but only once album data has loaded.
        if (mAlbumBean != null) {
            handlePhurchase();
        }
        super.onRestart();
    }

    /**
     * 设置购买按钮文案和价格标签
     */
    private void handlePhurchase() {
        // Sets the purchase button text and the price badge from the album's paid code; mAlbumBean
        // must already be non-null.
        switch (mAlbumBean.getPaid()) {
            case 0:
                // 0 免费
                mPurchaseTV.setText(getResources().getString(R.string.album_detail_has_phurased_name));
                mPriceLlyt.setBackgroundResource(R.mipmap.ic_album_price);
                mPriceTV.setText(getResources().getString(R.string.album_detail_free_always_name));
                break;
            case 1:
                //1 限免
                mPurchaseTV.setText(getResources().getString(R.string.album_detail_has_phurased_name));
                mPriceLlyt.setBackgroundResource(R.mipmap.ic_album_price);
                mPriceTV.setText(getResources().getString(R.string.album_detail_free_limit_name));
                break;
            case 2:
                //2 vip会员
                if (Constant.userInfoDataBean != null && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                    mPurchaseTV.setText(getResources().getString(R.string.album_detail_has_phurased_name));
                } else {
                    mPurchaseTV.setText(getResources().getString(R.string.album_detail_has_phurased_vip_name));
                }
                mPriceLlyt.setBackgroundResource(R.mipmap.ic_album_price);
                mPriceTV.setText(getResources().getString(R.string.album_detail_free_vip_name));
                break;
            case 3:
                // 3 收费
                if (AlbumUtils.isPaid(mAlbumBean)) {
                    mPurchaseTV.setText(getResources().getString(R.string.album_detail_has_phurased_name));
                    mPriceLlyt.setBackgroundResource(R.mipmap.ic_album_price_lang);
                    mPriceTV.setText("有效期至："+AlbumUtils.getEnd_time(mAlbumBean));
                    for (int i = 0; i < mVideoBeans.size(); i++) {
                        mVideoBeans.get(i).setIsPayed(true);
                    }
                } else {
                    mPurchaseTV.setText(getResources().getString(R.string.album_detail_phurase_name));
                    mPriceLlyt.setBackgroundResource(R.mipmap.ic_album_price);
                    mPriceTV.setText("¥" + mAlbumBean.getFee() / 100.0 + "/年");
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new adapter is made each time this runs and handed the current video list; later pages
     * reuse this adapter through setVideoList.
     */
    private void showBottomView() {
        Logger.i(TAG, "showBottomView");
        adapter = new DetailsGridViewAdapter(this, mImgLoader);
        mAlbumGv.setAdapter(adapter);
        adapter.setVideoList(mVideoBeans);
    }

    // 处理收藏
    private void handleCollect() {
        // When the album is already in the local collection, the button shows its collected text
        // and the stored album record is updated with type 2.
        if (mOptions.isAlbumCollect(mAlbumBean)) {
            isCollect = true;
            mCollectTV.setText(getResources().getString(R.string.add_collect));
            mOptions.updateOneAlbum(mAlbumBean, 2);
        } else {
            isCollect = false;
            mCollectTV.setText(getResources().getString(R.string.collect));
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_album_detail);
        BaseApplication.addToActivityQueque(this);
        // The payment request object is created here so it exists before any purchase click;
        // albumId defaults to -1 when the intent has no aid extra.
        payinfoBean = new PayinfoBean();
        albumId = mIntent.getIntExtra("aid", -1);
        initDomyDevice();
    }

    @Override
    public void findViewById() {
        mAlbumIcon = (ImageView) findViewById(R.id.iv_album_icon_view);
        mAlbumTitle = (TextView) findViewById(R.id.tv_album_name_view);
        mDescription = (TextView) findViewById(R.id.tv_album_description_view);
        mPurchaseLlyt = (LinearLayout) findViewById(R.id.llyt_album_purchase_view);
        mCollectLlyt = (LinearLayout) findViewById(R.id.llyt_album_collect_view);
        mAlbumGv = (FocusGridView) findViewById(R.id.gv_album_details_view);
        mPurchaseTV = (TextView) findViewById(R.id.tv_purchase_name_view);
        mCollectTV = (TextView) findViewById(R.id.tv_collect_name_view);
        mPriceTV = (TextView) findViewById(R.id.tv_album_price_view);
        mProgress = (ProgressBar) findViewById(R.id.progress_album_detail_view);
        mImgLabel = (LabelView) findViewById(R.id.iv_album_label_view);
        mPriceLlyt = (LinearLayout) findViewById(R.id.llyt_album_price_label);
    }

    @Override
    public void initWidgets() {
        // GET_DATA is queued rather than run inline, so mOptions, assigned on the next line, is in
        // place before a response reaches handleCollect.
        getDataFromServer();
        mOptions = SyncDBOptions.newInstansce();
        mAlbumGv.setFocusHighlightDrawable(R.drawable.ic_focus_border);
        mPurchaseLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAlbumBean != null) {
                    // What a purchase-button click does depends on the paid code: codes 0 and 1
                    // play from the first video, code 2 plays only for a VIP user, and code 3
                    // needs a logged-in user and then either plays or starts payment.
                    switch (mAlbumBean.getPaid()) {
                        //免费
                        case 0:
                            VideoClickManger.getInstance(AlbumDetailsActivity.this).videoClick(0, mVideoBeans, mAlbumBean);
                            AnalyticUtils.onDetailPlay(AlbumDetailsActivity.this,mAlbumBean.getTitle());
                            break;
                        //限免
                        case 1:
                            VideoClickManger.getInstance(AlbumDetailsActivity.this).videoClick(0, mVideoBeans, mAlbumBean);
                            AnalyticUtils.onDetailPlay(AlbumDetailsActivity.this,mAlbumBean.getTitle());
                            break;
                        case 2:
                            //vip
                            if (Constant.userInfoDataBean != null && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                                VideoClickManger.getInstance(AlbumDetailsActivity.this).videoClick(0, mVideoBeans, mAlbumBean);
                                AnalyticUtils.onDetailPlay(AlbumDetailsActivity.this,mAlbumBean.getTitle());
                            } else {
                                //跳转到 会员中心
                                openActivity(UserCenterActivity.class);
                                vipPurchase.put("album_title",mAlbumBean.getTitle());
                                AnalyticManager.onEvent(AlbumDetailsActivity.this,"TV3_purchase_vip_click_in_album_detail_page",vipPurchase);
                                AnalyticUtils.onDetailBuy(AlbumDetailsActivity.this,mAlbumBean.getTitle());
                            }
                            break;
                        case 3:
                            // With no logged-in user, a login dialog is shown; confirming opens
                            // the user center, and cancelling does nothing.
                            if (Constant.userInfoDataBean == null) {
                                LoginDlgManager.showLoginDlg(AlbumDetailsActivity.this, LoginDlgManager.LOGIN_TO_BUY_ALBUM, new LoginDlgManager.LoginListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        openActivity(UserCenterActivity.class);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });

                            } else {
                                // 收费
                                if (AlbumUtils.isPaid(mAlbumBean)) {
                                    // 已付费,播放
                                    for (int i = 0; i < mVideoBeans.size(); i++) {
                                        // Every video is flagged as paid before playback, so the
                                        // player receives a list that is fully unlocked.
                                        mVideoBeans.get(i).setIsPayed(true);
                                    }
                                    VideoClickManger.getInstance(AlbumDetailsActivity.this).videoClick(0, mVideoBeans, mAlbumBean);
                                } else {
                                    //未付费
                                    setPayInfo();
                                    AnalyticManager.onEvent(AlbumDetailsActivity.this, "TV3_purchase_album_click");
                                    PurchaseManager.getInstance().choicePayMethod(AlbumDetailsActivity.this, payinfoBean);
                                }
                            }
                            break;
                    }
                }
            }
        });

        mCollectLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAlbumBean == null) {
                    return;
                }
                // When the album is collected, the click removes it locally and reports "del" to
                // the server; otherwise it inserts it and reports "add". Both branches then flip
                // the button text and isCollect.
                if (isCollect) {
                    AnalyticManager.onEvent(AlbumDetailsActivity.this, "TV3_album_collect_click");
                    mOptions.deleteOneAlbum(mAlbumBean, 2);
                    mOptions.uploadCollect(String.valueOf(mAlbumBean.getId()), 2, "del");
                    PromptManager.showBottomMessage(
                            AlbumDetailsActivity.this,
                            getResources().getString(
                                    R.string.remove_collect));
                    mCollectTV.setText(getResources().getString(R.string.collect));
                    isCollect = false;
                } else {
                    AnalyticManager.onEvent(AlbumDetailsActivity.this, "TV3_album_collect_cancel_click");
                    mOptions.inserOneAlbum(mAlbumBean, 2);
                    mOptions.uploadCollect(String.valueOf(mAlbumBean.getId()), 2, "add");
                    PromptManager.showBottomMessage(
                            AlbumDetailsActivity.this,
                            getResources().getString(
                                    R.string.collect_success));
                    mCollectTV.setText(getResources().getString(R.string.add_collect));
                    isCollect = true;
                }
            }
        });
        mAlbumGv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                Logger.i(TAG, "mAlbumGv.setOnKeyListener");
                // Pressing down within five items of the end of the loaded list fetches the next
                // page: with 64 items, selecting position 59 gives 59+5 ≥ 64 and calls requestData
                // unless a request is already pending.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    Logger.i(TAG, "KeyEvent.KEYCODE_DPAD_DOWN");
                    int position = mAlbumGv.getSelectedItemPosition();
                    Logger.i(TAG, "position====" + position);
                    if ((position + 5) >= mVideoBeans.size() && !isLoading) {
                        requestData();
                    }

                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    Logger.i(TAG, "KeyEvent.KEYCODE_DPAD_RIGHT");
                    int positon = mAlbumGv.getSelectedItemPosition();
                    Logger.i(TAG, "positon======" + positon);
                    // Pressing right on the last item returns true, which consumes the key so
                    // focus stays in the grid.
                    if (positon == mAlbumGv.getCount() - 1) {
                        return true;
                    }
                }
                return false;
            }
        });

        // The channel string picks which channel-specific payment method runs, each given the
        // order and the payment request that setPayInfo filled; a channel that matches no branch
        // does nothing.
        PurchaseManager.getInstance().setPayCallBack(new PurchaseManager.ExePayCallBack() {
            @Override
            public void executePay(OrderBean orderBean_) {
                String channel = ChannelUtils.getUmengChannel();
                if ("DAMAI".equals(channel)) {
                    executeDomyPay(orderBean_, payinfoBean);
                } else if ("COOCAA".equals(channel) || "COOCAAYZ".equals(channel)) {
                    executeCoocaaPay(orderBean_, payinfoBean);
                }else if(ChannelUtils.isZNDSPayChannel(channel)){
                    executeZndsPay(orderBean_, payinfoBean);
                } else if ("SHAFA".equals(channel) || "SHAFATCL".equals(channel)) {
                    executeShafaPay(orderBean_, payinfoBean);
                }else if ("HUANWANG".equals(channel)){
                    executeHuanPay(orderBean_,payinfoBean);
                }else if ("FENGXING".equals(channel)){
                    executeFengXingPay(orderBean_,payinfoBean);
                }else if("TCL".equals(channel)) {
                    executeTclPay(orderBean_, payinfoBean);
                }else if (ChannelUtils.isNewTVChannel(channel)){
                    executeNEWTVPay(orderBean_,payinfoBean);
                }
            }
        });

        PurchaseManager.getInstance().setPaySucCallBack(new PurchaseManager.PaySucCallBack() {
            @Override
            public void showPaySuccess(OrderBean mOrderBean) {
                // The number passed to analyticAlbumForChannel is 1 on success, 2 on failure and 3
                // on cancel.
                analyticAlbumForChannel(1);
                refreshPaySuccess(mOrderBean);
            }
        });
        PurchaseManager.getInstance().setPayFailCallBack(new PurchaseManager.PayFailCallBack() {
            @Override
            public void showPayFail() {
                PromptManager.showBottomMessage(
                        AlbumDetailsActivity.this,
                        getString(R.string.pay_fail_prompt));
                analyticAlbumForChannel(2);
            }
        });

        PurchaseManager.getInstance().setPayCancelCallBack(new PurchaseManager.PayCancelCallBack() {
            @Override
            public void showPayCancel() {
                analyticAlbumForChannel(3);
            }
        });
    }

    /**
     * After a successful payment, a paid-album record is stored with an end date one year from
     * today, formatted yyyy-MM-dd; a payment made on 2024-03-15 stores 2024-03-15 plus one year,
     * that is 2025-03-15. REFRESH_VIEW is then posted and the result is reported as 1 with the
     * order.
     */
    private void refreshPaySuccess(OrderBean mOrderBean){
        PaidAlbumBean paidBean = new PaidAlbumBean();
        paidBean.setAlbumId(mAlbumBean.getId());
        paidBean.setTitle(mAlbumBean.getTitle());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, 1);
        Logger.i(TAG, "executePay UPDATE_VIEW" + calendar.getTime());
        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
        Logger.i(TAG, "executePay UPDATE_VIEW time" + time);
        paidBean.setEnd_time_fmt(time);
        SyncDBOptions.newInstansce().addPaidAlbum(paidBean);
        mUIHandler.sendEmptyMessage(REFRESH_VIEW);
        PurchaseManager.getInstance().reportResult(1,mOrderBean);
    }

    @Override
    public void getDataFromServer() {
        // When there is no network, only a prompt is shown and no request is queued.
        if (!NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            PromptManager.showBottomMessage(this, "你的网络不可用");
        } else {
            mUIHandler.sendEmptyMessage(GET_DATA);
        }
    }

    /**
     * Fetches one page of album details; page 1 replaces the video list and builds the screen,
     * while later pages append to the list and update the existing adapter.
     */
    private void getData(final int page) {
        Logger.i(TAG, "page===" + page);
        String url = Constant.getAlbumsDetailUrl(albumId, page);
        Logger.i(TAG, "url==" + url);
        // Set before the request goes out and cleared in onEnd whatever the outcome, so a failed
        // page does not block later paging.
        isLoading = true;
        BeanParser<AlbumInfoBean> parser = new BeanParser<AlbumInfoBean>(AlbumInfoBean.class);
        HttpAsyncUtils.get(url, new HttpCallback(parser) {

            @Override
            public void onStart() {
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Object bean) {
                mProgress.setVisibility(View.GONE);
                isLoading = false;
                AlbumInfoBean infoBean = (AlbumInfoBean) bean;
                // A null bean is counted as a network error; a non-zero error code or missing data
                // shows the error view and counts as a network failure.
                if (infoBean != null) {
                    if (infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                        mAlbumBean = infoBean.getData();
                        if (mAlbumBean != null) {
                            total = mAlbumBean.getTotal();
                        }
                        // A page above 1 is requested only after page 1 has loaded, and page 1's
                        // SHOW_VIEW creates the adapter that this branch updates.
                        if (page > 1) {
                            mVideoBeans.addAll(AlbumUtils.getVideos(mAlbumBean));
                            adapter.setVideoList(mVideoBeans);
                        } else {
                            mVideoBeans = AlbumUtils.getVideos(mAlbumBean);
                            // The first page's drawing is posted to the handler instead of being
                            // called directly.
                            mUIHandler.sendEmptyMessage(SHOW_VIEW);
                        }

                    } else {
                        showError();
                        NetUtil.analyticNetFail("lt_album");
                    }
                } else {
                    NetUtil.analyticNetError("lt_album");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dropping all pending messages stops a queued GET_DATA, SHOW_VIEW or REFRESH_VIEW from
        // touching views after the activity is destroyed.
        mUIHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

}
