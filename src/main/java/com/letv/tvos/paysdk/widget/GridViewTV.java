/*
 * Lays out every item of an adapter in a GridLayout without recycling, and keeps the adapter so
 * callers can reach its data later.
 */
package com.letv.tvos.paysdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridLayout;

/**
 * A grid that makes a child view for every item of its adapter, so each item can be reached by
 * getChildAt(position).
 */
public class GridViewTV extends GridLayout {

	private BaseAdapter adapter;

	public GridViewTV(Context context) {
		super(context);
	}

	public GridViewTV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		// Old children are removed first, so a second setAdapter call replaces the earlier items
		// instead of appending to them.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build each child fresh, and all the items are
			// built at once.
			addView(adapter.getView(i, null, this));
		}
	}

	public BaseAdapter getItemAdapter() {
		return adapter;
	}
}
