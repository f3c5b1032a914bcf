/*
 * Shows thumbnail images for a list of AdInfoDataBean items, one ImageView per row, using the list
 * given to the constructor. Images load with the loader's default display options, since no
 * options are passed.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnomex.bevatv.bean.AdInfoDataBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvator.tv.erge.R;

import java.util.List;

public class PictorialHZListAdapter extends BaseAdapter {
    private Context mContext;
    private List<AdInfoDataBean> mDateBeans;

    private ImageLoader imageLoader;

    /**
     * Keeps beans by reference; there is no setter, so showing another list means building a new
     * adapter.
     */
    public PictorialHZListAdapter(Context mContext, ImageLoader loader
            , List<AdInfoDataBean> beans) {
        this.mContext = mContext;
        this.imageLoader = loader;
        mDateBeans = beans;
    }

    @Override
    public int getCount() {
        return (mDateBeans != null && mDateBeans.size() > 0) ? mDateBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mDateBeans != null && mDateBeans.size() > 0) ? mDateBeans.get(position) : null;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_pictorial_thumb_recycle_item, null);
            // Only the thumbnail view is looked up, and the holder caches it so recycled rows skip
            // findViewById.
            mHolder.mIcon = (ImageView) convertView.findViewById(R.id.iv_pictorial_item_view);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        AdInfoDataBean bean = mDateBeans.get(position);
        // A null bean or an empty thumbnail URL skips loading and leaves the ImageView with
        // whatever image it already holds.
        if(bean != null && !TextUtils.isEmpty(bean.getLitpic_thumb())){
            imageLoader.displayImage(bean.getLitpic_thumb(), mHolder.mIcon);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView mIcon;
    }
}
