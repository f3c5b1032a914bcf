/*
 * Lists RateTypeItemBean entries, each showing its name, a label for type ids above 251, and a
 * color marking the selected entry. Both setRateDataAndPlayer overloads copy the incoming list and
 * refresh the view. Only the two-argument overload stores the TXPlayerContext; the one-argument
 * overload keeps whatever player was set before. getView compares each type id first with
 * SharedPreferencesUtils.getPlayRate and then with the player's getLeDecode value, and the second
 * comparison sets the final color.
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

import com.belnomex.bevatv.bean.RateTypeItemBean;
import com.belnomex.bevatv.player.TXPlayerContext;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class RateTypeAdapter extends BaseAdapter {
    /**
     * Color used for the entry matching the selected or decoding type; all other entries are
     * white.
     */
    private static final String selected_Text_Color = "#0ba7de";

    private Context mContext;

    private List<RateTypeItemBean> mRateItems;

    private class ViewHolder{
        TextView mRateTv;
        ImageView mVipLabel;
    }

    /**
     * Stays null until the two-argument setRateDataAndPlayer is called. getView checks for null
     * before asking it for the decode type.
     */
    private TXPlayerContext mPlayContext;

    public RateTypeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the player and copies the entries into a new list. Null or empty input gives zero
     * rows.
     */
    public void setRateDataAndPlayer(List<RateTypeItemBean> rateList, TXPlayerContext playContext){
        mPlayContext = playContext;
        mRateItems = new ArrayList<RateTypeItemBean>();

        if(rateList != null && rateList.size() > 0) {
            for(RateTypeItemBean bean : rateList) {
                mRateItems.add(bean);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Replaces the entries without touching mPlayContext, so a player given earlier still drives
     * the highlight.
     */
    public void setRateDataAndPlayer(List<RateTypeItemBean> rateList){
        mRateItems = new ArrayList<RateTypeItemBean>();

        if(rateList != null && rateList.size() > 0) {
            for(RateTypeItemBean bean : rateList) {
                mRateItems.add(bean);
            }
        }
        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        if(mRateItems != null && mRateItems.size() > 0)
            return mRateItems.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(mRateItems != null && mRateItems.size() > 0)
            return mRateItems.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The view is inflated and its children looked up only when none is recycled. Reused views
        // return their holder from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_rate_type_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mRateTv = (TextView) convertView.findViewById(R.id.tv_rate_name_view);
            viewHolder.mVipLabel = (ImageView) convertView.findViewById(R.id.iv_rate_item_vip_label);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RateTypeItemBean rateTypeItemBean = mRateItems.get(position);
        viewHolder.mRateTv.setText(rateTypeItemBean.getName());
        // Type ids above 251 show the label. GONE removes it from the layout rather than only
        // hiding it.
        if(rateTypeItemBean.getTypeId() > 251){
            viewHolder.mVipLabel.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mVipLabel.setVisibility(View.GONE);
        }

        if(rateTypeItemBean.getTypeId() == SharedPreferencesUtils.getPlayRate()){
            viewHolder.mRateTv.setTextColor(Color.parseColor(selected_Text_Color));
        }else{
            viewHolder.mRateTv.setTextColor(Color.WHITE);
        }

        // This check sets the color in both branches after the preference check, so it decides the
        // color shown. The entry is marked only when its id equals the player's decode type. It is
        // white when the ids differ or no player is set.
        if (mPlayContext != null && rateTypeItemBean.getTypeId() == mPlayContext.getLeDecode()){
            viewHolder.mRateTv.setTextColor(Color.parseColor(selected_Text_Color));
        }else{
            viewHolder.mRateTv.setTextColor(Color.WHITE);
        }
        return convertView;
    }
}
