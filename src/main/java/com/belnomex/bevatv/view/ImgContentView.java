/*
 * A focusable image tile that shows one of two kinds of picture, chosen by the type of object
 * passed to setData. A recommendation bean loads its horizontal picture; a type string picks the
 * built-in history or collect entry image. Every focus change goes to the highlight helper,
 * whatever isListItem holds. isListItem, replaced on each setData call, only controls whether left
 * and right D-pad keys are consumed when no explicit neighbour id is set.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemDataBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

/**
 * 推荐位图片项，也用于收藏和历史入口
 */
public class ImgContentView extends RelativeLayout implements View.OnFocusChangeListener {
    /**
     * String values accepted by setData to select a bundled collect or history picture instead of
     * a remote one.
     */
    public static final String TYPE_COLLECT = "collect";
    public static final String TYPE_HISTORY = "history";
    private Context mContext;
    private ImageView mContent;
    private boolean isListItem;
    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    public ImgContentView(Context context) {
        this(context, null);
    }

    public ImgContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgContentView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        isListItem = true;
        LayoutInflater.from(context).inflate(R.layout.view_img_content, this, true);
        mContent = findViewById(R.id.recommend_content);
    }

    /**
     * Any other object type, or a string matching neither constant, loads nothing, so a reused
     * tile keeps whatever picture it showed before.
     */
    public void setData(Object data, boolean isListItem) {
        this.isListItem = isListItem;
        if (data instanceof RecommendSpaceRowItemDataBean) {
            RecommendSpaceRowItemDataBean bean = (RecommendSpaceRowItemDataBean) data;
            ImageUtil.loadImageRoundedCorners(mContext, mContent, bean.getPicture_hori(), R.drawable.ic_recommend_banner_holder, UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
        } else if (data instanceof String) {
            String type = (String) data;
            if (TYPE_HISTORY.equals(type)) {
                // Bundled mipmap images use the same mm2px(20) corner radius as remote pictures
                // but no placeholder.
                ImageUtil.loadImageRoundedCorners(mContext, mContent, R.mipmap.ic_home_recommend_history, UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
            } else if (TYPE_COLLECT.equals(type)) {
                ImageUtil.loadImageRoundedCorners(mContext, mContent, R.mipmap.ic_home_recommend_collect, UIUtils.mm2px(20), ImageUtil.CornerType.ALL);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Unlike the title tile, this tile forwards focus to the highlight whether or not it is a
        // list item.
        if (null != focusHighlight) {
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
                        // An unset left target id is View.NO_ID (-1). Consuming the key then stops
                        // focus from moving. When an id is set, the key goes on to default
                        // handling and focus follows that id.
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
