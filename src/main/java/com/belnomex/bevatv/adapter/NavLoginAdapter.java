/*
 * Binds a list of filter beans, here the login methods, to recycled rows that show each bean's
 * title above two marker lines.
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
 * Rows of the login methods list: the method's title, the underline of the selected method and
 * the focus line that shows while the list has focus.
 */
public class NavLoginAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount works before setData is called. setData keeps the caller's list
     * itself, not a copy. It must not be given null, since getCount calls size on the list.
     */
    private List<FilterParamsBean> mData = new ArrayList<FilterParamsBean>();

    public NavLoginAdapter(Context context) {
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
        // tag saves the three findViewById lookups when a row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ada_nav_login_item, parent, false);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.tv_nav_login_name_item);
            holder.mSelectLine = convertView.findViewById(R.id.iv_nav_login_line_view);
            holder.mFocusLine = convertView.findViewById(R.id.iv_navigation_line_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mName.setText(mData.get(position).getTitle());
        // Both lines are hidden on every bind, so a recycled row never keeps the selection or
        // focus mark of the row it showed before. Whoever owns the list has to set them again
        // after binding.
        holder.mSelectLine.setVisibility(View.INVISIBLE);
        holder.mFocusLine.setVisibility(View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        TextView mName;
        View mSelectLine;
        View mFocusLine;
    }
}
