/*
 * Adapts a fixed list of tab fragments to a pager that loops without end.
 */
package com.belnomex.bevatv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the home tabs that loops: page n shows tab n % size, so left and right never reach an
 * end. Each tab's fragment is added once and re-attached whenever one of its pages comes back.
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public HomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages. That also keeps getItem and getItemId from taking a modulo
        // by zero.
        return mFragments.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position % mFragments.size());
    }

    @Override
    public long getItemId(int position) {
        // Ids repeat per tab. With 3 tabs, pages 1, 4 and 7 all get id 1, so FragmentPagerAdapter
        // finds the same fragment for each of them.
        return position % mFragments.size();
    }
}
