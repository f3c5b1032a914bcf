/*
 * Adds nothing to the widget MainUpView it extends; its three constructors only pass their
 * arguments on, so layouts can use this package's name.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same moving focus frame under the name the account, settings and home screens use.
 */
public class MainUpView extends com.belnomex.bevatv.widget.MainUpView {

    public MainUpView(Context context) {
        super(context);
    }

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
