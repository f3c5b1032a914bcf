/*
 * A focusable ConstraintLayout card that shows a cover image and title for one of four bean types,
 * with two overlay layouts for focus and edit-mode selection. The overlays depend on whether the
 * view has focus and on the isEdit flag of the hosting CollectActivity. setData and onFocusChange
 * apply the same rule, so rebinding data while focused redraws the overlay without waiting for a
 * focus event. Focus changes also go to a BrowseItemFocusHighlight helper.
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

import com.belnomex.bevatv.activity.CollectActivity;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.bean.collect.CollectVideoAlbumBean;
import com.belnomex.bevatv.bean.collect.CollectVideoBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;
import com.evvator.tv.erge.R;

public class CollectView extends ConstraintLayout implements View.OnFocusChangeListener{

    private Context mContext;

    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    /**
     * Set only when the context is a CollectActivity; otherwise it stays null and the focus paths
     * in setData and onFocusChange show no overlay.
     */
    private CollectActivity mActivity;

    private ImageView mCover;
    private TextView mTitle;

    /**
     * mFocus is the focus overlay and mSelected the edit-mode mark; both are toggled by visibility
     * only.
     */
    private RelativeLayout mFocus;
    private RelativeLayout mSelected;

    public CollectView(Context context) {
        this(context, null);
    }

    public CollectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    private void initView(Context context){
        mContext = context;

        if(context instanceof CollectActivity){
            mActivity = (CollectActivity) context;
        }

        LayoutInflater.from(context).inflate(R.layout.view_collect, this,true);
        mCover = findViewById(R.id.collect_view_cover);
        mTitle = findViewById(R.id.collect_view_title);

        mFocus = findViewById(R.id.collect_view_focus);
        mSelected = findViewById(R.id.collect_view_selected);

    }

    /**
     * Accepts a CollectVideoBean, a CollectVideoAlbumBean, or the program's AlbumBean or VideoBean; any
     * other object leaves the cover and title unchanged.
     */
    public void setData(Object object){
        if(object instanceof CollectVideoBean){
            CollectVideoBean videoBean = (CollectVideoBean) object;
            ImageUtil.loadImageRoundedCorners(mContext, mCover, videoBean.getCover(), UIUtils.mm2px(20.0f), ImageUtil.CornerType.ALL);
            mTitle.setText(videoBean.getTitle());
        }else if(object instanceof CollectVideoAlbumBean){
            CollectVideoAlbumBean videoAlbumBean = (CollectVideoAlbumBean) object;
            ImageUtil.loadImageRoundedCorners(mContext, mCover, videoAlbumBean.getCover(), UIUtils.mm2px(20.0f), ImageUtil.CornerType.ALL);
            mTitle.setText(videoAlbumBean.getTitle());
        }else if(object instanceof AlbumBean){
            AlbumBean albumBean = (AlbumBean) object;
            ImageUtil.loadImageRoundedCorners(mContext, mCover, albumBean.getCover(), UIUtils.mm2px(20.0f), ImageUtil.CornerType.ALL);
            mTitle.setText(albumBean.getTitle());
        }else if(object instanceof VideoBean){
            VideoBean videoBean = (VideoBean) object;
            ImageUtil.loadImageRoundedCorners(mContext, mCover, videoBean.getCover(), UIUtils.mm2px(20.0f), ImageUtil.CornerType.ALL);
            mTitle.setText(videoBean.getTitle());
        }

        // Same overlay rule as onFocusChange: in edit mode both overlays show, otherwise only
        // mFocus; without focus, mFocus is hidden and mSelected keeps whatever visibility it had.
        if(hasFocus()){
            if(mActivity == null){
                return;
            }

            if(mActivity.isEdit){
                setSelected();
            }else{
                setFocus();
            }
        }else {
            mFocus.setVisibility(View.GONE);
         }
    }

    public void setFocus(){
        mFocus.setVisibility(View.VISIBLE);
        mSelected.setVisibility(View.GONE);
    }

    /**
     * A no-argument overload, separate from View.setSelected(boolean); it changes only overlay
     * visibility, not the View's own selected state.
     */
    public void setSelected(){
        mFocus.setVisibility(View.VISIBLE);
        mSelected.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // With a null mActivity, gaining focus returns early, so neither an overlay nor the
        // highlight helper runs; losing focus always hides mFocus and reaches the helper.
        if(b){
            if(mActivity == null){
                return;
            }

            if(mActivity.isEdit){
                setSelected();
            }else{
                setFocus();
            }
        }else {
            mFocus.setVisibility(View.GONE);
        }

        if (focusHighlight != null) {
            focusHighlight.onItemFocused(view, b);
        }
    }
}
