/*
 * Feeds a grid from a list of VipActivityDotDataBean: setData swaps in a new list and refreshes,
 * and getView binds each row's large cover URL, through the shared ImageLoader, and its title.
 * Recycled rows keep their looked-up views in a ViewHolder tag, so the lookups happen once per
 * inflated row.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.VipActivityDotDataBean;
import com.belnomex.bevatv.view.HalfRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of past VIP campaigns: each item shows the campaign's cover and title.
 */
public class PreVipAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list so getCount returns 0 before setData is called. setData must pass a
     * non-null list, since getCount, getItem and getView read it directly.
     */
    private List<VipActivityDotDataBean> mData = new ArrayList<VipActivityDotDataBean>();
    private ImageLoader mImageLoader;

    public PreVipAdapter(Context context) {
        mContext = context;
        mImageLoader = ImageLoader.getInstance();
    }

    public void setData(List<VipActivityDotDataBean> data) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list appear
        // after the next notifyDataSetChanged.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_pre_vip_item, parent, false);
            holder = new ViewHolder();
            holder.mCover = (HalfRoundImageView) convertView.findViewById(R.id.iv_pre_vip_cover_view);
            holder.mTitle = (TextView) convertView.findViewById(R.id.tv_pre_vip_title_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VipActivityDotDataBean bean = mData.get(position);
        mImageLoader.displayImage(bean.getCoverLargeUrl(), holder.mCover);
        holder.mTitle.setText(bean.getTitle());
        return convertView;
    }

    private static class ViewHolder {
        ImageView mCover;
        TextView mTitle;
    }
}
