/*
 * A focusable ConstraintLayout list item that binds an OTTVideoBean to a title, a corner tag image
 * and a float panel, and shows a focus frame while focused. setData picks the tag from the bean's
 * access flags and UserManager's isVip() state. It then shows either the plain title or the float
 * panel carrying the same title, depending on isSelected.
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
import com.evvator.tv.erge.R;

public class CourseFullItemView extends ConstraintLayout implements View.OnFocusChangeListener {

    private Context mContext;

    private ImageView mTag;
    private TextView mTitle;
    private RelativeLayout mFloat;
    private TextView mFloatTitle;
    private RelativeLayout mFocus;

    public CourseFullItemView(Context context) {
        this(context, null);
    }

    public CourseFullItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseFullItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);

        setOnFocusChangeListener(this);

        initView(context);
    }

    private void initView(Context context){
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.view_player_course_mini_item, this,true);
        mTag = findViewById(R.id.mini_player_item_tag);
        mTitle = findViewById(R.id.mini_player_item_title);
        mFloat = findViewById(R.id.mini_player_item_float);
        mFloatTitle = findViewById(R.id.mini_player_item_float_title);
        mFocus = findViewById(R.id.mini_player_item_focus);
    }

    /**
     * videoBean must be non-null, since its methods are called without a check. Each branch sets
     * mTag's visibility explicitly, so calling setData again on the same view leaves no stale tag.
     */
    public void setData(OTTVideoBean videoBean){

        mFloat.setVisibility(View.GONE);

        // Tag choice, traced: isVipFree() with isVip() true shows none; isVipFree(), not isVip()
        // and isFree() shows the granted tag; isVipFree(), not isVip() and not free shows the vip
        // tag; not isVipFree() but isPaid() shows none; otherwise isFree() shows granted and
        // anything else the course tag. Tags are rounded only at the top-right corner.
        if(videoBean.isVipFree()){
            if(UserManager.getInstance().isVip()){
                mTag.setVisibility(View.GONE);
            }else if(videoBean.isFree()){
                ImageUtil.loadImageRoundedCorners(mContext, mTag, R.mipmap.ic_video_granted_tag, UIUtils.mm2px(20.0f), ImageUtil.CornerType.TOP_RIGHT);
                mTag.setVisibility(View.VISIBLE);
            }else {
                ImageUtil.loadImageRoundedCorners(mContext, mTag, R.mipmap.ic_video_vip_tag, UIUtils.mm2px(20.0f), ImageUtil.CornerType.TOP_RIGHT);
                mTag.setVisibility(View.VISIBLE);
            }
        }else if(videoBean.isPaid()){
            mTag.setVisibility(View.GONE);
        }else if(videoBean.isFree()){
            ImageUtil.loadImageRoundedCorners(mContext, mTag, R.mipmap.ic_video_granted_tag, UIUtils.mm2px(20.0f), ImageUtil.CornerType.TOP_RIGHT);
            mTag.setVisibility(View.VISIBLE);
        }else{
            ImageUtil.loadImageRoundedCorners(mContext, mTag, R.mipmap.ic_video_course_tag, UIUtils.mm2px(20.0f), ImageUtil.CornerType.TOP_RIGHT);
            mTag.setVisibility(View.VISIBLE);
        }

        mTitle.setText(videoBean.getTitle());
        mFloatTitle.setText(videoBean.getTitle());

        // Selected items hide the normal title and show the float panel instead; the float title
        // was filled above, so whichever view is visible shows the current title.
        if(videoBean.isSelected()){
            mFloat.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.GONE);
        }else{
            mFloat.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The focus frame is driven only by this callback; setData never touches it.
        if(b){
            mFocus.setVisibility(View.VISIBLE);
        }else {
            mFocus.setVisibility(View.GONE);
        }
    }

}
