/*
 * Shows saved search strings as focusable text cells. A click reports the cell's trimmed text to
 * one registered listener. setRecordList replaces the contents and refreshes the grid.
 * setOnSearchItemClickLinsterner installs the listener, and clicks made while none is set do
 * nothing.
 */
package com.evvator.tv.erge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordGridViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Own copy of the strings. setRecordList refills it and a null argument leaves it empty.
	 */
	private List<String> records = new ArrayList<String>();
	/**
	 * Null until set. Each call to the setter replaces the previous listener.
	 */
	OnSearchItemClickLinsterner mOnSearchLinsterner;

	public SearchRecordGridViewAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Null or empty input clears the list before the refresh.
	 */
	public void setRecordList(List<String> lists) {
		records.clear();
		if (lists != null && lists.size() > 0) {
			for (String item : lists) {
				records.add(item);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records != null && records.size() > 0 ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records != null && records.size() > 0 ? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The holder is created with each new cell and kept in its tag for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.search_record_item,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(records.get(position));
		// Click, focus and highlight are all on the TextView, not the cell, so the text itself
		// takes D-pad focus.
		holder.name.setClickable(true);
		holder.name.setFocusable(true);
		final ViewHolder itemHolder = holder;
		// The text is read from the view at click time and trimmed, so " abc " is reported as
		// "abc".
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null != mOnSearchLinsterner) {
					mOnSearchLinsterner.onSearchItemClick(itemHolder.name
							.getText().toString().trim());
				}
			}
		});
		// Focus switches the text background between the focused and unfocused record drawables.
		holder.name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					itemHolder.name.setBackgroundResource(R.drawable.ic_search_record_focuse);
				} else {
					itemHolder.name.setBackgroundResource(R.drawable.ic_search_record_unfocuse);
				}
			}
		});
		return convertView;
	}
	
	public void setOnSearchItemClickLinsterner(
			OnSearchItemClickLinsterner onSearchItemClickLinsterner) {
		mOnSearchLinsterner = onSearchItemClickLinsterner;
	}

	private class ViewHolder {
		TextView name;
	}
	
	/**
	 * Callback for a chosen record. It receives the trimmed text shown in the cell.
	 */
	public interface OnSearchItemClickLinsterner {
		public void onSearchItemClick(String search);
	}
}
