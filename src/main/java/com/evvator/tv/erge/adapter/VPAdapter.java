/*
 * Serves prebuilt page views to a ViewPager and gives the page indicator the same icon for every
 * page. The page count is vpNum, not the list size, so gvlist needs at least vpNum views or
 * instantiateItem throws. Each page's view is itself the key, matched by identity in
 * isViewFromObject.
 */
package com.evvator.tv.erge.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.tv.erge.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

public class VPAdapter extends PagerAdapter implements IconPagerAdapter{
	
	private int vpNum;
	private List<View> gvlist;
	
	public VPAdapter(int vpNum,List<View> gvlist) {
		this.vpNum = vpNum;
		this.gvlist = gvlist;
	}
	
	@Override
	public int getCount() {
		return vpNum;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView(gvlist.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager)container).addView(gvlist.get(position));
		return gvlist.get(position);
	}

	@Override
	public int getIconResId(int index) {
		return R.drawable.ic_indicator;
	}

}
