/*
 * Shows the detail screen for one album, whose id arrives as the "aid" intent extra, and lets the
 * user play, buy or collect it while keeping its purchase state on screen. Loading runs through
 * mUIHandler: getDataFromServer posts GET_DATA, requestData picks a page, getData fetches it, and
 * the first page posts SHOW_VIEW to fill the views. The paid code in mAlbumBean decides both the
 * labels set by handlePhurchase and what the purchase button does. Payment goes through the
 * PurchaseManager singleton, whose callbacks are set here, and a successful payment stores a
 * one-year paid record locally and posts REFRESH_VIEW. mAlbumBean, mVideoBeans and payinfoBean are
 * shared by the click handlers, the network callback and the pay callbacks.
 */
package com.belnomex.bevatv.activity;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.PayAlbumHZListAdapter;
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
import com.belnomex.bevatv.widget.FocusedHorizontalListView;
import com.evvator.tv.erge.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * initWidgets uses the views and mOptions assigned in findViewById, so it has to run after it.
 */
public class PayAlbumDetailActivity extends BaseScreenFragmentActivity {

    /**
     * Album to show, read from the "aid" extra; it is -1 when the extra is absent and is passed
     * unchanged into the detail URL.
     */
    private int albumId;
    private FocusedHorizontalListView mBottomRecyclerGV;
    private TextView mAlbumName, mAlbumValid, mAlbumDes, mPurchaseTV, mCollectTV;
    private RelativeLayout mBgRlyt;
    private LinearLayout mPurchaseLlyt, mCollectLlyt;
    private SyncDBOptions mOptions;
    private AlbumBean mAlbumBean;
    private PayAlbumHZListAdapter mAdapter;
    /**
     * Message codes for mUIHandler: GET_DATA starts loading, SHOW_VIEW fills the screen after the
     * first page, and REFRESH_VIEW redraws the purchase state after a payment.
     */
    private static final int GET_DATA = 1;
    private static final int SHOW_VIEW = 2;
    private static final int REFRESH_VIEW = 3;
    /**
     * Mirrors whether the album is in the local collection; handleCollect sets it and each click
     * on the collect button flips it, so it decides whether the next click adds or removes.
     */
    private boolean isCollect;
    /**
     * Video count reported by the server, refreshed by every page; requestData compares it with
     * mVideoBeans.size() to decide whether another page exists.
     */
    private int total;
    /**
     * All videos loaded so far, in page order; null until the first page arrives; the play, buy
     * and list-click handlers pass it to VideoClickManger.
     */
    private ArrayList<VideoBean> mVideoBeans;
    /**
     * Created once in setContentLayout and filled by setPayInfo just before a pay method is
     * chosen; the executePay callback reads this same object, so it must be filled before payment
     * starts.
     */
    private PayinfoBean payinfoBean;

