// Stand-in for the customised ViewPagerIndicator's IconPageIndicator: a row with one icon per
// page of a ViewPager (from the adapter's getIconResId), the current page's icon selected, and
// optional left and right arrow images shown only while there is a page on that side.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A plain LinearLayout, so a long row of icons does not scroll, unlike ViewPagerIndicator's
 * IconPageIndicator, a HorizontalScrollView that scrolls to the selected icon.
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ImageView leftImage;
    private ImageView rightImage;
    private int selectedIndex;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setLeftImage(ImageView image) {
        leftImage = image;
        updateArrows();
    }

    public void setRightImage(ImageView image) {
        rightImage = image;
        updateArrows();
    }

    /**
     * The pager must already have its adapter, an IconPagerAdapter.
     */
    public void setViewPager(ViewPager view, int initialPosition) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // No adapter check: a pager without one throws NullPointerException at getCount, where
        // ViewPagerIndicator throws IllegalStateException.
        notifyDataSetChanged();
        viewPager.setCurrentItem(initialPosition);
        select(initialPosition);
    }

    /**
     * Rebuilds the icons from the adapter's current pages.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        IconPagerAdapter adapter = (IconPagerAdapter) viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(adapter.getIconResId(i));
            addView(icon);
        }
        select(Math.min(viewPager.getCurrentItem(), count - 1));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        updateArrows();
    }

    private void updateArrows() {
        int count = getChildCount();
        if (leftImage != null) {
            leftImage.setVisibility(selectedIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (rightImage != null) {
            rightImage.setVisibility(selectedIndex < count - 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
