/*
 * A RelativeLayout made focusable and clickable in every constructor, so a remote's D-pad can
 * select it, and able to report the value set as its tag.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Focusable cell of a fly-border FocusRelativeLayout.
 */
public class ReflectionRelativeLayout extends RelativeLayout {

    public ReflectionRelativeLayout(Context context) {
        this(context, null);
    }

    public ReflectionRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so focusable and clickable are set whether the
     * view is built in code or inflated from XML.
     */
    public ReflectionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
    }

    /**
     * The cell's value, given as android:tag in the layout (for example "movie_hide"); "" when
     * the cell has none.
     */
    public String getvalue() {
        // toString lets a tag that is not a String still give a value.
        Object tag = getTag();
        return tag == null ? "" : tag.toString();
    }
}
