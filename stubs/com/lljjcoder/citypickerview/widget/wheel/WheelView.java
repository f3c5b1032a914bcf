// Stand-in for the lljjcoder city picker's WheelView: a focusable column showing the visible items
// around the current one (which sits in the middle row), cyclic or not, telling its changing
// listeners when the current item changes.
package com.lljjcoder.citypickerview.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lljjcoder.citypickerview.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no touch or fling scrolling, so the current item moves only through
 * setCurrentItem. The lljjcoder wheel, taken from android-wheel, lets the user drag and fling the
 * column to change the current item.
 */
public class WheelView extends LinearLayout {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private AbstractWheelTextAdapter viewAdapter;
    private int visibleItems = 5;
    private boolean cyclic;
    private int currentItem;
    /**
     * The row made by the adapter for each visible position, handed back to it for reuse.
     */
    private View[] rowViews = new View[0];

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setFocusable(true);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        rowViews = new View[visibleItems];
        showItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rowViews = new View[count];
        showItems();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index past either end wraps round on a cyclic wheel and is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            showItems();
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void showItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        int first = currentItem - visibleItems / 2;
        for (int row = 0; row < visibleItems; row++) {
            int index = first + row;
            if (cyclic && count > 0) {
                index = (index % count + count) % count;
            }
            View view;
            if (index >= 0 && index < count) {
                view = viewAdapter.getItem(index, rowViews[row], this);
                rowViews[row] = view;
            } else {
                view = new View(getContext());
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
