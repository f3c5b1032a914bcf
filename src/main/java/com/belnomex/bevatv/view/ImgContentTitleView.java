/*
 * A focusable recommendation tile that shows a rounded cover image and swaps its text by focus:
 * unfocused, a title sits over the cover; focused, a separate title and description appear
 * instead. setData binds the image and all three text views, then applies the visibility set that
 * matches the current focus. onFocusChange applies the same two sets when focus moves. The
 * isListItem flag, replaced on each setData call, decides whether the focus highlight runs and
 * whether left and right D-pad presses are swallowed when no neighbour is set.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemDataBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

/**
 * 推荐位图片项，获得焦点时显示标题和描述，失去焦点时显示图片上的标题
 */
public class ImgContentTitleView extends ConstraintLayout implements View.OnFocusChangeListener {
    private Context mContext;
    private ImageView mCover;
    private TextView mCoverTitle;
    private TextView mTitle;
    private TextView mDesc;
    /**
     * True by default from initView. When setData passes false, the tile acts as a standalone
     * item: it gets the focus highlight and traps sideways keys that have no explicit target.
     */
    private boolean isListItem;
    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public ImgContentTitleView(Context context) {
        this(context, null);
    }

    public ImgContentTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgContentTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These three flags let the tile take D-pad focus and receive clicks. Without them,
        // onFocusChange would never fire.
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
        isListItem = true;
        // Inflating with attachToRoot true makes the layout's views descendants of this tile, so
        // the findViewById lookups below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.view_img_content_title, this, true);
        mCover = findViewById(R.id.content_img_cover);
        mCoverTitle = findViewById(R.id.content_img_cover_title);
        mTitle = findViewById(R.id.content_img_title);
        mDesc = findViewById(R.id.content_img_desc);
    }

    public void setData(RecommendSpaceRowItemDataBean data, boolean isListItem) {
        this.isListItem = isListItem;
        // The corner radius is mm2px(20). The placeholder drawable shows until the horizontal
        // picture loads.
        ImageUtil.loadImageRoundedCorners(mContext, mCover, data.getPicture_hori(), R.drawable.ic_img_content_title_holder, UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
        mCoverTitle.setText(data.getTitle());
        mTitle.setText(data.getTitle());
        mDesc.setText(data.getDescription());
        // The tile may be rebound while it already holds focus, and then no focus change fires to
        // correct the visibility. Reading hasFocus here keeps the text state in line with focus.
        if (hasFocus()) {
            mCoverTitle.setVisibility(GONE);
            mTitle.setVisibility(VISIBLE);
            mDesc.setVisibility(VISIBLE);
        } else {
            mCoverTitle.setVisibility(VISIBLE);
            mTitle.setVisibility(GONE);
            mDesc.setVisibility(GONE);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            mCoverTitle.setVisibility(GONE);
            mTitle.setVisibility(VISIBLE);
            mDesc.setVisibility(VISIBLE);
        } else {
            mCoverTitle.setVisibility(VISIBLE);
            mTitle.setVisibility(GONE);
            mDesc.setVisibility(GONE);
        }
        // List items skip the highlight, so only standalone tiles animate on focus.
        if (!isListItem && null != focusHighlight) {
            focusHighlight.onItemFocused(view, hasFocus);
        }
    }

    /**
     * 非列表项时，左右没有指定焦点目标则拦截左右键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isListItem) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // getNextFocusLeftId returns View.NO_ID (-1) when no left target is set.
                        // Returning true consumes the key so focus search does not move the focus
                        // out sideways; with a target set, the default handling runs.
                        if (getNextFocusLeftId() < 0) {
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (getNextFocusRightId() < 0) {
                            return true;
                        }
                        break;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
