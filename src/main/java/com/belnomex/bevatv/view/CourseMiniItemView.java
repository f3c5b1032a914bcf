/*
 * Renders one focusable entry of a compact course list. setData picks a corner tag from the
 * video's pricing flags and the user's VIP state, then writes the title into both the plain label
 * and the floating label. The floating label is shown only for the selected entry. Focus changes
 * toggle a focus overlay and are passed to a highlight helper. initView must run before setData,
 * and the constructor makes sure it does.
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
import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

/**
 * 课程表
 */
public class CourseMiniItemView extends ConstraintLayout implements View.OnFocusChangeListener {

    private ImageView mTag;
    private TextView mTitle;
    private RelativeLayout mFloat;
    private TextView mFloatTitle;
    private RelativeLayout mFocus;
    private Context mContext;
    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public CourseMiniItemView(Context context) {
        this(context, null);
    }

    public CourseMiniItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseMiniItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Focusable, clickable and focusable in touch mode, so focus can land here in either input
        // mode; this view is its own focus listener.
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
        if (focusHighlight == null) {
            focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(2, false);
        }
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated with attachToRoot true, so the layout's views become children of this
        // ConstraintLayout and the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_player_course_mini_item, this, true);
        mTag = findViewById(R.id.mini_player_item_tag);
        mTitle = findViewById(R.id.mini_player_item_title);
        mFloat = findViewById(R.id.mini_player_item_float);
        mFloatTitle = findViewById(R.id.mini_player_item_float_title);
        mFocus = findViewById(R.id.mini_player_item_focus);
    }

    /**
     * console_data must be non-null, since it is dereferenced at once. For a VIP-free video, a VIP
     * user sees no tag; other users see the granted tag if it is free, else the VIP tag. For other
     * videos, a paid one has no tag, a free one gets the granted tag, and the rest get the course
     * tag. Example: isVipFree true, user not VIP and isFree false give the VIP tag, rounded at the
     * top-right corner only.
     */
    public void setData(OTTVideoBean console_data) {
        mFloat.setVisibility(GONE);
        if (console_data.isVipFree()) {
            if (UserManager.getInstance().isVip()) {
                mTag.setVisibility(View.GONE);
            } else {
                if (console_data.isFree()) {
                    ImageUtil.loadImageRoundedCorners(mContext, mTag, R.mipmap.ic_video_granted_tag, UIUtils.mm2px(20), ImageUtil.CornerType.TOP_RIGHT);
                    mTag.setVisibility(View.VISIBLE);
                } else {
                    ImageUtil.loadImageRoundedCorners(mContext, mTag, R.mipmap.ic_video_vip_tag, UIUtils.mm2px(20), ImageUtil.CornerType.TOP_RIGHT);
                    mTag.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (console_data.isPaid()) {
                mTag.setVisibility(View.GONE);
            } else if (console_data.isFree()) {
                ImageUtil.loadImageRoundedCorners(mContext, mTag, R.mipmap.ic_video_granted_tag, UIUtils.mm2px(20), ImageUtil.CornerType.TOP_RIGHT);
                mTag.setVisibility(View.VISIBLE);
            } else {
                ImageUtil.loadImageRoundedCorners(mContext, mTag, R.mipmap.ic_video_course_tag, UIUtils.mm2px(20), ImageUtil.CornerType.TOP_RIGHT);
                mTag.setVisibility(View.VISIBLE);
            }
        }
        // The title goes to both labels so either can be shown without rebinding.
        mTitle.setText(console_data.getTitle());
        mFloatTitle.setText(console_data.getTitle());

        // Selected entries show mFloat, which carries the same title, in place of mTitle, so
        // exactly one of the two labels is visible.
        if (console_data.isSelected()) {
            mFloat.setVisibility(View.VISIBLE);
            mTitle.setVisibility(GONE);
        } else {
            mFloat.setVisibility(View.GONE);
            mTitle.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // mFocus is the focus overlay and is visible only while this view holds focus.
            mFocus.setVisibility(VISIBLE);
        } else {
            mFocus.setVisibility(GONE);
        }
        // The helper is notified after the overlay has been switched.
        if (focusHighlight != null) {
            focusHighlight.onItemFocused(v, hasFocus);
        }
    }
}
