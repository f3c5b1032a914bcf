/*
 * A focusable menu tile with the selector_search_menu_bg background that forwards its focus
 * changes to a BrowseItemFocusHighlight helper.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

public class BevaSearchMenuView extends RelativeLayout implements View.OnFocusChangeListener{

    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public BevaSearchMenuView(Context context) {
        this(context, null);
    }

    /**
     * All setup lives here, after chaining to the three-argument constructor, so it applies when
     * building through the one- or two-argument constructors, while calling the three-argument
     * constructor directly runs only the RelativeLayout super constructor.
     */
    public BevaSearchMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setClipChildren(false);
        setClipToPadding(false);

        setOnFocusChangeListener(this);

        setBackgroundResource(R.drawable.selector_search_menu_bg);
        if (focusHighlight == null) {
            focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(2, false);
        }

    }

    public BevaSearchMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (focusHighlight != null) {
            focusHighlight.onItemFocused(view, b);
        }
    }
}
