/*
 * Builds a self-contained album cell. The constructor inflates view_topic into this layout, caches
 * the cover and title views, and registers the cell as its own focus listener. setData then fills
 * those cached views from an album bean. Each focus change goes to a zoom helper that scales the
 * cell up while it is focused and back to its own size when it loses focus.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevatv.bean.topic.TopicVideoAlbumDataBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

/**
 * Focusable album cell of a topic page: the album's cover and title.
 */
public class TopicView extends RelativeLayout implements View.OnFocusChangeListener {

    private ImageView mCover;
    private TextView mTitle;
    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public TopicView(Context context) {
        this(context, null);
    }

    public TopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
        // Index 2 selects the medium zoom factor.
        focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(2, false);
        // Inflating with attachToRoot true makes this view the parent, so the findViewById calls
        // below search the inflated children and must run after it.
        LayoutInflater.from(context).inflate(R.layout.view_topic, this, true);
        mCover = findViewById(R.id.topic_cover);
        mTitle = findViewById(R.id.topic_title);
    }

    public void setData(TopicVideoAlbumDataBean data) {
        // The horizontal picture is loaded with all four corners rounded to a radius of mm2px(20).
        ImageUtil.loadImageRoundedCorners(getContext(), mCover, data.getPicture_hori(),
                R.drawable.ic_img_content_title_holder, UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
        mTitle.setText(data.getTitle());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        focusHighlight.onItemFocused(view, hasFocus);
    }
}
