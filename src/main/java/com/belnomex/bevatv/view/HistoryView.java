/*
 * Shows one played course in the history list. setData loads a rounded cover and the title, then
 * redraws the focus state. While focused, the item shows the focus frame, and also the selected
 * mark when the hosting HistoryActivity is in edit mode; losing focus hides the frame. Edit mode
 * is read from the activity's isEdit at each update, so a change of mode shows only after setData
 * or a focus change.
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

import com.belnomex.bevatv.activity.HistoryActivity;
import com.belnomex.bevatv.bean.history.HistoryVideoAlbumBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

/**
 * Description:课程播放历史.<br>
 */
public class HistoryView extends ConstraintLayout implements View.OnFocusChangeListener {

    private ImageView mCover;
    private TextView mTitle;
    private RelativeLayout mFocus;
    private RelativeLayout mSelected;
    private Context mContext;
    /**
     * Set only when the view is created with a HistoryActivity as its context; with any other
     * context it stays null and the focus branches return before changing anything.
     */
    private HistoryActivity mActivity;
    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public HistoryView(Context context) {
        this(context, null);
    }

    public HistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // A context that merely wraps the activity fails this check too.
        if (context instanceof HistoryActivity) {
            mActivity = (HistoryActivity) context;
        }
        LayoutInflater.from(context).inflate(R.layout.view_history, this, true);
        mCover = findViewById(R.id.history_view_cover);
        mTitle = findViewById(R.id.history_view_title);
        mFocus = findViewById(R.id.history_view_focus);
        mSelected = findViewById(R.id.history_view_selected);
    }

    public void setData(HistoryVideoAlbumBean content_data) {
        // Rounded on all four corners with the radius from UIUtils.mm2px(20).
        ImageUtil.loadImageRoundedCorners(mContext, mCover,
                content_data.getCover(), UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
        mTitle.setText(content_data.getTitle());

        // hasFocus is true when this view or a descendant holds focus, so a focused item that is
        // rebound keeps its frame.
        if (hasFocus()) {
            if (mActivity == null) {
                return;
            }
            if (mActivity.isEdit) {
                setSelected();
            } else {
                setFocus();
            }
        } else {
            // Only the frame is hidden here; mSelected keeps whatever visibility it had.
            mFocus.setVisibility(View.GONE);
        }
    }

    public void setFocus() {
        mFocus.setVisibility(View.VISIBLE);
        mSelected.setVisibility(GONE);
    }

    /**
     * A no-arg overload, distinct from View.setSelected(boolean); it shows the frame and the
     * selected mark together.
     */
    public void setSelected() {
        mFocus.setVisibility(View.VISIBLE);
        mSelected.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Returning here also skips the highlight call at the end, so without an activity a
            // gained focus leaves the view unchanged.
            if (mActivity == null) {
                return;
            }
            if (mActivity.isEdit) {
                setSelected();
            } else {
                setFocus();
            }
        } else {
            mFocus.setVisibility(View.GONE);
        }
        if (focusHighlight != null) {
            focusHighlight.onItemFocused(v, hasFocus);
        }
    }
}
