/*
 * A TextView with no added behaviour; its constructors only pass their arguments on, so text, size
 * and background come from its layout or callers.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Corner label of a poster (free, VIP, price): a text on the label's background picture.
 */
public class LabelView extends TextView {

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
