/*
 * A focusable, clickable RelativeLayout menu tile with the selector_big_menu_bg background that
 * forwards every focus change of itself to a BrowseItemFocusHighlight helper. The view registers
 * itself as its own OnFocusChangeListener in the constructor, so setting another listener from
 * outside would stop the highlight.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

public class BevaBigMenuView extends RelativeLayout implements View.OnFocusChangeListener{

    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public BevaBigMenuView(Context context) {
        this(context, null);
    }

    public BevaBigMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BevaBigMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        // Clipping is off for children and padding, so anything drawn past the tile's edges stays
        // visible.
        setClipChildren(false);
        setClipToPadding(false);

        setOnFocusChangeListener(this);

        setBackgroundResource(R.drawable.selector_big_menu_bg);
        if (focusHighlight == null) {
            focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(2, false);
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (focusHighlight != null) {
            focusHighlight.onItemFocused(view, b);
        }
    }
}
