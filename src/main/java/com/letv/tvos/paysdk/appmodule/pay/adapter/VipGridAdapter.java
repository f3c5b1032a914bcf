/*
 * Builds one page's VIP cells, each with a name, a price and a checkbox. Clicking a cell checks
 * it, unchecks every other cell in the shared holder list, and then reports that VIP to the
 * listener. Each getView call inflates a new view and appends its holder to the list that the
 * click handler walks. A D-pad left press on a first-column cell tells the listener whether that
 * cell sits below the first row.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;
import com.letv.tvos.paysdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP items of one page; choosing one checks it alone on its page.
 */
public class VipGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<VipModel> vips;
	private final OnVipSelectedListener listener;
	private final int columns;
	/**
	 * Holds the holders that getView made; GridViewTV asks for each position once, so there is one
	 * holder per cell of the page.
	 */
	private final List<VipItemHolder> holders = new ArrayList<VipItemHolder>();

	public VipGridAdapter(Context context, List<VipModel> vips, int columns, OnVipSelectedListener listener) {
		this.context = context;
		this.vips = vips;
		this.columns = columns;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return vips.size();
	}

	@Override
	public VipModel getItem(int position) {
		return vips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates its own view and creates a distinct
		// holder for it.
		View view = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "letv_paysdk_item_vip"),
				parent, false);
		final VipItemHolder holder = new VipItemHolder();
		holder.vip = vips.get(position);
		holder.checkBox = (CheckBox) view.findViewById(ResUtil.getId(context, "checkBox"));
		holder.name = (TextView) view.findViewById(ResUtil.getId(context, "tv_vip_name"));
		holder.price = (TextView) view.findViewById(ResUtil.getId(context, "tv_vip_price"));
		holder.name.setText(holder.vip.name);
		// The price uses the double's default text after a yuan sign, so 30.0 shows as ¥30.0.
		holder.price.setText("¥" + holder.vip.amount);
		holders.add(holder);
		view.setTag(holder);
		view.setFocusable(true);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The identity comparison leaves only the clicked box checked; the listener is
				// called after all the boxes have changed.
				for (VipItemHolder other : holders) {
					other.checkBox.setChecked(other == holder);
				}
				listener.onVipSelected(holder.vip);
			}
		});
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// With 3 columns, positions 0 and 3 form the first column; position 3 passes true
				// because 3 >= 3, and position 0 passes false.
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN
						&& position % columns == 0) {
					listener.setFocusFromEnd(position >= columns);
				}
				// Returning false leaves the key unconsumed, so the default focus movement still
				// happens after the listener is told.
				return false;
			}
		});
		return view;
	}
}
