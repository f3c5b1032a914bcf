/*
 * Fills a list view with one row per VideoBean. Each row shows a numbered title, and the row at
 * the current play position gets a highlight color. setDataList copies the given list and asks for
 * a refresh. The count and item methods then read that copy, and getView binds each recycled or
 * newly inflated row through its ViewHolder. setCurPlayPosition only stores the index, so the
 * highlight moves only when rows are next bound.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.utils.StringUtils;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends BaseAdapter {

    private Context mContext;

    private List<VideoBean> mVideoBeans;

    /**
     * Index of the row drawn in the highlight color. It starts at -1, which matches no position,
     * so no row is highlighted until setCurPlayPosition is called.
     */
    private int curPlayPosition = -1;

    private class ViewHolder {
        TextView mName;
        ImageView mVipLabelIV;
    }

    public PlaylistAdapter(Context context) {
        mContext = context;
    }

    /**
     * Builds a new list, so later changes to the caller's list do not reach the adapter. A null or
     * empty argument leaves zero rows.
     */
    public void setDataList(List<VideoBean> videoBeanList){
        mVideoBeans = new ArrayList<VideoBean>();
        if (videoBeanList != null && videoBeanList.size() > 0){
            for (VideoBean videoBean : videoBeanList){
                mVideoBeans.add(videoBean);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(mVideoBeans != null && mVideoBeans.size() > 0) {
            return mVideoBeans.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(mVideoBeans != null && mVideoBeans.size() > 0) {
            return mVideoBeans.get(position);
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
        // Views are inflated and their children looked up only when no recycled view is offered.
        // The holder is kept as the view's tag and read back when the view is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_play_list_item, null);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_play_list_item_name_view);
            holder.mVipLabelIV = (ImageView) convertView.findViewById(R.id.iv_paly_list_item_viplable_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoBean videoBean = mVideoBeans.get(position);
        // Every branch sets the label's visibility, because a recycled row may still show the last
        // item's label. Paid 2 picks the vip icon and 3 the pay icon. Any other value hides the
        // label with INVISIBLE, so it keeps its space.
        if (videoBean.getPaid() == 2){
            holder.mVipLabelIV.setVisibility(View.VISIBLE);
            holder.mVipLabelIV.setBackgroundResource(R.mipmap.icon_play_item_vip);
        }else if (videoBean.getPaid() == 3){
            holder.mVipLabelIV.setVisibility(View.VISIBLE);
            holder.mVipLabelIV.setBackgroundResource(R.mipmap.icon_play_item_pay);
        }else{
            holder.mVipLabelIV.setVisibility(View.INVISIBLE);
        }
        // Numbering is one-based. Position 0 gets a "1." prefix before the title returned by
        // StringUtils.getTitleWithoutIndex.
        holder.mName.setText((position + 1) + "." + StringUtils.getTitleWithoutIndex(videoBean.getTitle()));
        // Every row sets its color in both branches, so a reused view never keeps the highlight
        // from an earlier position.
        if(curPlayPosition == position){
            holder.mName.setTextColor(Color.parseColor("#0ba7de"));
        }else{
            holder.mName.setTextColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list for the new
     * highlight to show.
     */
    public void setCurPlayPosition(int posi){
        curPlayPosition = posi;
    }
}
