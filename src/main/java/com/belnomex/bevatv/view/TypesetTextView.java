/*
 * A plain TextView subclass whose three constructors only forward to TextView's, so it behaves
 * exactly like a TextView and adds no drawing or measuring of its own.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of the course description; StringUtil measures its text with getPaint to cut it.
 */
public class TypesetTextView extends TextView {

    public TypesetTextView(Context context) {
        super(context);
    }

    public TypesetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypesetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
