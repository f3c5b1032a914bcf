/*
 * A focusable RelativeLayout button that inflates view_dialog_btn into itself and swaps its
 * background drawable and text color whenever it gains or loses focus. The constructor sets the
 * unselected look, registers the view as its own focus listener and then inflates the layout, so
 * mTextView exists before setText can use it.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

public class BevaDialogBtn extends RelativeLayout implements View.OnFocusChangeListener{

    private Context mContext;

    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    private TextView mTextView;

    public BevaDialogBtn(Context context) {
        this(context, null);
    }

    public BevaDialogBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BevaDialogBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);

        setBackgroundResource(R.drawable.shape_dialog_btn_unselect);
        setOnFocusChangeListener(this);

        if (focusHighlight == null) {
            focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(4, false);
        }

        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        // attachToRoot is true, so the layout's children are added directly to this button rather
        // than returned for separate attachment.
        LayoutInflater.from(context).inflate(R.layout.view_dialog_btn, this,true);
        mTextView = findViewById(R.id.dialog_btn_text);
    }

    public void setText(String text){
        mTextView.setText(text);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Focused gives the selected drawable and white text; unfocused returns to the unselected
        // drawable and grey text, matching the constructor's starting state.
        if(b){
            setBackgroundResource(R.drawable.shape_dialog_btn_selected);
            mTextView.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            setBackgroundResource(R.drawable.shape_dialog_btn_unselect);
            mTextView.setTextColor(Color.parseColor("#BDBDBD"));
        }
    }
}
