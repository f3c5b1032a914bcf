/*
 * Lists videos with a cover, a title and a label taken from each video's paid value, as a
 * BaseAdapter for list views. setVideoList keeps the caller's list by reference and refreshes the
 * view, and getView binds each VideoBean by position. For value 3 the pay label appears only while
 * isPayed is false.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.view.HalfRoundImageView;
import com.belnomex.bevatv.view.LabelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvator.tv.erge.R;

import java.util.List;

public class PayAlbumHZListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VideoBean> mVideoBeans;

    private DisplayImageOptions options;

    private ImageLoader imageLoader;

    public PayAlbumHZListAdapter(Context mContext, ImageLoader loader) {
        this.mContext = mContext;
        this.imageLoader = loader;
        // Exact scaling, memory and disk caching, RGB_565 bitmaps, and the default album image
        // while a cover loads.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.mipmap.beva_default_normal)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * No copy is made, so edits to the passed list appear only after this method or
     * notifyDataSetChanged is called again.
     */
    public void setVideoList(List<VideoBean> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mVideoBeans != null && mVideoBeans.size() > 0) ? mVideoBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mVideoBeans != null && mVideoBeans.size() > 0) ? mVideoBeans.get(position) : null;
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
            // Uses the same item layout and view ids as the RecyclerView album adapter, so rows
            // look alike in both.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_detail_album_item, null);
            mHolder.mFreeLabelIV = (LabelView) convertView.findViewById(R.id.iv_album_detail_label_view);
            mHolder.mName = (TextView) convertView.findViewById(R.id.tv_album_detail_item_name_view);
            mHolder.mIcon = (HalfRoundImageView) convertView.findViewById(R.id.iv_album_detail_item_icon_view);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        VideoBean bean = mVideoBeans.get(position);
        imageLoader.displayImage(
                bean.getCover(), mHolder.mIcon, options);
        mHolder.mName.setText(bean.getTitle());
        setLabel(mHolder.mFreeLabelIV, bean.getPaid(), bean.isPayed());
        return convertView;
    }

    public class ViewHolder {
        public HalfRoundImageView mIcon;
        public TextView mName;
        public LabelView mFreeLabelIV;
    }

    /**
     * Resets the text and background first so a reused row starts blank; values 0, 1 and 2 each
     * get their label, and value 3 depends on isPayed.
     */
    private void setLabel(LabelView mLabel, int label, boolean isPayed) {
        mLabel.setText("");
        mLabel.setBackgroundResource(0);
        switch (label) {
            case 0://试看
                mLabel.setBackgroundResource(R.mipmap.label_try_look);
                break;
            case 1://限免
                mLabel.setBackgroundResource(R.mipmap.label_lim_free);
                break;
            case 2://会员
                mLabel.setBackgroundResource(R.mipmap.label_vip);
                break;
            case 3://贝芽付费
                // A video already paid for shows no label: paid value 3 with isPayed true leaves
                // the background at 0, while false shows the pay image.
                if (isPayed) {
                    mLabel.setBackgroundResource(0);
                } else {
                    mLabel.setBackgroundResource(R.mipmap.label_pay_erge);
                }
                break;
            default:
                break;
        }
    }
}
