/*
 * Shows a TV page of eleven focusable tiles: the first always opens the category screen, and the
 * other ten are filled from a recommendation request. onViewCreated runs four steps in order: size
 * the arrays, bind the views, attach click listeners, then start the request. When the reply
 * arrives it is stored in recmdBean, and a handler message runs displayImage, which builds
 * mRecommendBeans and draws images and price or VIP labels. The click listeners read that same
 * mRecommendBeans list, so tiles 1 to 10 do nothing until data has been shown.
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
import com.belnomex.bevatv.bean.RecommendBean;
import com.belnomex.bevatv.bean.VipRecmdBean;
import com.belnomex.bevatv.bean.VipRecmdInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.EventConstants;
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

public class VipFragment extends BaseFragment {

    private View mView;
    private List<RecommendBean> mRecommendBeans;
    private FocusRelativeLayout focusView;
    private static final int SHOW_RECMD_IMG = 1;
    public ReflectionRelativeLayout[] mRfLayouts;
    private ImageView[] imgs;
    private TextView[] mTvNames;
    private ProgressBar mProgress;
    private LabelView mLabelView;
    private static final int ITEM_COUNT = 11;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is returned, and Android then skips onViewCreated, so none of
        // the setup below runs.
        if (container == null) {
            return null;
        }
        // The inflated view is kept across view recreation, so later calls return the same tree
        // and the setup steps rerun on it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_vip, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadViewLayout();
        findViewById();
        setListener();
        getDataFromServer();
    }


    /**
     * The arrays must exist before findViewById fills them; each holds ITEM_COUNT slots, one per
     * tile, in tile order.
     */
    protected void loadViewLayout() {
        imgs = new ImageView[ITEM_COUNT];
        mRfLayouts = new ReflectionRelativeLayout[ITEM_COUNT];
        mTvNames = new TextView[ITEM_COUNT];
    }

    protected void findViewById() {
        mProgress = (ProgressBar) mView.findViewById(R.id.progress_frag_vip_view);
        focusView = (FocusRelativeLayout) mView.findViewById(R.id.focus_rlyt_choice_frag_view);
        mRfLayouts[0] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_vip_item1);
        mRfLayouts[1] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_vip_item2);
        mRfLayouts[2] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_vip_item3);
        mRfLayouts[3] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_vip_item4);
        mRfLayouts[4] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_vip_item5);
        mRfLayouts[5] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_vip_item6);
        mRfLayouts[6] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_vip_item7);
        mRfLayouts[7] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_vip_item8);
        mRfLayouts[8] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_vip_item9);
        mRfLayouts[9] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_vip_item10);
        mRfLayouts[10] = (ReflectionRelativeLayout) mView.findViewById(R.id.rlyt_frag_vip_item11);

        imgs[0] = (ImageView) mView.findViewById(R.id.iv_frag_vip_item1);
        imgs[1] = (ImageView) mView.findViewById(R.id.iv_frag_vip_item2);
        imgs[2] = (ImageView) mView.findViewById(R.id.iv_frag_vip_item3);
        imgs[3] = (ImageView) mView.findViewById(R.id.iv_frag_vip_item4);
        imgs[4] = (ImageView) mView.findViewById(R.id.iv_frag_vip_item5);
        imgs[5] = (ImageView) mView.findViewById(R.id.iv_frag_vip_item6);
        imgs[6] = (ImageView) mView.findViewById(R.id.iv_frag_vip_item7);
        imgs[7] = (ImageView) mView.findViewById(R.id.iv_frag_vip_item8);
        imgs[8] = (ImageView) mView.findViewById(R.id.iv_frag_vip_item9);
        imgs[9] = (ImageView) mView.findViewById(R.id.iv_frag_vip_item10);
        imgs[10] = (ImageView) mView.findViewById(R.id.iv_frag_vip_item11);

        mTvNames[0] = (TextView) mView.findViewById(R.id.tv_frag_vip_item1);
        mTvNames[1] = (TextView) mView.findViewById(R.id.tv_frag_vip_item2);
        mTvNames[2] = (TextView) mView.findViewById(R.id.tv_frag_vip_item3);
        mTvNames[3] = (TextView) mView.findViewById(R.id.tv_frag_vip_item4);
        mTvNames[4] = (TextView) mView.findViewById(R.id.tv_frag_vip_item5);
        mTvNames[5] = (TextView) mView.findViewById(R.id.tv_frag_vip_item6);
        mTvNames[6] = (TextView) mView.findViewById(R.id.tv_frag_vip_item7);
        mTvNames[7] = (TextView) mView.findViewById(R.id.tv_frag_vip_item8);
        mTvNames[8] = (TextView) mView.findViewById(R.id.tv_frag_vip_item9);
        mTvNames[9] = (TextView) mView.findViewById(R.id.tv_frag_vip_item10);
        mTvNames[10] = (TextView) mView.findViewById(R.id.tv_frag_vip_item11);

        // The border helper gets the focus layout, the parent of the fragment's root view and the
        // first tile's image.
        BorderHelper.initFlyBorder(focusView, (ViewGroup) mView.getParent(), imgs[0]);
    }

    private void displayImage() {
        if (recmdBean != null) {
            mRecommendBeans = new ArrayList<RecommendBean>();

            // Each server list is padded with getNullList entries up to the count its slice needs.
            // For example, a bhoriz_pr list of 4 gets 2 more, so subList(0, 6) below cannot go out
            // of range. The padding changes the lists inside recmdBean itself.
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

            // The slices fill tiles in a fixed order. List indexes 0–1 come from bhoriz_pl (tiles
            // 1–2), 2–3 from bvert_pm (tiles 3–4), and 4–9 from bhoriz_pr (tiles 5–10). Entries
            // past each count are dropped.
            mRecommendBeans.addAll(recmdBean.getBhoriz_pl().getData().subList(0, 2));
            mRecommendBeans.addAll(recmdBean.getBvert_pm().getData().subList(0, 2));
            mRecommendBeans.addAll(recmdBean.getBhoriz_pr().getData().subList(0, 6));
        }
        for (int i = 0; i < mRecommendBeans.size(); i++) {
            // Padding entries may be null; their tiles get no image and no label.
            if (mRecommendBeans.get(i) != null) {
                // The view index is i + 1 because tile 0 is the fixed category tile and takes no
                // server data.
                ImgLoaderUtils.setRoundBg(mRecommendBeans.get(i).getImg(), imgs[i + 1]);
                // Each label is a square of the dm_82px dimension, pinned to the right edge of its
                // tile.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources()
                        .getDimensionPixelOffset(R.dimen.dm_82px),
                        getResources().getDimensionPixelOffset(R.dimen.dm_82px));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // Paid 1 gets the limited-free badge, 2 the VIP badge, and 3 a pay badge chosen by
                // the item URL's host. Any other value adds no label.
                switch (mRecommendBeans.get(i).getPaid()) {
                    case 1:
                        mLabelView = new LabelView(getActivity());
                        mLabelView.setLayoutParams(params);
                        mLabelView.setGravity(Gravity.RIGHT | Gravity.TOP);
                        mLabelView.setBackgroundResource(R.mipmap.label_lim_free);
                        mRfLayouts[i + 1].addView(mLabelView);
                        break;
                    case 2:
                        mLabelView = new LabelView(getActivity());
                        mLabelView.setLayoutParams(params);
                        mLabelView.setGravity(Gravity.RIGHT | Gravity.TOP);
                        mLabelView.setBackgroundResource(R.mipmap.label_vip);
                        mRfLayouts[i + 1].addView(mLabelView);
                        break;
                    case 3:
                        // With host "video" the label shows only the pay image. With host "album"
                        // it also shows the price. With any other host the label is still added,
                        // but with no background set.
                        Uri uri = Uri.parse(mRecommendBeans.get(i).getUrl());
                        mLabelView = new LabelView(getActivity());
                        mLabelView.setLayoutParams(params);
                        if ("video".equals(uri.getHost())) {
                            mLabelView.setBackgroundResource(R.mipmap.label_pay_erge);
                        } else if ("album".equals(uri.getHost())) {
                            mLabelView.setBackgroundResource(R.mipmap.label_pay);
                            // Fee is divided by 100.0 for display. For example, a fee of 1500
                            // shows as "¥15.0", and 199 shows as "¥1.99".
                            mLabelView.setText("\u00a5" + (mRecommendBeans.get(i).getFee() / 100.0));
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
     * 设置监听
     */
    protected void setListener() {
        for (int i = 0; i < ITEM_COUNT; i++) {
            // A final copy of the loop index lets each anonymous listener keep its own tile
            // number.
            final int position = i;
            mRfLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tile 0 needs no loaded data. It starts ClassificationActivity with the extra
                    // "type" set to 3.
                    if (position == 0) {
                        Intent mIntent = new Intent(getActivity(), ClassificationActivity.class);
                        mIntent.putExtra("type", 3);
                        startActivity(mIntent);
                    } else {
                        // Tile n reads list entry n - 1. Before data arrives the list is null, so
                        // the click does nothing; padding entries are skipped the same way.
                        if (mRecommendBeans != null && mRecommendBeans.get(position - 1) != null) {
                            // The global dialog flag is cleared before the item's URL is handed to
                            // UrlSchemeUtils to open.
                            Constant.ISUPDATEDIALOGSHOW = false;
                            UrlSchemeUtils.parseUrl(mRecommendBeans.get(position - 1), getActivity());
                        }
                    }
                    // An analytics event is sent for every tile click, looked up by tile position,
                    // so CLICK_EVENT_IDS needs at least ITEM_COUNT entries.
                    AnalyticManager.onEvent(getActivity(), EventConstants.VipFrag.EventIds.CLICK_EVENT_IDS[position]);
                }
            });
        }
    }

    /**
     * A no-argument Handler posts to the Looper of the thread that creates the fragment. Drawing
     * therefore happens through a queued message instead of directly inside the HTTP callback.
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
            }
        }
    };

    /**
     * Written by the request callback and read by displayImage. It stays null until a reply
     * arrives with error code 0 and non-null data.
     */
    private VipRecmdBean recmdBean;

    /**
     * 获取网络数据
     */
    @Override
    public void getDataFromServer() {
        // With no loaded config or no network, no request is made and the progress bar never
        // appears. The tiles stay empty, and nothing here retries.
        if (Constant.CONFIGBEAN != null && NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            BeanParser<VipRecmdInfoBean> parser = new BeanParser<VipRecmdInfoBean>(VipRecmdInfoBean.class);
            // The URL comes from the config's lt_yx_recmd field, and the parser turns the response
            // into a VipRecmdInfoBean.
            HttpAsyncUtils.get(Constant.CONFIGBEAN.getLt_yx_recmd(), new HttpCallback(parser) {
                @Override
                public void onStart() {
                    mProgress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd(Object o) {
                    // The progress bar is hidden on every outcome, before the reply is checked.
                    mProgress.setVisibility(View.GONE);
                    VipRecmdInfoBean bean = (VipRecmdInfoBean) o;
                    // A null bean is logged as a network error. A non-zero error code or missing
                    // data is logged as a failure. Both log entries use the tag "lt_yx_recmd".
                    if (bean != null) {
                        if (bean != null && bean.getErrorCode() == 0 && bean.getData() != null) {
                            recmdBean = bean.getData();
                            // Only a successful reply triggers drawing; the stored bean is picked
                            // up when the message is handled.
                            mUIHandler.sendEmptyMessage(SHOW_RECMD_IMG);
                        } else {
                            NetUtil.analyticNetFail("lt_yx_recmd");
                        }
                    } else {
                        NetUtil.analyticNetError("lt_yx_recmd");
                    }
                }
            });
        }
    }

    /**
     * Only calls the superclass; no state is saved or refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only calls the superclass; a pending request is left to finish on its own.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

}
