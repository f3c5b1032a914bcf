/*
 * Shows a seven-tile recommendation panel: the first tile always opens the paid album screen, and
 * the other six are filled from one server response. After the view is created, the fragment sets
 * up the tile arrays, binds the views, attaches click listeners and sends a GET for the
 * recommendation config. On success, the response is stored in recmdBean and a message to
 * mUIHandler triggers displayImage. displayImage pads and trims the two response lists into six
 * entries, then loads their images and adds price or access badges. The click listeners read the
 * same mRecommendBeans list, so a tile only navigates once that list has been built.
 */
package com.belnomex.bevatv.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevatv.activity.PayAlbumActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.RecommendBean;
import com.belnomex.bevatv.bean.TqRecmdBean;
import com.belnomex.bevatv.bean.TqRecmdInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.EventConstants;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.ImgLoaderUtils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.UrlSchemeUtils;
import com.belnomex.bevatv.view.BorderHelper;
import com.belnomex.bevatv.view.FocusRelativeLayout;
import com.belnomex.bevatv.view.LabelView;
import com.belnomex.bevatv.view.ReflectionRelativeLayout;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘气分类模块
 */
public class TaoQiFragment extends BaseFragment {
    /**
     * Tile count: slot 0 is the fixed paid album entry, and slots 1 to 6 show recommended entries,
     * first two from the vertical list, then four from the horizontal list.
     */
    private static final int ITEM_COUNT = 7;
    /**
     * Kept across view recreation, so onCreateView inflates the layout only once per fragment
     * instance and returns the same view afterwards.
     */
    private View mView;
    public ReflectionRelativeLayout[] mRfLayouts;
    private ImageView[] imgs;
    private TextView[] mTvNames;
    private ProgressBar mProgress;
    private FocusRelativeLayout focusView;
    private TqRecmdBean recmdBean;
    /**
     * Built by displayImage, where entry k belongs to tile k+1, so click handling reads it with
     * position-1. It stays null until a successful response has been drawn.
     */
    private List<RecommendBean> mRecommendBeans;
    private LabelView mLabelView;
    private static final int SHOW_RECMD_IMG = 1;

