/*
 * Backs a grid of video or album tiles, each showing a cover image, a title and an access label.
 * The element type is generic, and getView branches on each element's runtime class: VideoBean and
 * AlbumBean are drawn, and elements of any other class leave the recycled tile's previous contents
 * untouched. setLabel resets the label, then picks its background from the paid code, plus a price
 * text for paid albums.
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
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.view.HalfRoundImageView;
import com.belnomex.bevatv.view.LabelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class ClassifyGridViewAdapter<T> extends BaseAdapter {
    private String TAG = "ClassifyGridViewAdapter";

    /**
     * Always an ArrayList once set, since setDataList builds a new one; getView relies on that
     * when it casts the list.
     */
    private List<T> data;
    private Context mContext;

    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    public ClassifyGridViewAdapter(Context mContext) {
        this.mContext = mContext;
        //设置加载图片框架
        mImageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .showImageOnLoading(R.mipmap.beva_default_normal)
                .build();
    }

    /**
     * Copies the given elements into a new list and refreshes the grid; a null argument throws
     * from addAll.
     */
    public void setDataList(List<T> resultBeanList) {
        data = new ArrayList<T>();
        data.addAll(resultBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (data != null && data.size() > 0) {
            return data.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_classify_image_item, null, false);
            holder.mFreeLabelIV = (LabelView) convertView.findViewById(R.id.iv_video_label_view);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_video_name_view);
            holder.mIcon = (HalfRoundImageView) convertView.findViewById(R.id.iv_video_icon_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /** 处理图片 */

        if (data.get(position) instanceof VideoBean) {
            // The cast is unchecked; it works because data is an ArrayList and the element at this
            // position was just checked to be a VideoBean.
            ArrayList<VideoBean> mVideoBean = (ArrayList<VideoBean>) data;
            VideoBean mVideo = mVideoBean.get(position);
            mImageLoader.displayImage(mVideo.getCover(), holder.mIcon, options);
            holder.mName.setText(mVideo.getTitle());

            Logger.i("klaus====",mVideo.getTitle()+"====="+mVideo.getPaid()+"===="+"posion==="+position);
            // Videos pass type 0, so a paid video (code 3) gets the song pay badge with no price
            // text.
            setLabel(holder.mFreeLabelIV, mVideo.getPaid(), 0, 0);
        } else if (data.get(position) instanceof AlbumBean) {
            AlbumBean mAlbumBean = (AlbumBean) this.data.get(position);
            mImageLoader.displayImage(mAlbumBean.getCover(), holder.mIcon, options);
            holder.mName.setText(mAlbumBean.getTitle());
            // Albums pass type 1 and their fee; for example a paid album with fee 1990 shows the
            // text ¥19.9.
            setLabel(holder.mFreeLabelIV, mAlbumBean.getPaid(), 1, mAlbumBean.getFee());
        }

        return convertView;
    }

    /*设置label*/
    private void setLabel(LabelView mLabelIv, int paid, int type, int fee) {
        // Clears text and background first because tiles are recycled, so a free tile never keeps
        // the badge of the item it last showed. Codes outside 0 to 3 leave the label cleared. The
        // fee is in hundredths and is divided by 100.0 so the price keeps its fraction.
        mLabelIv.setText("");
        mLabelIv.setBackgroundResource(0);
        switch (paid) {
            case 0://免费
                mLabelIv.setBackgroundResource(0);
                break;
            case 1://限免
                mLabelIv.setBackgroundResource(R.mipmap.label_lim_free);
                break;
            case 2://vip
                mLabelIv.setBackgroundResource(R.mipmap.label_vip);
                break;
            case 3://付费
                if (type == 1) {
                    mLabelIv.setBackgroundResource(R.mipmap.label_pay);
                    mLabelIv.setText("¥" + fee / 100.0);
                    mLabelIv.setGravity(Gravity.TOP | Gravity.RIGHT);
                } else {
                    mLabelIv.setBackgroundResource(R.mipmap.label_pay_erge);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the tile's label, title and cover views found once at inflation.
     */
    private class ViewHolder {
        LabelView mFreeLabelIV;//付费或者免费标签
        TextView mName;//视频名称
        HalfRoundImageView mIcon;//视频图片
    }
}
