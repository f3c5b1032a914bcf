/*
 * Binds each RecordCollectBean to a row of the shared ada_record_collect_item layout, showing only
 * its icon.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnomex.bevatv.bean.RecordCollectBean;
import com.evvator.tv.erge.R;

import java.util.List;

/**
 * Icon rows of the play record / collect list: each row shows its entry's icon, with an underline
 * that the screen shows on the selected row.
 */
public class RecordCollectAdapter extends BaseAdapter {

    private Context mContext;
    private List<RecordCollectBean> mData;

    public RecordCollectAdapter(Context context, List<RecordCollectBean> data) {
        mContext = context;
        mData = data;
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
        // No holder is kept, so the views are looked up again on every bind, and a recycled row is
        // reused as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_record_collect_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_recod_collect_icon_view);
        // Applied as the background with no zero check; a resource id of 0 removes the background
        // and leaves the icon blank.
        icon.setBackgroundResource(mData.get(position).getResId());
        convertView.findViewById(R.id.tv_record_collect_name_view).setVisibility(View.GONE);
        // Reset on every bind because a recycled row may still carry the underline that the screen
        // showed on a selected one.
        convertView.findViewById(R.id.iv_record_collect_line_view).setVisibility(View.INVISIBLE);
        return convertView;
    }
}
