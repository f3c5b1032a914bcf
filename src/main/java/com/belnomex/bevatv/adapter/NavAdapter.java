/*
 * Binds a list of filter beans to recycled rows for an AdapterView and shows each bean's title.
 */
package com.belnomex.bevatv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnomex.bevatv.bean.FilterParamsBean;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the left navigation list: each shows a filter's title, with an underline that the
 * screen shows on the selected row.
 */
public class NavAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount works before setData is called. setData keeps the caller's list
     * itself, not a copy. It must not be given null, since getCount calls size on the list.
     */
    private List<FilterParamsBean> mData = new ArrayList<FilterParamsBean>();

    public NavAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<FilterParamsBean> data) {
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
        // The position doubles as the id, so an id names a row slot, not a bean, across setData
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle. The holder kept in the view's
        // tag saves the findViewById lookups when a row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_nav_item, parent, false);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.tv_nav_name_item_view);
            holder.mLine = convertView.findViewById(R.id.iv_navigation_line_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mName.setText(mData.get(position).getTitle());
        // Every bind hides the underline, so a recycled row never keeps the mark from the row it
        // showed before. The selected row has to be marked again after it is bound.
        holder.mLine.setVisibility(View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        TextView mName;
        View mLine;
    }
}
