/*
 * Binds each RecordCollectBean to a row of ada_record_collect_item with its name and, when it has
 * a resource id, its icon.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.RecordCollectBean;
import com.evvator.tv.erge.R;

import java.util.List;

/**
 * Rows of the account and play record lists: the entry's icon (when it has one) and name, with an
 * underline that the screen shows on the selected row.
 */
public class RecordCollectListAdapter extends BaseAdapter {

    private Context mContext;
    private List<RecordCollectBean> mData;

    public RecordCollectListAdapter(Context context, List<RecordCollectBean> data) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_record_collect_item, parent, false);
        }
        RecordCollectBean bean = mData.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_recod_collect_icon_view);
        // A resource id of 0 marks an entry without an icon; the icon is then GONE, so it takes no
        // space in the row.
        if (bean.getResId() != 0) {
            icon.setBackgroundResource(bean.getResId());
            // Set back to VISIBLE each time because a recycled row may come from an entry whose
            // icon was hidden.
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_record_collect_name_view);
        name.setText(bean.getName());
        name.setVisibility(View.VISIBLE);
        // Hidden on every bind so that a recycled row does not keep the selection mark of another
        // entry.
        convertView.findViewById(R.id.iv_record_collect_line_view).setVisibility(View.INVISIBLE);
        return convertView;
    }
}
