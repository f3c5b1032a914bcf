/*
 * A HorizontalScrollView that adds no behaviour: each of its three constructors passes its
 * arguments straight to the matching HorizontalScrollView constructor.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TvHorizontalScrollView extends HorizontalScrollView {

    public TvHorizontalScrollView(Context context) {
        super(context);
    }

    public TvHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
