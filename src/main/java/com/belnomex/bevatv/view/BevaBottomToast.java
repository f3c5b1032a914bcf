/*
 * A Toast whose content view is inflated from view_beva_bottom_toast, with both setText overloads
 * writing into that layout's toast_content TextView rather than using Toast's own text handling.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvator.tv.erge.R;

/**
 * Toast 提示
 */
public class BevaBottomToast extends Toast {

    private Context context;
    private TextView tv;
    private RelativeLayout parent;
    public BevaBottomToast(final Context context) {
        super(context);
        this.context = context;
        setContentView();
    }

    /**
     * Must run before any setText call, since tv stays null until the layout is inflated; the
     * constructor calls it right after super.
     */
    private void setContentView(){
        View view = LayoutInflater.from(context).inflate(R.layout.view_beva_bottom_toast,null);
        tv = (TextView) view.findViewById(R.id.toast_content);
        super.setView(view);
    }

    @Override
    public void setText(CharSequence text){
        tv.setText(text);
    }

    @Override
    public void setText(int resID){
        tv.setText(resID);
    }
}
