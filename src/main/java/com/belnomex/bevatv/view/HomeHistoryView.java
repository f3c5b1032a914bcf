/*
 * Draws one home-page tile that takes either a recommendation or a play-history album. setData
 * chooses images and texts by the runtime type of the data, then sets the caption layout from the
 * current focus. Unfocused, the tile shows mFloat and hides the title and description; focused, it
 * swaps them and notifies the highlight helper. Left and right key presses are swallowed unless an
 * explicit next-focus id is set.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevatv.bean.history.HistoryVideoAlbumBean;
import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemDataBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

/**
 * 首页推荐view.
 */
public class HomeHistoryView extends ConstraintLayout implements View.OnFocusChangeListener {

    private ImageView mCover;
    private TextView mCoverTitle;
    private TextView mTitle;
    private TextView mDesc;
    private Context mContext;
    private RelativeLayout mFloat;
    private ImageView mCoverFloat;
    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public HomeHistoryView(Context context) {
        this(context, null);
    }

    public HomeHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        LayoutInflater.from(context).inflate(R.layout.view_home_history, this, true);
        mCover = findViewById(R.id.home_history_cover);
        mFloat = findViewById(R.id.home_history_float);
        mCoverTitle = findViewById(R.id.home_history_cover_title);
        mCoverFloat = findViewById(R.id.home_history_cover_float);
        mTitle = findViewById(R.id.home_history_title);
        mDesc = findViewById(R.id.home_history_desc);
    }

    /**
     * Any other type, null included, leaves images and texts as they were, but the focus layout
     * below is still applied.
     */
    public void setData(Object data) {

        if (data instanceof RecommendSpaceRowItemDataBean) {
            // Recommendations show their title over the cover and hide the history overlay image.
            mCoverFloat.setVisibility(GONE);
            mCoverTitle.setVisibility(VISIBLE);
            RecommendSpaceRowItemDataBean recommend_data = (RecommendSpaceRowItemDataBean) data;
            // Both branches pass the same placeholder drawable and all-corner rounding with the
            // radius from UIUtils.mm2px(20).
            ImageUtil.loadImageRoundedCorners(mContext, mCover,
                    recommend_data.getPicture_hori(), R.drawable.ic_img_content_title_holder, UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
            mCoverTitle.setText(recommend_data.getTitle());
            mTitle.setText(recommend_data.getTitle());
            mDesc.setText(recommend_data.getDescription());
        } else if (data instanceof HistoryVideoAlbumBean) {
            // History items draw a fixed overlay image over the cover instead of the cover title,
            // and use the video title as the description.
            mCoverFloat.setVisibility(VISIBLE);
            mCoverTitle.setVisibility(GONE);
            HistoryVideoAlbumBean history_data = (HistoryVideoAlbumBean) data;
            ImageUtil.loadImageRoundedCorners(mContext, mCover,
                    history_data.getCover(), R.drawable.ic_img_content_title_holder, UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
            ImageUtil.loadImageRoundedCorners(mContext, mCoverFloat,
                    R.mipmap.ic_home_header_history_float, UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
            mTitle.setText(history_data.getTitle());
            mDesc.setText(history_data.getVideoTitle());
        }
        // Repeats the onFocusChange layout so a tile rebound while focused keeps its focused look;
        // hasFocus also counts focused descendants.
        if (hasFocus()) {
            mFloat.setVisibility(GONE);
            mTitle.setVisibility(VISIBLE);
            mDesc.setVisibility(VISIBLE);
        } else {
            mFloat.setVisibility(VISIBLE);
            mTitle.setVisibility(GONE);
            mDesc.setVisibility(GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mFloat.setVisibility(GONE);
            mTitle.setVisibility(VISIBLE);
            mDesc.setVisibility(VISIBLE);
        } else {
            mFloat.setVisibility(VISIBLE);
            mTitle.setVisibility(GONE);
            mDesc.setVisibility(GONE);
        }
        if (focusHighlight != null) {
            focusHighlight.onItemFocused(v, hasFocus);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events with the left or right D-pad code are checked; every other key goes
        // to the normal handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // getNextFocusLeftId is View.NO_ID, which is -1, unless an id was set. By default
                // the key is therefore consumed and focus cannot leave the tile to the left; when
                // an id is set, the key is passed on to super.
                if (getNextFocusLeftId() < 0) {
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Same rule for the right edge.
                if (getNextFocusRightId() < 0) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
