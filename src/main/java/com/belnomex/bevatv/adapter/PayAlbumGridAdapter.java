/*
 * Shows albums in a grid, with a cover, a title and a label chosen by each album's paid value.
 * setDataList copies the given list before notifying, and getView reads each AlbumBean by position
 * to bind its views. For paid value 3 the label also shows the price, worked out from the fee.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.view.HalfRoundImageView;
import com.belnomex.bevatv.view.LabelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class PayAlbumGridAdapter extends BaseAdapter {
    private String TAG = "PayAlbumGridAdapter";
    private Context mContext;
    private List<AlbumBean> data;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    public PayAlbumGridAdapter(Context mContext) {
        this.mContext = mContext;
        mImageLoader = ImageLoader.getInstance();
        // Exact scaling, memory and disk caching, ARGB_4444 bitmaps, and the default album image
        // while a cover loads.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_4444).showImageOnLoading(R.mipmap.beva_default_normal)
                .build();
    }

    /**
     * Works on a copy, so changes made to mlist after the call are not seen by the adapter.
     */
    public void setDataList(List<AlbumBean> mlist) {
        data = new ArrayList<AlbumBean>();
        data.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (data != null && data.size() > 0) ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (data != null && data.size() > 0) ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_pay_album_image_item, null, false);
            mHolder.mFreeLabelIV = (LabelView) convertView.findViewById(R.id.iv_video_label_view);
            mHolder.mName = (TextView) convertView.findViewById(R.id.tv_video_name_view);
            mHolder.mIcon = (HalfRoundImageView) convertView.findViewById(R.id.iv_video_icon_view);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Cover, title and label are set on each call, whether the view is new or recycled.
        AlbumBean bean = data.get(position);
        mImageLoader.displayImage(
                bean.getCover(), mHolder.mIcon,
                options);
        mHolder.mName.setText(bean.getTitle());
        setLabel(mHolder.mFreeLabelIV, bean);
        return convertView;
    }

    private class ViewHolder {
        public LabelView mFreeLabelIV;
        public TextView mName;
        public HalfRoundImageView mIcon;
    }

    /**
     * Text and background are reset first so a reused cell does not keep the previous album's
     * label; value 0 and unknown values end up with no label image.
     */
    private void setLabel(LabelView mLabel, AlbumBean bean) {
        mLabel.setText("");
        mLabel.setBackgroundResource(0);
        switch (bean.getPaid()) {
            case 0:
                mLabel.setBackgroundResource(0);
                break;
            case 1://限免
                mLabel.setBackgroundResource(R.mipmap.label_lim_free);
                break;
            case 2://会员
                mLabel.setBackgroundResource(R.mipmap.label_vip);
                break;
            case 3://专辑付费，显示价格
                mLabel.setBackgroundResource(R.mipmap.label_pay);
                // Divides the fee by 100 as a double and puts the U+00A5 currency sign in front: a
                // fee of 1990 shows as ¥19.9, and 500 shows as ¥5.0 because Java prints whole
                // doubles with one decimal place.
                mLabel.setText("\u00A5" + bean.getFee() / 100d);
                // Places the price text at the top right of the label.
                mLabel.setGravity(Gravity.RIGHT | Gravity.TOP);
                break;
            default:
                break;
        }
    }
}