    /**
     * The server callback posts SHOW_RECMD_IMG here instead of drawing directly, so displayImage
     * runs from this handler's message queue.
     */
    private Handler mUIHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SHOW_RECMD_IMG:
                    // an answer that comes after the fragment has left its activity draws nothing
                    if (isAdded()) {
                        displayImage();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a container there is nothing to attach to, so no view is created and the later
        // setup steps are not reached through this path.
        if (container == null) {
            return null;
        }
        if(mView == null) {
            mView = inflater.inflate(R.layout.fragment_taoqi, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the arrays must exist before findViewById fills them, and setListener
        // indexes into mRfLayouts, so all three run before the request is sent.
        loadViewLayout();
        findViewById();
        setListener();
        getDataFromServer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void loadViewLayout() {
        imgs = new ImageView[ITEM_COUNT];
        mRfLayouts = new ReflectionRelativeLayout[ITEM_COUNT];
        mTvNames = new TextView[ITEM_COUNT];
    }

    protected void findViewById() {
        mProgress = (ProgressBar) mView.findViewById(R.id.progress_frag_taoqi_view);
        focusView = (FocusRelativeLayout) mView.findViewById(R.id.focus_rlyt_frag_taoqi_view);

        mRfLayouts[0] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_taoqi_item1);
        mRfLayouts[1] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_taoqi_item2);
        mRfLayouts[2] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_taoqi_item3);
        mRfLayouts[3] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_taoqi_item4);
        mRfLayouts[4] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_taoqi_item5);
        mRfLayouts[5] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_taoqi_item6);
        mRfLayouts[6] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_taoqi_item7);
        imgs[0] = (ImageView) mView.findViewById(R.id.iv_frag_taoqi_item1);
        imgs[1] = (ImageView) mView.findViewById(R.id.iv_frag_taoqi_item2);
        imgs[2] = (ImageView) mView.findViewById(R.id.iv_frag_taoqi_item3);
        imgs[3] = (ImageView) mView.findViewById(R.id.iv_frag_taoqi_item4);
        imgs[4] = (ImageView) mView.findViewById(R.id.iv_frag_taoqi_item5);
        imgs[5] = (ImageView) mView.findViewById(R.id.iv_frag_taoqi_item6);
        imgs[6] = (ImageView) mView.findViewById(R.id.iv_frag_taoqi_item7);
        // Name views are looked up only for tiles 1 to 6, so mTvNames[0] stays null.
        mTvNames[1] = (TextView) mView.findViewById(R.id.tv_frag_taoqi_item2);
        mTvNames[2] = (TextView) mView.findViewById(R.id.tv_frag_taoqi_item3);
        mTvNames[3] = (TextView) mView.findViewById(R.id.tv_frag_taoqi_item4);
        mTvNames[4] = (TextView) mView.findViewById(R.id.tv_frag_taoqi_item5);
        mTvNames[5] = (TextView) mView.findViewById(R.id.tv_frag_taoqi_item6);
        mTvNames[6] = (TextView) mView.findViewById(R.id.tv_frag_taoqi_item7);
        // The moving focus border is set up against the fragment view's parent and starts on the
        // first tile's image.
        BorderHelper.initFlyBorder(focusView, (ViewGroup) mView.getParent(), imgs[0]);
    }

    /**
     * Precondition: entries are placed into imgs and mRfLayouts by index plus one, so the list
     * built here must hold no more than six entries.
     */
    private void displayImage() {
        if (recmdBean != null){
            mRecommendBeans = new ArrayList<>();
            // Pads the vertical list to at least two entries with getNullList, so subList(0,2)
            // below stays in range; for example, a list of one gets one padding entry and becomes
            // size 2.
            if (recmdBean.getBvert_pl().getData() == null){
                recmdBean.getBvert_pl().setData(getNullList(2));
            }else if (recmdBean.getBvert_pl().getData().size() < 2){
                recmdBean.getBvert_pl().getData().addAll(getNullList(2 - recmdBean.getBvert_pl().getData().size()));
            }

            // Same rule for the horizontal list with four: three items gain one padding entry,
            // while a list of six is cut to its first four by subList.
            if (recmdBean.getBhoriz_pr().getData() == null){
                recmdBean.getBhoriz_pr().setData(getNullList(4));
            }else if (recmdBean.getBhoriz_pr().getData().size() < 4){
                Logger.i(TAG,"1====="+recmdBean.getBhoriz_pr().getData().size());
                recmdBean.getBhoriz_pr().getData().addAll(getNullList(4 - recmdBean.getBhoriz_pr().getData().size()));
                Logger.i(TAG,"2====="+recmdBean.getBhoriz_pr().getData().size());
            }
            mRecommendBeans.addAll(recmdBean.getBvert_pl().getData().subList(0,2));
            mRecommendBeans.addAll(recmdBean.getBhoriz_pr().getData().subList(0,4));
        }

        // Null entries are skipped, so their tile keeps whatever image the layout gives it and
        // gets no badge.
        for(int i = 0; i < mRecommendBeans.size(); i++){
            Logger.i(TAG,"mRecommendBeans.size()===="+mRecommendBeans.size());
            if(mRecommendBeans.get(i) != null){
                // The offset of one leaves tile 0 for the fixed paid album entry; entry 0 fills
                // tile 1 and entry 5 fills tile 6.
                ImgLoaderUtils.setRoundBg(mRecommendBeans.get(i).getImg(), imgs[i+1]);
                // The badge is an 82px square pinned to the tile's right edge.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dm_82px), getResources().getDimensionPixelOffset(R.dimen.dm_82px));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // The paid flag picks the badge: 0 adds none, 1 the limited-free badge, 2 the VIP
                // badge and 3 a paid badge; any other value adds nothing.
                switch (mRecommendBeans.get(i).getPaid()){
                    case 0://免费
                        break;
                    case 1://限免
                        mLabelView = new LabelView(getActivity());
                        mLabelView.setLayoutParams(params);
                        mLabelView.setBackgroundResource(R.mipmap.label_lim_free);
                        mRfLayouts[i+1].addView(mLabelView);
                        break;
                    case 2://vip
                        mLabelView = new LabelView(getActivity());
                        mLabelView.setLayoutParams(params);
                        mLabelView.setBackgroundResource(R.mipmap.label_vip);
                        mRfLayouts[i + 1].addView(mLabelView);
                        break;
                    case 3://付费
                        // For paid entries the URL host decides the badge: "video" gets a plain
                        // pay badge and "album" gets a price badge. Any other host still adds a
                        // label, but with no background set.
                        Uri uri = Uri.parse(mRecommendBeans.get(i).getUrl());
                        mLabelView = new LabelView(getActivity());
                        mLabelView.setLayoutParams(params);
                        if ("video".equals(uri.getHost())){
                            mLabelView.setBackgroundResource(R.mipmap.label_pay_erge);
                        }else if("album".equals(uri.getHost())){
                            mLabelView.setBackgroundResource(R.mipmap.label_pay);
                            // The fee is divided by 100.0 for display, so 1990 shows as "¥19.9"
                            // and 2000 as "¥20.0".
                            mLabelView.setText("¥"+mRecommendBeans.get(i).getFee()/100.0);
                            mLabelView.setTextColor(Color.WHITE);
                            mLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_24px));
                            mLabelView.setGravity(Gravity.RIGHT | Gravity.TOP);
                        }
                        mRfLayouts[i + 1].addView(mLabelView);
                        break;
                }

            }
        }
    }

    /**
     * Each of the seven tiles gets its own listener, which captures its index as position.
     */
    protected void setListener() {
        for(int i = 0; i < ITEM_COUNT; i++){
            final int position = i;
            mRfLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tile 0 has no data entry and always opens PayAlbumActivity, even before any
                    // response arrives.
                    if(position == 0){
                        Intent mIntent = new Intent(getActivity(), PayAlbumActivity.class);
                        startActivity(mIntent);
                    }else {
                            // Until the first response is drawn, mRecommendBeans is null and tiles
                            // 1 to 6 do nothing, but the analytics event for the tile is still
                            // sent.
                            if (mRecommendBeans != null && mRecommendBeans.get(position-1) != null){
                                Constant.ISUPDATEDIALOGSHOW = false;
                                UrlSchemeUtils.parseUrl(mRecommendBeans.get(position-1), getActivity());
                            }
                    }
                    //埋点
                    AnalyticManager.onEvent(getActivity(), EventConstants.TaoQiFrag.EventIds.CLICK_EVENT_IDS[position]);
                }
            });
        }
    }

    @Override
    public void getDataFromServer() {
        // Without a loaded config or network, the request is skipped with no message, the progress
        // bar never shows and the tiles keep their layout defaults.
        if(Constant.CONFIGBEAN == null || !NetUtil.isNetworkAvailable(BaseApplication.getInstance())){
            return;
        }
        BeanParser<TqRecmdInfoBean> parser = new BeanParser<>(TqRecmdInfoBean.class);
        HttpAsyncUtils.get(Constant.CONFIGBEAN.getLt_tq_recmd(), new HttpCallback(parser) {
            @Override
            public void onStart() {
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Object result) {
                mProgress.setVisibility(View.GONE);
                TqRecmdInfoBean bean = (TqRecmdInfoBean) result;

                if (bean != null) {
                    // Only errorCode 0 with non-null data counts as success. A parsed error is
                    // reported as a failure, and a null result is reported as a network error.
                    if (bean.getErrorCode() == 0 && bean.getData() != null) {
                        recmdBean = bean.getData();
                        // Drawing is left to mUIHandler, whose isAdded check drops the result if
                        // the fragment has left its activity.
                        mUIHandler.sendEmptyMessage(SHOW_RECMD_IMG);
                    } else {
                        NetUtil.analyticNetFail("lt_tq_recmd");
                    }
                } else {
                    NetUtil.analyticNetError("lt_tq_recmd");
                }
            }
        });
    }
}
