/*
 * Shows search-result videos in a grid, each with a cover, a title and a corner label chosen from
 * its paid status. Covers load through ImageLoader with display options built once in the
 * constructor. setDataList replaces the data with a copy and refreshes the view. getView binds
 * each VideoBean through a reused ViewHolder, logs its title, paid status and position, then sets
 * the label.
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
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.view.HalfRoundImageView;
import com.belnomex.bevatv.view.LabelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class SearchGridAdapter extends BaseAdapter {

    private String TAG = "SearchGridAdapter";

    private Context mContext;
    private List<VideoBean> data;
    /**
     * Shared by every row: exact scaling, memory and disk caching, ARGB_4444 bitmaps, and a
     * placeholder while loading.
     */
    private DisplayImageOptions options;
    private ImageLoader mImageLoader;

    private class ViewHolder {
        HalfRoundImageView mIcon;
        TextView mName;
        LabelView mFreeLabelIV;
    }

    public SearchGridAdapter(Context context) {
        mContext = context;
        mImageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)//设置图片以如何的编码方式显示
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .showImageOnLoading(R.mipmap.beva_default_normal)// 加载图片时的图片
                .build();
    }

    /**
     * Copies the given list, so each call discards earlier results.
     */
    public void setDataList(List<VideoBean> list) {
        data = new ArrayList<VideoBean>();
        data.addAll(list);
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
        // The three child views are looked up only when a new view is inflated. Reused views
        // return their holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_search_image_item, null, false);
            holder.mFreeLabelIV = (LabelView) convertView.findViewById(R.id.iv_search_item_label_view);
            holder.mName=(TextView)convertView.findViewById(R.id.tv_search_item_name_view);
            holder.mIcon=(HalfRoundImageView)convertView.findViewById(R.id.iv_search_item_icon_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoBean model = data.get(position);
        mImageLoader.displayImage(model.getCover(), holder.mIcon, options);
        holder.mName.setText(model.getTitle());

        Logger.i("jorin====",model.getTitle()+"====="+model.getPaid()+"====posion==="+position);
        // The label is reset and chosen again on every bind, so a recycled cell never shows
        // another video's label.
        setLabel(holder.mFreeLabelIV,model.getPaid());

        return convertView;
    }

    /**
     * Clears the text and background first. Paid 0 shows no label, 1 the lim_free image, 2 the vip
     * image and 3 the label_pay_erge image, with no price text. Any other value ends with no
     * label.
     */
    private void setLabel(LabelView mFreeLabelIV, int paid) {
        mFreeLabelIV.setText("");
        mFreeLabelIV.setBackgroundResource(0);
        switch (paid) {
            case 0:
                mFreeLabelIV.setBackgroundResource(0);
                break;
            case 1:
                mFreeLabelIV.setBackgroundResource(R.mipmap.label_lim_free);
                break;
            case 2:
                mFreeLabelIV.setBackgroundResource(R.mipmap.label_vip);
                break;
            case 3:
                mFreeLabelIV.setBackgroundResource(R.mipmap.label_pay_erge);
                break;
        }
    }
}
