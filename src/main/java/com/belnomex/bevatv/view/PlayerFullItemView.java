/*
 * A focusable video tile built from an OTTVideoBean. It shows a cover, a tag image when the charge
 * pattern is 2, and a title that moves into a floating overlay when the video is marked selected.
 * setData rebinds every view on each call. onFocusChange only toggles a focus frame, and no
 * highlight helper is attached.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevatv.bean.content.OTTVideoBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.evvator.tv.erge.R;

/**
 * 全屏播放器Item
 */
public class PlayerFullItemView extends ConstraintLayout implements View.OnFocusChangeListener {
    private Context mContext;
    private ImageView mCover;
    private ImageView mTag;
    private TextView mTitle;
    private RelativeLayout mFloat;
    private TextView mFloatTitle;
    private RelativeLayout mFocus;

    public PlayerFullItemView(Context context) {
        this(context, null);
    }

    public PlayerFullItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerFullItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // This is the same layout resource that PlayerMiniItemView inflates, so edits to it change
        // both tiles.
        LayoutInflater.from(context).inflate(R.layout.view_player_mini_item, this, true);
        mCover = findViewById(R.id.mini_player_item_cover);
        mTag = findViewById(R.id.mini_player_item_tag);
        mTitle = findViewById(R.id.mini_player_item_title);
        mFloat = findViewById(R.id.mini_player_item_float);
        mFloatTitle = findViewById(R.id.mini_player_item_float_title);
        mFocus = findViewById(R.id.mini_player_item_focus);
    }

    public void setData(OTTVideoBean bean) {
        mFloat.setVisibility(View.GONE);
        ImageUtil.loadImageRoundedCorners(mContext, mCover, bean.getPicture_hori(), UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
        // The tag image is loaded on every bind with only its top-right corner rounded. It is then
        // shown or hidden according to the charge pattern.
        ImageUtil.loadImageRoundedCorners(mContext, mTag, R.mipmap.ic_video_vip_tag, UIUtils.mm2px(20), ImageUtil.CornerType.TOP_RIGHT);
        if (bean.getCharge_pattern() == 2) {
            mTag.setVisibility(View.VISIBLE);
        } else {
            mTag.setVisibility(View.GONE);
        }
        mTitle.setText(bean.getTitle());
        mFloatTitle.setText(bean.getTitle());
        // Selected videos show their title in the float overlay and hide the plain title.
        // Unselected videos do the reverse.
        if (bean.isSelected()) {
            mFloat.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.GONE);
        } else {
            mFloat.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The focus frame is a separate view from the selected overlay, so a focused, selected
        // tile shows both at once.
        if (hasFocus) {
            mFocus.setVisibility(VISIBLE);
        } else {
            mFocus.setVisibility(GONE);
        }
    }

}
