/*
 * Draws a recommendation banner tile. setData loads the horizontal picture with rounded corners
 * and fills the cover title, title and description from the same bean. Unfocused, only the title
 * over the cover shows; focused, it is replaced by the title and description. setData repeats the
 * focus check, so a rebound tile keeps its state.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemDataBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

/**
 * 首页推荐view.
 */
public class ImgBannerTitleView extends ConstraintLayout implements View.OnFocusChangeListener {

    private ImageView mCover;
    private TextView mCoverTitle;
    private TextView mTitle;
    private TextView mDesc;
    private Context mContext;
    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public ImgBannerTitleView(Context context) {
        this(context, null);
    }

    public ImgBannerTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgBannerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        // This view is its own focus listener, and here a focus change only switches caption
        // visibility.
        setOnFocusChangeListener(this);
        if (focusHighlight == null) {
            focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(2, false);
        }
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_img_banner_title, this, true);
        mCover = findViewById(R.id.banner_img_cover);
        mCoverTitle = findViewById(R.id.banner_img_cover_title);
        mTitle = findViewById(R.id.banner_img_title);
        mDesc = findViewById(R.id.banner_img_desc);
    }

    public void setData(RecommendSpaceRowItemDataBean recommend_data) {
        // No placeholder is passed, unlike the category tile; the corners use the radius from
        // UIUtils.mm2px(20).
        ImageUtil.loadImageRoundedCorners(mContext, mCover, recommend_data.getPicture_hori(),
                UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
        // The title goes to two views: one shown over the cover when unfocused, and one shown
        // below with the description when focused.
        mCoverTitle.setText(recommend_data.getTitle());
        mTitle.setText(recommend_data.getTitle());
        mDesc.setText(recommend_data.getDescription());

        // hasFocus covers descendants too, so a tile rebound while focused keeps the expanded
        // captions.
        if (hasFocus()) {
            mCoverTitle.setVisibility(GONE);
            mTitle.setVisibility(VISIBLE);
            mDesc.setVisibility(VISIBLE);
        } else {
            mCoverTitle.setVisibility(VISIBLE);
            mTitle.setVisibility(GONE);
            mDesc.setVisibility(GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Exactly one caption layout is visible at a time: either the cover title, or the title
        // plus description.
        if (hasFocus) {
            mCoverTitle.setVisibility(GONE);
            mTitle.setVisibility(VISIBLE);
            mDesc.setVisibility(VISIBLE);
        } else {
            mCoverTitle.setVisibility(VISIBLE);
            mTitle.setVisibility(GONE);
            mDesc.setVisibility(GONE);
        }
    }
}
