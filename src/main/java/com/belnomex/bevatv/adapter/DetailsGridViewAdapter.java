/*
 * Backs a grid of videos on a detail screen, showing each cover, title and access label, and
 * handling clicks and focus on each tile itself. setVideoList keeps the caller's list rather than
 * a copy. getView rebinds a recycled tile, attaches new click and focus listeners on every call,
 * and tags the tile with its position under the focus_gridview_adapter_position key. A click hands
 * the position and the whole list to the VideoClickManger instance for this context.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.ui.VideoClickManger;
import com.belnomex.bevatv.view.HalfRoundImageView;
import com.belnomex.bevatv.view.LabelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class DetailsGridViewAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Must be an ArrayList by the time a tile is clicked, because the click handler casts it; null
     * makes getCount return 0.
     */
    private List<VideoBean> mVideoBeans;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public DetailsGridViewAdapter(Context context, ImageLoader imageLoader) {
        this.mContext = context;
        this.imageLoader = imageLoader;
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.mipmap.beva_default_normal)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setVideoList(List<VideoBean> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mVideoBeans != null && mVideoBeans.size() > 0){
            return mVideoBeans.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mVideoBeans != null && mVideoBeans.size() > 0){
            return mVideoBeans.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_video_image_text_item, null);
            holder.mFreeLabelIV = (LabelView) convertView.findViewById(R.id.iv_detail_video_label_view);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_detail_video_name_view);
            holder.mIcon = (HalfRoundImageView) convertView.findViewById(R.id.iv_detail_video_icon_view);
            holder.mVideoItemRlyt = (RelativeLayout) convertView.findViewById(R.id.rlyt_detail_video_item_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so the inner layout can take clicks and key focus whatever state a
        // recycled tile was left in.
        holder.mVideoItemRlyt.setClickable(true);
        holder.mVideoItemRlyt.setFocusable(true);
        VideoBean mVideoBean = mVideoBeans.get(position);
        imageLoader.displayImage(mVideoBean.getCover(), holder.mIcon, options);
        holder.mName.setText(mVideoBean.getTitle());
        setLabel(holder.mFreeLabelIV, mVideoBean.getPaid(), mVideoBean.isPayed());

        // A new listener replaces the old one on each bind, and it captures the final position, so
        // a recycled tile reports the item it now shows.
        holder.mVideoItemRlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoClickManger.getInstance(mContext).videoClick(position, (ArrayList<VideoBean>) mVideoBeans);
            }
        });

        // The anonymous listener needs a final reference, and holder itself is assigned in two
        // branches.
        final ViewHolder finalHolder = holder;
        holder.mVideoItemRlyt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both branches set color and size, so a tile returns to its normal look when
                // focus leaves.
                if (hasFocus) {
                    finalHolder.mName.setTextColor(mContext.getResources().getColor(R.color.video_name_text_focus_color));
                    // getDimension returns pixels, so the size is set in pixel units.
                    finalHolder.mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dm_text_32px));
                } else {
                    finalHolder.mName.setTextColor(mContext.getResources().getColor(R.color.video_name_text_normal_color));
                    finalHolder.mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dm_text_28px));
                }
            }
        });
        // Uses a resource id as the key, as View.setTag(int, Object) requires, so this value sits
        // beside the holder stored with setTag(Object).
        convertView.setTag(R.string.focus_gridview_adapter_position, position);
        return convertView;
    }

    /*设置label*/
    private void setLabel(LabelView mLabel, int paid, boolean isPayed) {
        // Clears text and background first so a recycled tile never keeps an old badge. A paid
        // video (code 3) for which isPayed is true shows no badge, and one not yet paid gets the
        // song pay badge. Unknown codes leave the label cleared.
        mLabel.setText("");
        mLabel.setBackgroundResource(0);
        switch (paid) {
            case 0://免费
                mLabel.setBackgroundResource(0);
                break;
            case 1://限免
                mLabel.setBackgroundResource(R.mipmap.label_lim_free);
                break;
            case 2://vip
                mLabel.setBackgroundResource(R.mipmap.label_vip);
                break;
            case 3://付费
                if (isPayed) {
                    mLabel.setBackgroundResource(0);
                } else {
                    mLabel.setBackgroundResource(R.mipmap.label_pay_erge);
                }
                break;
        }
    }

    /**
     * Holds the label, title, cover and clickable wrapper found once at inflation.
     */
    public class ViewHolder {
        LabelView mFreeLabelIV;//付费或者免费标签
        TextView mName;//视频名称
        HalfRoundImageView mIcon;//视频图片
        RelativeLayout mVideoItemRlyt;
    }
}
