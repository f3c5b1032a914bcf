/*
 * Shows a TV home page of eleven focusable tiles. The first tile opens the classification screen.
 * The other ten are filled from a recommendation list fetched from the URL in Constant.CONFIGBEAN.
 * onViewCreated runs a fixed chain: allocate the three parallel view arrays, fill them from the
 * layout, attach click listeners, then start the request. The HTTP callback stores the parsed
 * ErgeRecmdBean in recmdBean and posts SHOW_RECMD_IMG to mUIHandler, whose handler runs
 * displayImage to pad, flatten and paint the recommendations into mRecommendBeans and the tiles.
 * Clicks read that same mRecommendBeans, so a recommendation tile only records analytics until the
 * list exists.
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

import com.belnomex.bevatv.activity.ClassificationActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.ErgeRecmdBean;
import com.belnomex.bevatv.bean.ErgeRecmdInfoBean;
import com.belnomex.bevatv.bean.RecommendBean;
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

public class ErgeFragment extends BaseFragment {
    private View mView;
    private ProgressBar mProgress;
    private FocusRelativeLayout focusView;
    /**
     * Number of tiles. Index k of imgs, mRfLayouts and mTvNames always refers to the same tile:
     * tile 0 is fixed, and tiles 1..10 are fed by the ten recommendations (2 + 2 + 6).
     */
    private static final int ITEM_COUNT=11;
    public ReflectionRelativeLayout[] mRfLayouts;
    private ImageView[] imgs;
    private TextView[] mTvNames;
    private static final int SHOW_RECMD_IMG=1;
    /**
     * Flattened recommendations where entry k drives tile k+1; null until the first successful
     * response has been displayed.
     */
    private List<RecommendBean> mRecommendBeans;
    private ErgeRecmdBean recmdBean;
    /**
     * Holds only the most recently created badge; each badge belongs to the tile layout it was
     * added to.
     */
    private LabelView mLabelView;

    /**
     * Created without a Looper argument, so messages run on the thread that builds the fragment;
     * the network callback goes through this handler instead of calling displayImage itself.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nowhere to attach a view, so none is created.
        if (container == null) {
            return null;
        }
        // The inflated view is kept in mView and returned again on later calls instead of
        // inflating a new layout; findViewById and displayImage read their views from this same
        // instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_erge, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the arrays must exist before findViewById fills them, setListener indexes
        // mRfLayouts, and the request goes out last so its result finds the views already in
        // place.
        loadViewLayout();
        findViewById();
        setListener();
        getDataFromServer();
    }

    protected void loadViewLayout() {
        imgs=new ImageView[ITEM_COUNT];
        mRfLayouts=new ReflectionRelativeLayout[ITEM_COUNT];
        mTvNames=new TextView[ITEM_COUNT];
    }

    protected void findViewById() {
        mProgress = (ProgressBar) mView.findViewById(R.id.progress_frag_erge_view);
        focusView = (FocusRelativeLayout) mView.findViewById(R.id.focus_rlyt_frag_erge_view);
        imgs[0] = (ImageView) mView.findViewById(R.id.iv_frag_erge_item1);
        imgs[1] = (ImageView) mView.findViewById(R.id.iv_frag_erge_item2);
        imgs[2] = (ImageView) mView.findViewById(R.id.iv_frag_erge_item3);
        imgs[3] = (ImageView) mView.findViewById(R.id.iv_frag_erge_item4);
        imgs[4] = (ImageView) mView.findViewById(R.id.iv_frag_erge_item5);
        imgs[5] = (ImageView) mView.findViewById(R.id.iv_frag_erge_item6);
        imgs[6] = (ImageView) mView.findViewById(R.id.iv_frag_erge_item7);
        imgs[7] = (ImageView) mView.findViewById(R.id.iv_frag_erge_item8);
        imgs[8] = (ImageView) mView.findViewById(R.id.iv_frag_erge_item9);
        imgs[9] = (ImageView) mView.findViewById(R.id.iv_frag_erge_item10);
        imgs[10] = (ImageView) mView.findViewById(R.id.iv_frag_erge_item11);
        mRfLayouts[0] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_erge_item1);
        mRfLayouts[1] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_erge_item2);
        mRfLayouts[2] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_erge_item3);
        mRfLayouts[3] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_erge_item4);
        mRfLayouts[4] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_erge_item5);
        mRfLayouts[5] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_erge_item6);
        mRfLayouts[6] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_erge_item7);
        mRfLayouts[7] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_erge_item8);
        mRfLayouts[8] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_erge_item9);
        mRfLayouts[9] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_erge_item10);
        mRfLayouts[10] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_erge_item11);

        mTvNames[0] = (TextView) mView.findViewById(R.id.tv_frag_erge_item1);
        mTvNames[1] = (TextView) mView.findViewById(R.id.tv_frag_erge_item2);
        mTvNames[2] = (TextView) mView.findViewById(R.id.tv_frag_erge_item3);
        mTvNames[3] = (TextView) mView.findViewById(R.id.tv_frag_erge_item4);
        mTvNames[4] = (TextView) mView.findViewById(R.id.tv_frag_erge_item5);
        mTvNames[5] = (TextView) mView.findViewById(R.id.tv_frag_erge_item6);
        mTvNames[6] = (TextView) mView.findViewById(R.id.tv_frag_erge_item7);
        mTvNames[7] = (TextView) mView.findViewById(R.id.tv_frag_erge_item8);
        mTvNames[8] = (TextView) mView.findViewById(R.id.tv_frag_erge_item9);
        mTvNames[9] = (TextView) mView.findViewById(R.id.tv_frag_erge_item10);
        mTvNames[10] = (TextView) mView.findViewById(R.id.tv_frag_erge_item11);
        // Sets up the focus border on the FocusRelativeLayout, passing mView's parent and the
        // first tile's image; this needs imgs[0] to be found first.
        BorderHelper.initFlyBorder(focusView, (ViewGroup) mView.getParent(),imgs[0]);
    }

    private void displayImage(){

        // Pads each group with getNullList entries up to the number of tiles it feeds, so the
        // fixed subList calls below never run past the end. For example, bvert_pm with one item
        // gets getNullList(1) appended and reaches size 2, while bhoriz_pr with eight items is
        // left alone and only its first six are used.
        if(recmdBean!=null){
            mRecommendBeans=new ArrayList<>();
            if(recmdBean.getBhoriz_pl().getData()==null){
                recmdBean.getBhoriz_pl().setData(getNullList(2));
            }else if(recmdBean.getBhoriz_pl().getData().size()<2){
                recmdBean.getBhoriz_pl().getData().addAll(getNullList(2-recmdBean.getBhoriz_pl().getData().size()));
            }
            if(recmdBean.getBvert_pm().getData()==null){
                recmdBean.getBvert_pm().setData(getNullList(2));
            }else if(recmdBean.getBvert_pm().getData().size()<2){
                recmdBean.getBvert_pm().getData().addAll(getNullList(2-recmdBean.getBvert_pm().getData().size()));
            }
            if(recmdBean.getBhoriz_pr().getData()==null){
                recmdBean.getBhoriz_pr().setData(getNullList(6));
            }else if(recmdBean.getBhoriz_pr().getData().size()<6){
                recmdBean.getBhoriz_pr().getData().addAll(getNullList(6-recmdBean.getBhoriz_pr().getData().size()));
            }

                // This order fixes the tile mapping: bhoriz_pl fills tiles 1-2, bvert_pm tiles 3-4
                // and bhoriz_pr tiles 5-10.
                mRecommendBeans.addAll(recmdBean.getBhoriz_pl().getData().subList(0,2));
                mRecommendBeans.addAll(recmdBean.getBvert_pm().getData().subList(0,2));
                mRecommendBeans.addAll(recmdBean.getBhoriz_pr().getData().subList(0,6));

        }
        // Entry i goes to tile i+1 because tile 0 is the classification tile; null entries leave
        // their tile unchanged.
        for(int i=0;i<mRecommendBeans.size();i++){
            if(mRecommendBeans.get(i)!=null){
                ImgLoaderUtils.setRoundBg(mRecommendBeans.get(i).getImg(), imgs[i+1]);
                // The badge is a dm_82px square pinned to the tile's right edge.
                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dm_82px),getResources().getDimensionPixelOffset(R.dimen.dm_82px));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // paid values 1 and 2 get a fixed image badge, 3 picks its badge from the host of
                // the item's url, and any other value adds no badge.
                switch (mRecommendBeans.get(i).getPaid()){
                    case 1://限时
                        mLabelView=new LabelView(getActivity());
                        mLabelView.setLayoutParams(params);
                        mLabelView.setBackgroundResource(R.mipmap.label_lim_free);
                        mRfLayouts[i+1].addView(mLabelView);
                        break;
                    case 2://vip
                        mLabelView=new LabelView(getActivity());
                        mLabelView.setLayoutParams(params);
                        mLabelView.setBackgroundResource(R.mipmap.label_vip);
                        mRfLayouts[i+1].addView(mLabelView);
                        break;
                    case 3://收费
                        Uri uri=Uri.parse(mRecommendBeans.get(i).getUrl());
                        mLabelView=new LabelView(getActivity());
                        mLabelView.setLayoutParams(params);
                        // For a url whose host is album, the badge shows the fee divided by 100:
                        // fee 1990 gives 19.9 and the text ¥19.9. A host other than video or album
                        // still gets a badge added, with no background set.
                        if("video".equals(uri.getHost())){
                            mLabelView.setBackgroundResource(R.mipmap.label_pay_erge);
                        }else if("album".equals(uri.getHost())){
                            mLabelView.setBackgroundResource(R.mipmap.label_pay);
                            mLabelView.setText("¥"+mRecommendBeans.get(i).getFee()/100.0);
                            mLabelView.setTextColor(Color.WHITE);
                            mLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_24px));
                            mLabelView.setGravity(Gravity.TOP|Gravity.RIGHT);
                        }
                        mRfLayouts[i+1].addView(mLabelView);

                        break;
                }
            }
        }

    }

    protected void setListener() {
        // position is copied into a final local so each listener keeps its own tile index.
        for(int i=0;i<ITEM_COUNT;i++){
            final int position=i;
            mRfLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                            // Tile 0 always opens ClassificationActivity with type 1 and does not
                            // depend on server data.
                            if(position==0){
                                Intent mIntent = new Intent(getActivity(), ClassificationActivity.class);
                                mIntent.putExtra("type", 1);
                                startActivity(mIntent);
                            }else{
                                // A tile at position maps to mRecommendBeans[position-1]; before
                                // data arrives, or when the entry is padding, the click only
                                // records analytics.
                                if(mRecommendBeans!=null&&mRecommendBeans.get(position-1)!=null) {
                                    Logger.i(TAG,"url==="+mRecommendBeans.get(position-1));
                                    Constant.ISUPDATEDIALOGSHOW=false;
                                    UrlSchemeUtils.parseUrl(mRecommendBeans.get(position - 1), getActivity());
                                }
                            }
                    // Sent on every click, including ignored ones; CLICK_EVENT_IDS is indexed by
                    // tile, so it needs at least ITEM_COUNT entries.
                    AnalyticManager.onEvent(getActivity(), EventConstants.ErgeFrag.EventIds.CLICK_EVENT_IDS[position]);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void getDataFromServer() {
        // Without a loaded config or a network connection no request is made and the progress bar
        // is left as it is, so every tile except tile 0 keeps its layout defaults.
        if(Constant.CONFIGBEAN!=null&&NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            BeanParser<ErgeRecmdInfoBean> parser = new BeanParser<>(ErgeRecmdInfoBean.class);
            HttpAsyncUtils.get(Constant.CONFIGBEAN.getLt_erge_recmd(), new HttpCallback(parser) {
                @Override
                public void onStart() {
                    mProgress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd(Object bean) {
                    mProgress.setVisibility(View.GONE);
                    ErgeRecmdInfoBean infoBean = (ErgeRecmdInfoBean) bean;
                    if (infoBean != null) {
                        // Only errorCode 0 with non-null data is displayed. A non-zero code or
                        // missing data is reported as a failure under lt_erge_recmd, and a null
                        // bean (nothing parsed) is reported as a network error.
                        if (infoBean.getErrorCode() == 0 && infoBean.getData()!=null) {
                            recmdBean=infoBean.getData();
                            // displayImage runs from mUIHandler, which also drops the message if
                            // the fragment is no longer added.
                            mUIHandler.sendEmptyMessage(SHOW_RECMD_IMG);
                        } else {
                            NetUtil.analyticNetFail("lt_erge_recmd");
                        }
                    } else {
                        NetUtil.analyticNetError("lt_erge_recmd");
                    }
                }
            });
        }
    }

}