    /**
     * Sets the layout, registers the activity in the application queue, reads the album id and
     * binds the channel pay service; onDestroy undoes the queue entry and the TCL binding.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_album_pay_detail);
        BaseApplication.addToActivityQueque(this);
        mBgRlyt = (RelativeLayout) findViewById(R.id.rlyt_pay_album_detail_bg_view);
        payinfoBean = new PayinfoBean();
        albumId = mIntent.getIntExtra("aid", -1);
        initDomyDevice();
        bindTclService(baseChannel);
    }

    @Override
    public void findViewById() {
        mBottomRecyclerGV = (FocusedHorizontalListView) findViewById(R.id.hzscroll_list_pay_album_view);
        mAlbumName = (TextView) findViewById(R.id.tv_pay_album_name_view);
        mAlbumValid = (TextView) findViewById(R.id.tv_pay_album_volid_time_view);
        mAlbumDes = (TextView) findViewById(R.id.tv_pay_album_description_view);
        mPurchaseLlyt = (LinearLayout) findViewById(R.id.llyt_pay_album_purchase_view);
        mCollectLlyt = (LinearLayout) findViewById(R.id.llyt_pay_album_collect_view);
        mPurchaseTV = (TextView) findViewById(R.id.tv_pay_album_purchase_view);
        mCollectTV = (TextView) findViewById(R.id.tv_pay_album_collect_view);
        mOptions = SyncDBOptions.newInstansce();
    }

    @Override
    public void initWidgets() {
        mAdapter = new PayAlbumHZListAdapter(this, mImgLoader);
        mBottomRecyclerGV.setAdapter(mAdapter);
        mBottomRecyclerGV.setFocusResId(R.drawable.ic_focus_border1);
        mBottomRecyclerGV.setFocusShadowResId(R.drawable.ic_focus_border1);
        mBottomRecyclerGV.setItemScaleValue(1.1f, 1.1f);
        mBottomRecyclerGV.setFocusViewId(R.id.rlyt_detail_item_view);
        // Initial focus goes to the purchase button rather than the video list.
        mPurchaseLlyt.requestFocus();
        setFocusListener();
        setOnClickListener();
        // Loading starts last, after the adapter and listeners exist, because the response path
        // calls mAdapter and posts to mUIHandler.
        getDataFromServer();
    }

    /**
     * Wires the purchase, collect and list clicks, and installs this screen's result callbacks on
     * the shared PurchaseManager.
     */
    private void setOnClickListener() {
        mPurchaseLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the first page has loaded do nothing, since mAlbumBean is still
                // null.
                if(mAlbumBean!=null) {
                    // Paid codes match handlePhurchase: 0 (free) and 1 (limited-time free) play at
                    // once; 2 plays only for a user whose VIP flag is "Y" and otherwise opens the
                    // user center; 3 needs a login and then either plays or buys. Any other value
                    // does nothing.
                    switch (mAlbumBean.getPaid()) {
                        case 0://免费专辑，点击播放
                        case 1://限时免费，点击播放
                            VideoClickManger.getInstance(PayAlbumDetailActivity.this).videoClick(0, mVideoBeans, mAlbumBean);
                            AnalyticUtils.onDetailPlay(PayAlbumDetailActivity.this, mAlbumBean.getTitle());
                            break;
                        case 2://VIP免费专辑
                            //Vip用户，点击播放
                            if (Constant.userInfoDataBean != null && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                                VideoClickManger.getInstance(PayAlbumDetailActivity.this).videoClick(0, mVideoBeans, mAlbumBean);
                                AnalyticUtils.onDetailPlay(PayAlbumDetailActivity.this, mAlbumBean.getTitle());
                            } else {
                                openActivity(UserCenterActivity.class);
                                AnalyticUtils.onDetailBuy(PayAlbumDetailActivity.this, mAlbumBean.getTitle());
                            }
                            break;
                        case 3://付费专辑
                            // With no logged-in user, a login prompt appears; confirming opens the
                            // user center and cancelling just closes the prompt.
                            if (Constant.userInfoDataBean == null) {
                                LoginDlgManager.showLoginDlg(PayAlbumDetailActivity.this, LoginDlgManager.LOGIN_TO_BUY_ALBUM, new LoginDlgManager.LoginListener() {

                                    @Override
                                    public void onConfirmClick() {
                                        openActivity(UserCenterActivity.class);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                    }
                                });
                            } else {
                                // If the album is already bought, every video is marked paid
                                // before playback starts at index 0, so the player treats the
                                // whole list as unlocked.
                                if (AlbumUtils.isPaid(mAlbumBean)) {
                                    for(int i=0;i<mVideoBeans.size();i++){
                                        mVideoBeans.get(i).setIsPayed(true);
                                    }
                                    VideoClickManger.getInstance(PayAlbumDetailActivity.this).videoClick(0, mVideoBeans, mAlbumBean);
                                } else {
                                    // payinfoBean has to be filled before choicePayMethod because
                                    // the executePay callback below reads it.
                                    setPayInfo();
                                    AnalyticManager.onEvent(PayAlbumDetailActivity.this, "TV3_purchase_album_click");
                                    PurchaseManager.getInstance().choicePayMethod(PayAlbumDetailActivity.this, payinfoBean);
                                }
                            }
                            break;
                    }
                }
            }
        });

        mCollectLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlbumBean == null) {
                    return;
                }
                // The local row and the server-side collection are changed together with type 2,
                // then the label and isCollect are flipped so the next click does the opposite.
                if (isCollect) {
                    mOptions.deleteOneAlbum(mAlbumBean, 2);
                    mOptions.uploadCollect(String.valueOf(mAlbumBean.getId()), 2, "del");
                    PromptManager.showBottomMessage(PayAlbumDetailActivity.this, getResources().getString(R.string.remove_collect));
                    mCollectTV.setText(getResources().getString(R.string.collect));
                    isCollect = false;

                    AnalyticManager.onEvent(PayAlbumDetailActivity.this, "TV3_album_collect_click");

                } else {
                    mOptions.inserOneAlbum(mAlbumBean, 2);
                    mOptions.uploadCollect(String.valueOf(mAlbumBean.getId()), 2, "add");
                    PromptManager.showBottomMessage(PayAlbumDetailActivity.this, getResources().getString(R.string.collect_success));
                    mCollectTV.setText(getResources().getString(R.string.add_collect));
                    isCollect = true;

                    AnalyticManager.onEvent(PayAlbumDetailActivity.this, "TV3_album_collect_cancel_click");
                }
            }
        });

        // Plays from the clicked position within the whole loaded list.
        mBottomRecyclerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoClickManger.getInstance(PayAlbumDetailActivity.this).videoClick(position, mVideoBeans, mAlbumBean);
            }
        });

        PurchaseManager.getInstance().setPayCallBack(new PurchaseManager.ExePayCallBack() {
            @Override
            public void executePay(OrderBean Data) {
                // Routes the order to the pay method for this build's channel; a channel that
                // matches none of these branches does nothing with the order.
                String umengHannel=ChannelUtils.getUmengChannel();
                if ("DAMAI".equals(umengHannel)) {
                    executeDomyPay(Data, payinfoBean);
                } else if ("COOCAA".equals(umengHannel)) {
                    executeCoocaaPay(Data, payinfoBean);
                } else if(ChannelUtils.isZNDSPayChannel(umengHannel)){
                    executeZndsPay(Data, payinfoBean);
                } else if("SHAFA".equals(umengHannel)||"SHAFATCL".equals(umengHannel)){
                    executeShafaPay(Data, payinfoBean);
                }else if("HUANWANG".equals(umengHannel)){
                    executeHuanPay(Data, payinfoBean);
                }else if ("FENGXING".equals(umengHannel)) {
                    executeFengXingPay(Data, payinfoBean);
                }else if("TCL".equals(umengHannel)) {
                    executeTclPay(Data, payinfoBean);
                }else if(ChannelUtils.isNewTVChannel(umengHannel)) {
                    executeNEWTVPay(Data, payinfoBean);
                }
            }
        });

        PurchaseManager.getInstance().setPaySucCallBack(new PurchaseManager.PaySucCallBack() {
            @Override
            public void showPaySuccess(OrderBean data) {
                // The analytic code records the outcome: 1 is success here, 2 is failure and 3 is
                // cancel below.
                analyticAlbumForChannel(1);
                refreshPaySuccess(data);
            }
        });

        PurchaseManager.getInstance().setPayFailCallBack(new PurchaseManager.PayFailCallBack() {
            @Override
            public void showPayFail() {
                PromptManager.showBottomMessage(PayAlbumDetailActivity.this, getString(R.string.pay_fail_prompt));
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
     * 焦点改变listener
     */
    private void setFocusListener() {
        mBottomRecyclerGV.setFocusMode(0);
        // Restyles the list so that only the selected item has the focus colour, the larger text
        // size and the focus background.
        mBottomRecyclerGV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Every visible child is reset to the unfocused style first, so the previous
                // selection loses its highlight.
                int curPosition = 0;
                for (int i = 0; i < mBottomRecyclerGV.getChildCount(); i++) {
                    if (mBottomRecyclerGV.getChildAt(i) != null && mBottomRecyclerGV.getChildAt(i).getVisibility() == View.VISIBLE) {
                        TextView mTextView = (TextView) mBottomRecyclerGV.getChildAt(i).findViewById(R.id.tv_album_detail_item_name_view);
                        mTextView.setTextColor(getResources().getColor(R.color.video_name_text_normal_color));
                        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.dm_text_28px));
                        mTextView.setBackgroundResource(R.mipmap.ic_text_unfocus_bg);
                    }
                }
                // Converts the adapter position to a child index: with position 7 and first
                // visible position 5, child 2 is highlighted. A negative result means the item is
                // not among the children, so nothing is highlighted.
                curPosition = position - mBottomRecyclerGV.getFirstVisiblePosition();
                if (curPosition >= 0) {
                    if (mBottomRecyclerGV.getChildAt(curPosition) != null) {
                        TextView mTextView = (TextView) mBottomRecyclerGV.getChildAt(curPosition).findViewById(R.id.tv_album_detail_item_name_view);
                        mTextView.setTextColor(getResources().getColor(R.color.video_name_text_focus_color));
                        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.dm_text_32px));
                        mTextView.setBackgroundResource(R.mipmap.ic_text_focus_bg);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mBottomRecyclerGV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.i(TAG, "mBottomRecyclerGV.setOnFocusChange===" + hasFocus);
                // When focus leaves the list, all visible items return to the unfocused style so
                // no highlight stays behind.
                if(!hasFocus){
                    for (int i = 0; i < mBottomRecyclerGV.getChildCount(); i++) {
                        if(mBottomRecyclerGV.getChildAt(i)!=null && mBottomRecyclerGV.getChildAt(i).getVisibility()==View.VISIBLE){
                            TextView mTextView = (TextView) mBottomRecyclerGV.getChildAt(i).findViewById(R.id.tv_album_detail_item_name_view);
                            mTextView.setTextColor(getResources().getColor(R.color.video_name_text_normal_color));
                            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dm_text_28px));
                            mTextView.setBackgroundResource(R.mipmap.ic_text_unfocus_bg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on REFRESH_VIEW after a payment: it updates the labels and, if the album now counts as
     * paid, marks every video paid and hands the list to the adapter again so it redraws.
     */
    private void refreshView(){
        handlePhurchase();
        if (AlbumUtils.isPaid(mAlbumBean)) {
            for(int i=0;i<mVideoBeans.size();i++){
                mVideoBeans.get(i).setIsPayed(true);
            }
            mAdapter.setVideoList(mVideoBeans);
        }
    }

    /**
     * Created on the main thread, so the load, show and refresh steps run there one at a time;
     * onDestroy removes pending messages so none reach a destroyed screen.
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
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Chooses the next page: with nothing loaded it asks for page 1; with 128 videos loaded and a
     * total of 200 it asks for page 128/64+1 = 3; once the size reaches total it requests nothing.
     */
    private void requestData(){
        if(mVideoBeans!=null && mVideoBeans.size()>0){
            Logger.i(TAG,"mVideoBeans != null  total==="+total+"=====mVideoBeans.size()=="+mVideoBeans.size());
            if(mVideoBeans.size()<total) {
                getData(mVideoBeans.size() / 64 + 1);
            }
        } else {
            Logger.i(TAG,"mVideoBeans == null");
            getData(1);
        }
    }

    /**
     * Fetches one page of the album detail. Page 1 replaces mVideoBeans and posts SHOW_VIEW; later
     * pages append their videos and update the adapter directly. Every page replaces mAlbumBean
     * and total.
     */
    private void getData(final int page){
        String url = Constant.getAlbumsDetailUrl(albumId,page);
        Logger.i(TAG,"url=="+url);
        BeanParser<AlbumInfoBean> parser = new BeanParser<>(AlbumInfoBean.class);
        HttpAsyncUtils.get(url, new HttpCallback(parser) {
            // The progress dialog stays up while the request runs and is closed in onEnd.
            public void onStart() {
                PromptManager.showProgressDialog(PayAlbumDetailActivity.this);
            }

            public void onEnd(Object bean) {
                PromptManager.closeProgressDialog();
                // A null bean only logs a network error; a bean with a non-zero error code or no
                // data shows the error view and logs a failure.
                AlbumInfoBean infoBean = (AlbumInfoBean) bean;
                if (infoBean != null) {
                    if (infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                        mAlbumBean = infoBean.getData();
                        if(mAlbumBean!=null){
                            total = mAlbumBean.getTotal();
                        }
                        // Appending on pages after the first relies on mVideoBeans already holding
                        // page 1.
                        if(page>1){
                            mVideoBeans.addAll(AlbumUtils.getVideos(mAlbumBean));
                            mAdapter.setVideoList(mVideoBeans);
                        }else{
                            mVideoBeans = AlbumUtils.getVideos(mAlbumBean);
                            mUIHandler.sendEmptyMessage(SHOW_VIEW);
                        }
                    } else {
                        PromptManager.closeProgressDialog();
                        showError();
                        NetUtil.analyticNetFail("lt_album");
                    }
                } else {
                    NetUtil.analyticNetError("lt_album");
                }
            }
        });
    }

    /**
     * Checks the network first; when it is down, only a bottom message appears and no request is
     * made.
     */
    @Override
    public void getDataFromServer() {
        //判断网络是否可用
        if (!NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            PromptManager.showBottomMessage(this, "你的网络不可用,请检查后重试");
        } else {
            mUIHandler.sendEmptyMessage(GET_DATA);
        }
    }

    /**
     * Fills the background, title, description and list from the first page, then sets the
     * purchase and collect labels; it does nothing while mAlbumBean is null.
     */
    private void showView() {
        if (mAlbumBean != null) {
            //设置背景图
            ImgLoaderUtils.setBackground(mAlbumBean.getCover_1080(), mBgRlyt);
            mAlbumName.setText(mAlbumBean.getTitle());
            mAlbumDes.setText(mAlbumBean.getDesc());
            mAdapter.setVideoList(mVideoBeans);
            handlePhurchase();
            handleCollect();
        }
    }

    /**
     * Sets the validity badge and the purchase text from the paid code; it reads mAlbumBean
     * without a null check, so callers run it only after data has loaded.
     */
    private void handlePhurchase() {
        mAlbumValid.setBackgroundResource(R.drawable.bg_topic_valid_time_shape);
        switch (mAlbumBean.getPaid()) {  //专辑属性
            case 0://0免费专辑
                mPurchaseTV.setText(getResources().getString(R.string.album_detail_has_phurased_name));
                mAlbumValid.setText("免费专辑");
                break;
            case 1://1限时免费专辑
                mPurchaseTV.setText(getResources().getString(R.string.album_detail_has_phurased_name));
                mAlbumValid.setText("限时免费");
                break;
            case 2://2VIP免费专辑
                if (Constant.userInfoDataBean != null && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {//Vip用户
                    mPurchaseTV.setText(getResources().getString(R.string.album_detail_has_phurased_name));
                } else {
                    mPurchaseTV.setText(getResources().getString(R.string.album_detail_has_phurased_vip_name));
                }
                mAlbumValid.setText("VIP免费");
                break;
            // For code 3, a bought album shows its end date and marks all videos paid. Otherwise
            // the fee is shown in yuan, so a fee of 1990 shows "¥19.9" and "¥19.9元/年".
            case 3://3付费专辑有效期
                if (AlbumUtils.isPaid(mAlbumBean)) {//该用户已经购买过该专辑
                    mPurchaseTV.setText(getResources().getString(R.string.album_detail_has_phurased_name));
                    mAlbumValid.setText("有效期至：" + AlbumUtils.getEnd_time(mAlbumBean));
                    for(int i=0;i<mVideoBeans.size();i++){
                        mVideoBeans.get(i).setIsPayed(true);
                    }
                } else {//未购买
                    mPurchaseTV.setText("¥" + mAlbumBean.getFee() / 100D);
                    mAlbumValid.setText("¥" + mAlbumBean.getFee() / 100D + "元/年");
                }
                break;
        }
    }

    /**
     * Reads the collect state from the local database; when the album is collected, it also
     * updates the stored row from the freshly loaded album.
     */
    private void handleCollect() {
        if (mOptions.isAlbumCollect(mAlbumBean)) {//查看本地数据库是否有被收藏该专辑,已收藏
            isCollect = true;
            mCollectTV.setText(getResources().getString(R.string.add_collect));
            mOptions.updateOneAlbum(mAlbumBean, 2);
        } else {//未收藏
            isCollect = false;
            mCollectTV.setText(getResources().getString(R.string.collect));
        }
    }

    /**
     * Copies the album's name, id, fee and cover and the user's uid into payinfoBean; it is only
     * called from the code-3 branch after the null check on userInfoDataBean, which the uid read
     * relies on.
     */
    private void setPayInfo() {
        payinfoBean.setProName(mAlbumBean.getTitle());
        payinfoBean.setId(mAlbumBean.getId());
        payinfoBean.setUid(Constant.userInfoDataBean.getUid());
        payinfoBean.setFee(mAlbumBean.getFee());
        payinfoBean.setPay_type(1);
        payinfoBean.setProd_type(101);
        payinfoBean.setValidTime("一年");
        payinfoBean.setProd_imgurl(mAlbumBean.getCover());
    }

    /**
     * 支付成功后，记录已购专辑（有效期一年）并刷新界面
     */
    private void refreshPaySuccess(OrderBean orderBean) {
        PaidAlbumBean paidAlbumBean = new PaidAlbumBean();
        paidAlbumBean.setAlbumId(mAlbumBean.getId());
        paidAlbumBean.setTitle(mAlbumBean.getTitle());
        Calendar calendar = Calendar.getInstance();
        // The end date is today plus one year, formatted as yyyy-MM-dd in the default locale.
        calendar.add(Calendar.YEAR, 1);
        Logger.i(TAG, "executePay UPDATE_VIEW" + calendar.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String time = format.format(calendar.getTime());
        Logger.i(TAG, "executePay UPDATE_VIEW time" + time);
        paidAlbumBean.setEnd_time_fmt(time);
        // The paid record is stored before REFRESH_VIEW is posted, so the refresh runs after the
        // record is saved.
        SyncDBOptions.newInstansce().addPaidAlbum(paidAlbumBean);
        mUIHandler.sendEmptyMessage(REFRESH_VIEW);
        // Reports the order with result code 1 after the local update.
        PurchaseManager.getInstance().reportResult(1, orderBean);
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed first, so no handler step runs against views that are being
        // torn down.
        mUIHandler.removeCallbacksAndMessages(null);
        unbindTclService(baseChannel);
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String path = SetSkinUtils.getSkinPath(this);
        // The "defaultSkin" path uses the bundled background; any other path loads the same-named
        // image from that skin.
        if ("defaultSkin".equals(path)) {
            mBgRlyt.setBackgroundResource(R.mipmap.ic_album_detail_bg);
        } else {
            SetSkinUtils.setSkinBackground(mBgRlyt, path, "ic_album_detail_bg");
        }
        // Once loaded, the album cover replaces the skin background, so coming back to the screen
        // keeps the cover.
        if (mAlbumBean != null && mAlbumBean.getCover_1080() != null) {
            ImgLoaderUtils.setBackground(mAlbumBean.getCover_1080(), mBgRlyt);
        }
    }
}
