/*
 * Changes only the drawing order of the grid's children; layout, focus and selection stay
 * GridView's.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid whose selected item is drawn last, so the zoomed item lies over its neighbours.
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        this(context, null);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this flag the framework never calls getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Example: the first visible item is 10 and item 13 is selected, so child 3 of 6 is
        // selected. Slot 5 then draws child 3 and slot 3 draws child 5. With no selection, or one
        // off screen, the natural order stays.
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        // The selected child takes the last slot and the last child takes its place.
        if (i == childCount - 1) {
            return selected;
        }
        if (i == selected) {
            return childCount - 1;
        }
        return i;
    }
}
