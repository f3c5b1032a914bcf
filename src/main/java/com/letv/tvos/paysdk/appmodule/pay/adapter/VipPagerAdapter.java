/*
 * Splits the VIP list into ViewPager pages. Each page is a three-column GridViewTV, and its
 * VipGridAdapter covers a sublist of at most six VIPs. instantiateItem builds a page and adds it
 * to the container, and destroyItem removes it again. The page view itself is the key object that
 * isViewFromObject compares.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.widget.GridViewTV;

import java.util.List;

/**
 * Pages of VIP items, PAGE_SIZE to a page, each page a GridViewTV with the id "gridViewTV".
 */
public class VipPagerAdapter extends PagerAdapter {

	private static final int COLUMNS = 3;
	private static final int PAGE_SIZE = 6;

	private final Context context;
	private final List<VipModel> vips;
	private final OnVipSelectedListener listener;

	public VipPagerAdapter(Context context, List<VipModel> vips, OnVipSelectedListener listener) {
		this.context = context;
		this.vips = vips;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// This is ceiling division: 7 VIPs give (7 + 5) / 6 = 2 pages, 6 VIPs give 1 page, and
		// none give 0.
		return (vips.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridViewTV page = new GridViewTV(context);
		page.setId(ResUtil.getId(context, "gridViewTV"));
		page.setColumnCount(COLUMNS);
		int from = position * PAGE_SIZE;
		// With 7 VIPs, page 1 starts at index 6 and ends at min(12, 7) = 7, so it holds one item;
		// subList is a view of vips, not a copy.
		page.setAdapter(new VipGridAdapter(context, vips.subList(from, Math.min(from + PAGE_SIZE, vips.size())),
				COLUMNS, listener));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
