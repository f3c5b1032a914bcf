/*
 * A subclass of the focus grid view in the view package that adds nothing: each constructor
 * forwards to the matching parent constructor.
 */
package com.belnomex.bevatv.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The focus grid view under the name the purchased albums screen uses.
 */
public class FocusGridView extends com.belnomex.bevatv.view.FocusGridView {

    public FocusGridView(Context context) {
        super(context);
    }

    public FocusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
