/*
 * A focusable membership button. refreshView sets its label from UserManager's VIP and expiry
 * state, and focus changes swap its background drawable and text color and notify the highlight
 * helper. The label is set only when refreshView is called, so callers must call it again after
 * the user state changes.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

/**
 * 我的开通会员按钮.
 */
public class HomeMeVipButton extends RelativeLayout implements View.OnFocusChangeListener {
    private Context mContext;
    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;
    private TextView mTextView;

    public HomeMeVipButton(Context context) {
        this(context, null);
    }

    public HomeMeVipButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMeVipButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        // Starts in the unfocused look, matching what onFocusChange(false) sets, before any focus
        // arrives.
        setBackgroundResource(R.drawable.shape_home_me_vip_menu_unselect);
        setOnFocusChangeListener(this);
        if (focusHighlight == null) {
            focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(4, false);
        }
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_home_me_vip_btn, this, true);
        mTextView = findViewById(R.id.home_vip_text);
    }

    public void refreshView() {
        // Current VIP users and users whose membership has expired both get the renewal label;
        // everyone else gets the sign-up label.
        if (UserManager.getInstance().isVip()) {
            mTextView.setText("会员续费");
        } else {
            if (UserManager.getInstance().isExpired()) {
                mTextView.setText("会员续费");
            } else {
                mTextView.setText("开通会员");
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The helper is notified before the background and text color change.
        if (focusHighlight != null) {
            focusHighlight.onItemFocused(v, hasFocus);
        }
        if (hasFocus) {
            setBackgroundResource(R.drawable.shape_home_me_vip_menu_selected);
            // White text on the focused background; when unfocused, the text returns to another
            // fixed color.
            mTextView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            setBackgroundResource(R.drawable.shape_home_me_vip_menu_unselect);
            mTextView.setTextColor(Color.parseColor("#FFB605"));
        }
    }
}
