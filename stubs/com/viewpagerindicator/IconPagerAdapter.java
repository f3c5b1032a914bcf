// Stand-in for ViewPagerIndicator's IconPagerAdapter: the pager adapter IconPageIndicator reads
// its icons from.
package com.viewpagerindicator;

public interface IconPagerAdapter {

    /**
     * Drawable of the indicator icon of a page; it is shown selected for the current page.
     */
    int getIconResId(int index);

    int getCount();
}
