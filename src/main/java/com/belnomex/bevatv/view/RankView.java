/*
 * Builds its children in code: a cropping cover image that fills the item, a white rank number in
 * the top left and a one-line title on a half-transparent band at the bottom. setData fills them
 * from a recommendation row item, and focus changes go to the highlight helper.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemBean;
import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemDataBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

/**
 * Ranking item: the album's vertical picture with its rank in the top left corner and its title
 * along the bottom.
 */
public class RankView extends RelativeLayout implements View.OnFocusChangeListener {

    private ImageView mCover;
    private TextView mRank;
    private TextView mTitle;
    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public RankView(Context context) {
        this(context, null);
    }

    public RankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        // The view is its own focus listener; a later setOnFocusChangeListener by a caller would
        // replace it and the highlight would stop.
        setOnFocusChangeListener(this);
        focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(2, false);

        // Children drawn later lie on top, so the cover is added first and the rank and title sit
        // over it.
        mCover = new ImageView(context);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRank = new TextView(context);
        mRank.setTextColor(Color.WHITE);
        mRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.mm2px(40));
        mRank.setPadding(UIUtils.mm2px(16), UIUtils.mm2px(8), UIUtils.mm2px(16), UIUtils.mm2px(8));
        addView(mRank, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.mm2px(28));
        mTitle.setSingleLine(true);
        mTitle.setGravity(Gravity.CENTER);
        // 0x80000000 is black at alpha 128, about half transparent, so the picture shows through
        // under the title.
        mTitle.setBackgroundColor(0x80000000);
        mTitle.setPadding(UIUtils.mm2px(8), UIUtils.mm2px(8), UIUtils.mm2px(8), UIUtils.mm2px(8));
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mTitle, titleParams);
    }

    /**
     * The rank shows only when the item has one (above 0).
     */
    public void setData(RecommendSpaceRowItemBean bean) {
        // getNode_object_data() is dereferenced at once, so it must not be null.
        RecommendSpaceRowItemDataBean data = bean.getNode_object_data();
        ImageUtil.loadImageRoundedCorners(getContext(), mCover, data.getPicture_vert(),
                R.drawable.ic_recommend_banner_holder, UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
        mTitle.setText(data.getTitle());
        // The rank view is hidden, not just emptied, for 0 or a negative rank, and shown again
        // when a later call has one.
        if (bean.getRankPosition() > 0) {
            mRank.setText(String.valueOf(bean.getRankPosition()));
            mRank.setVisibility(VISIBLE);
        } else {
            mRank.setVisibility(GONE);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        focusHighlight.onItemFocused(view, hasFocus);
    }
}
