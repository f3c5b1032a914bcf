/*
 * Toast that shows its text in a custom inflated layout instead of the default view; both setText
 * overloads write into that layout's text view.
 */
package com.belnomex.bevatv.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvator.tv.erge.R;

public class BevaBottomToast extends Toast {

    private Context context;
    private RelativeLayout parent;
    private TextView tv;

    public BevaBottomToast(Context context) {
        super(context);
        this.context = context;
        setContentView();
    }

    /**
     * Runs from the constructor so tv exists before any setText call; without it setText would
     * reach a null view.
     */
    private void setContentView() {
        View bottom_toast = LayoutInflater.from(context).inflate(R.layout.beva_bottom_toast_layout, null);
        tv = (TextView) bottom_toast.findViewById(R.id.toast_content);
        super.setView(bottom_toast);
    }

    @Override
    public void setText(CharSequence s) {
        tv.setText(s);
    }

    @Override
    public void setText(int resId) {
        tv.setText(resId);
    }


}
