/*
 * Draws one course tile in the all-categories list from a CategoryVideoAlbumDataBean. setData
 * loads the horizontal picture with a placeholder and rounded corners, and fills the cover title,
 * title and description. Unfocused, the title sits over the cover; focused, it gives way to the
 * title and description below, and the change is also passed to the highlight helper. setData
 * applies the same rule from the current focus, so binding and focusing can happen in either
 * order.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.category.CategoryVideoAlbumDataBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

/**
 * Description:全部分类-课程列表.<br>
 */
public class ImgCategoryTitleView extends ConstraintLayout implements View.OnFocusChangeListener {

    private ImageView mCover;
    private TextView mCoverTitle;
    private TextView mTitle;
    private TextView mDesc;
    private Context mContext;
    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public ImgCategoryTitleView(Context context) {
        this(context, null);
    }

    public ImgCategoryTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgCategoryTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
        if (focusHighlight == null) {
            focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(4, false);
        }
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated into this view with attachToRoot true, so the lookups below find the layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_img_content_title, this, true);
        mCover = findViewById(R.id.content_img_cover);
        mCoverTitle = findViewById(R.id.content_img_cover_title);
        mTitle = findViewById(R.id.content_img_title);
        mDesc = findViewById(R.id.content_img_desc);
    }

    public void setData(CategoryVideoAlbumDataBean category_data) {
        // category_data must be non-null; ImageUtil receives the placeholder drawable and the
        // all-corner radius from UIUtils.mm2px(20) along with the picture.
        ImageUtil.loadImageRoundedCorners(mContext, mCover, category_data.getPicture_hori(),
                R.drawable.ic_img_content_title_holder, UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
        mCoverTitle.setText(category_data.getTitle());
        mTitle.setText(category_data.getTitle());
        mDesc.setText(category_data.getDescription());

        // hasFocus is true for focus on this view or on a descendant; the branches match those in
        // onFocusChange.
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
        if (hasFocus) {
            mCoverTitle.setVisibility(GONE);
            mTitle.setVisibility(VISIBLE);
            mDesc.setVisibility(VISIBLE);
        } else {
            mCoverTitle.setVisibility(VISIBLE);
            mTitle.setVisibility(GONE);
            mDesc.setVisibility(GONE);
        }
        // The helper is notified after the captions switch.
        if (focusHighlight != null) {
            focusHighlight.onItemFocused(v, hasFocus);
        }
    }
}
