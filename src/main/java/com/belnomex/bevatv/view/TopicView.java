package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belnomex.bevatv.bean.topic.TopicVideoAlbumDataBean;
import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;

/**
 * Focusable album cell of a topic page. The album data holds only its id, which setData keeps as
 * the view's tag; the cell's content comes from its layout.
 */
public class TopicView extends RelativeLayout implements View.OnFocusChangeListener {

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
        focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(2, false);
    }

    public void setData(TopicVideoAlbumDataBean data) {
        setTag(data);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        focusHighlight.onItemFocused(view, hasFocus);
    }
}
