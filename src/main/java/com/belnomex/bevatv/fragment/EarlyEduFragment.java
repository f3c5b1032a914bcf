/*
 * Shows an early-education home tab of eleven clickable tiles, filled from a server recommendation
 * feed. Once the view exists, onViewCreated sizes the view arrays, binds the tiles, attaches click
 * handlers and requests the feed. A good reply is stored in recmdBean and passed through
 * mUIHandler to displayImage, which puts images and badges on tiles 1 to 10. Tile 0 opens the
 * classification screen, while a click on any other tile reads mRecommendBeans at its index minus
 * one. The three view arrays, mRecommendBeans and recmdBean are the state these steps share.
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
import com.belnomex.bevatv.bean.EduRecmdBean;
import com.belnomex.bevatv.bean.EduRecmdInfoBean;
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

public class EarlyEduFragment extends BaseFragment {

    /**
     * Inflated once and then kept, so a later onCreateView returns the same tree, with its bound
     * tiles and any badges already added.
     */
    private View mView;

    private FocusRelativeLayout focusView;

    private ProgressBar mProgress;

    /** 视频集合 */
    private List<RecommendBean> mRecommendBeans;

    /**
     * Index 0 is the fixed classification tile; indices 1 to 10 show entries 0 to 9 of
     * mRecommendBeans.
     */
    public ReflectionRelativeLayout[] mRfLayouts;
    private ImageView[] imgs;
    private TextView[] mTvNames;
    private LabelView mLabelView;
    private static final int SHOW_RECMD_IMG = 1;
    private EduRecmdBean recmdBean ;
    /**
     * Must match the eleven tile ids bound in findViewById; setListener also uses 0 to 10 as
     * indices into the click event id array.
     */
    private static final int ITEM_COUNT = 11;
    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * creates the fragment, whichever thread sends them.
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
        View view;
        // With no container there is nothing to attach to, so no view is returned and mView is
        // left as it was.
        if (null == container) {
            view = null;
        } else {
            if (mView == null) {
                mView = inflater.inflate(R.layout.fragment_early_edu, container, false);
            }
            view = mView;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the arrays must exist before findViewById fills them, and setListener
        // reads mRfLayouts, so both run before the request whose reply is drawn into those views.
        loadViewLayout();
        findViewById();
        setListener();
        getDataFromServer();
    }

    protected void loadViewLayout() {
        imgs = new ImageView[ITEM_COUNT];
        mRfLayouts = new ReflectionRelativeLayout[ITEM_COUNT];
        mTvNames = new TextView[ITEM_COUNT];
    }

    protected void findViewById() {

        mProgress = (ProgressBar) mView.findViewById(R.id.progress_frag_edu_view);
        focusView = (FocusRelativeLayout) mView.findViewById(R.id.focus_rlyt_frag_edu_view);

        mRfLayouts[0] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_edu_item1);
        mRfLayouts[1] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_edu_item2);
        mRfLayouts[2] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_edu_item3);
        mRfLayouts[3] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_edu_item4);
        mRfLayouts[4] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_edu_item5);
        mRfLayouts[5] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_edu_item6);
        mRfLayouts[6] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_edu_item7);
        mRfLayouts[7] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_edu_item8);
        mRfLayouts[8] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_edu_item9);
        mRfLayouts[9] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_edu_item10);
        mRfLayouts[10] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_edu_item11);

        imgs[0] = (ImageView) mView.findViewById(R.id.iv_frag_edu_item1);
        imgs[1] = (ImageView) mView.findViewById(R.id.iv_frag_edu_item2);
        imgs[2] = (ImageView) mView.findViewById(R.id.iv_frag_edu_item3);
        imgs[3] = (ImageView) mView.findViewById(R.id.iv_frag_edu_item4);
        imgs[4] = (ImageView) mView.findViewById(R.id.iv_frag_edu_item5);
        imgs[5] = (ImageView) mView.findViewById(R.id.iv_frag_edu_item6);
        imgs[6] = (ImageView) mView.findViewById(R.id.iv_frag_edu_item7);
        imgs[7] = (ImageView) mView.findViewById(R.id.iv_frag_edu_item8);
        imgs[8] = (ImageView) mView.findViewById(R.id.iv_frag_edu_item9);
        imgs[9] = (ImageView) mView.findViewById(R.id.iv_frag_edu_item10);
        imgs[10] = (ImageView) mView.findViewById(R.id.iv_frag_edu_item11);

        mTvNames[0] = (TextView) mView.findViewById(R.id.tv_frag_edu_item1);
        mTvNames[1] = (TextView) mView.findViewById(R.id.tv_frag_edu_item2);
        mTvNames[2] = (TextView) mView.findViewById(R.id.tv_frag_edu_item3);
        mTvNames[3] = (TextView) mView.findViewById(R.id.tv_frag_edu_item4);
        mTvNames[4] = (TextView) mView.findViewById(R.id.tv_frag_edu_item5);
        mTvNames[5] = (TextView) mView.findViewById(R.id.tv_frag_edu_item6);
        mTvNames[6] = (TextView) mView.findViewById(R.id.tv_frag_edu_item7);
        mTvNames[7] = (TextView) mView.findViewById(R.id.tv_frag_edu_item8);
        mTvNames[8] = (TextView) mView.findViewById(R.id.tv_frag_edu_item9);
        mTvNames[9] = (TextView) mView.findViewById(R.id.tv_frag_edu_item10);
        mTvNames[10] = (TextView) mView.findViewById(R.id.tv_frag_edu_item11);
        BorderHelper.initFlyBorder(focusView, (ViewGroup) mView.getParent(), imgs[0]);
    }

    /**
     * Flattens the three server slots into ten entries: two from bhoriz_pl, two from bvert_pm and
     * six from bhoriz_pr, in that order. Each slot's list is first padded with getNullList up to
     * its required size so the subList calls stay in range, and longer lists are cut. For example,
     * a bvert_pm list with one item gets one padding entry, and those two fill tiles 3 and 4.
     */
    private void displayImage() {

        if (recmdBean != null) {

            // A new list replaces the old one on each call, so the click handlers read only the
            // latest reply.
            mRecommendBeans = new ArrayList<>();
            if (recmdBean.getBhoriz_pl().getData() == null) {
                recmdBean.getBhoriz_pl().setData(getNullList(2));
            } else if (recmdBean.getBhoriz_pl().getData().size() < 2) {
                recmdBean.getBhoriz_pl().getData().addAll(getNullList(2 - recmdBean.getBhoriz_pl().getData().size()));
            }
            if (recmdBean.getBvert_pm().getData() == null) {
                recmdBean.getBvert_pm().setData(getNullList(2));
            } else if (recmdBean.getBvert_pm().getData().size() < 2) {
                recmdBean.getBvert_pm().getData().addAll(getNullList(2 - recmdBean.getBvert_pm().getData().size()));
            }
            if (recmdBean.getBhoriz_pr().getData() == null) {
                recmdBean.getBhoriz_pr().setData(getNullList(6));
            } else if (recmdBean.getBhoriz_pr().getData().size() < 6) {
                recmdBean.getBhoriz_pr().getData().addAll(getNullList(6 - recmdBean.getBhoriz_pr().getData().size()));
            }

            mRecommendBeans.addAll(recmdBean.getBhoriz_pl().getData().subList(0, 2));
            mRecommendBeans.addAll(recmdBean.getBvert_pm().getData().subList(0, 2));
            mRecommendBeans.addAll(recmdBean.getBhoriz_pr().getData().subList(0, 6));

        }

        // Each entry i draws on tile i + 1, because tile 0 is not fed by the server.
        for (int i = 0; i < mRecommendBeans.size(); i++) {
            Logger.i(TAG, "mRecommendBeans.size()====" + mRecommendBeans.size());
            if (mRecommendBeans.get(i) != null) {
                ImgLoaderUtils.setRoundBg(mRecommendBeans.get(i).getImg(), imgs[i + 1]);
                // Every badge is an 82px square pinned to the right edge of its tile.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                        (getResources().getDimensionPixelOffset(R.dimen.dm_82px),
                                getResources().getDimensionPixelOffset(R.dimen.dm_82px));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                // paid 1 and 2 add a fixed badge, 3 adds a badge whose look depends on the url
                // host, and any other value adds none.
                switch (mRecommendBeans.get(i).getPaid()) {
                    case 1://限免
                        mLabelView = new LabelView(getActivity());
                        mLabelView.setLayoutParams(params);
                        mLabelView.setBackgroundResource(R.mipmap.label_lim_free);
                        mRfLayouts[i + 1].addView(mLabelView);
                        break;
                    case 2://VIP
                        mLabelView = new LabelView(getActivity());
                        mLabelView.setLayoutParams(params);
                        mLabelView.setBackgroundResource(R.mipmap.label_vip);
                        mRfLayouts[i + 1].addView(mLabelView);
                        break;
                    case 3://付费
                        // A host that is neither video nor album still gets a badge added, with no
                        // background or text set.
                        Uri uri = Uri.parse(mRecommendBeans.get(i).getUrl());
                        mLabelView = new LabelView(getActivity());
                        mLabelView.setLayoutParams(params);
                        if ("video".equals(uri.getHost())) {
                            mLabelView.setBackgroundResource(R.mipmap.label_pay_erge);
                        } else if ("album".equals(uri.getHost())) {
                            mLabelView.setBackgroundResource(R.mipmap.label_pay);
                            // The fee is counted in hundredths and divided as a double, so a fee
                            // of 1500 shows as ¥15.0.
                            mLabelView.setText("¥" + (double)mRecommendBeans.get(i).getFee() / 100);
                            mLabelView.setTextColor(Color.WHITE);
                            mLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_24px));
                            mLabelView.setGravity(Gravity.TOP | Gravity.RIGHT);
                        }
                        mRfLayouts[i + 1].addView(mLabelView);
                        break;
                    default:
                        break;
                }
            }
        }

    }


    private void setListener() {

        for (int i = 0; i < ITEM_COUNT; i++) {
            // Copied into a final local so that each anonymous listener keeps its own tile index.
            final int position = i;
            mRfLayouts[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Tile 0 does not depend on the reply and works before any data has arrived.
                    if (position == 0) { //推荐跳到分类
                        Intent mIntent = new Intent(getActivity(), ClassificationActivity.class);
                        mIntent.putExtra("type", 2);
                        startActivity(mIntent);
                    } else {
                        // Tiles 1 to 10 do nothing until a reply has built mRecommendBeans, and
                        // null entries are skipped; the analytics event below still fires in both
                        // cases.
                        if (mRecommendBeans != null && mRecommendBeans.get(position - 1) != null) {
                            // The global flag is cleared before the entry is handed to
                            // UrlSchemeUtils.parseUrl with the current activity.
                            Constant.ISUPDATEDIALOGSHOW = false;
                            UrlSchemeUtils.parseUrl(mRecommendBeans.get(position - 1), getActivity());
                        }
                    }
                    //数据统计
                    AnalyticManager.onEvent(getActivity(), EventConstants.EarlyEduFrag.EventIds.CLICK_EVENT_IDS[position]);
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
        // Runs only when the config bean is loaded and the network is up; otherwise nothing is
        // requested and the tiles stay as the layout drew them.
        if (Constant.CONFIGBEAN != null && NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            BeanParser<EduRecmdInfoBean> parser = new BeanParser<>(EduRecmdInfoBean.class);
            // The request url comes from the lt_zj_recmd field of the loaded config, and the reply
            // is parsed into EduRecmdInfoBean.
            HttpAsyncUtils.get(Constant.CONFIGBEAN.getLt_zj_recmd(), new HttpCallback(parser) {

                @Override
                public void onStart() {
                    // The spinner is shown for the length of the request and hidden again in
                    // onEnd, whatever the outcome.
                    mProgress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd(Object bean) {
                    mProgress.setVisibility(View.GONE);
                    EduRecmdInfoBean infoBean = (EduRecmdInfoBean) bean;
                    // A reply is used only when errorCode is 0 and data is present; a parsed reply
                    // that fails this is reported as a failure, while a null bean is reported as
                    // an error instead.
                    if (infoBean != null) {
                        if (infoBean != null && infoBean.getErrorCode() == 0 && (infoBean.getData() != null)) {
                            recmdBean = infoBean.getData();
                            // Drawing is posted through mUIHandler rather than done here, so it
                            // runs on that handler's thread and only while the fragment is still
                            // added.
                            mUIHandler.sendEmptyMessage(SHOW_RECMD_IMG);
                        } else {
                            //请求接口失败
                            NetUtil.analyticNetFail("lt_zj_recmd");
                        }
                    } else {
                        //请求接口异常
                        NetUtil.analyticNetError("lt_zj_recmd");
                    }
                }

            });
        }
    }


}
