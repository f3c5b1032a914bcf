package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;

/**
 * Description: 可获得焦点的RelativeLayout.<br>
 */
public class FocusRelativeLayout extends RelativeLayout implements View.OnFocusChangeListener {
    /**
     * Same highlight setup as the other item views; this layout has no children of its own to
     * update on focus.
     */
    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public FocusRelativeLayout(Context context) {
        this(context, null);
    }

    public FocusRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Focusable, clickable and focusable in touch mode, so remote D-pad navigation can land on it.
     */
    public FocusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
        if (focusHighlight == null) {
            focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(2, false);
        }
    }

    /**
     * Focus only drives the highlight; child content is left untouched.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusHighlight != null) {
            focusHighlight.onItemFocused(v, hasFocus);
        }
    }
}
