/*
 * Stores the selected adapter position itself rather than relying on focus. It toggles the
 * selected state of the item views at the old and new positions. A layout manager must be set
 * before setSelection or clickItem runs.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recycler view that keeps a selected position for remote navigation: the selected item view is
 * marked selected, and clickItem clicks an item's view.
 */
public class FocusRecyclerView extends RecyclerView {

    /**
     * Stays 0 until setSelection is called.
     */
    private int mSelection;

    public FocusRecyclerView(Context context) {
        super(context);
    }

    public FocusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getSelection() {
        return mSelection;
    }

    /**
     * Moves the selection from oldPosition to newPosition. Subclasses scroll before they call
     * this; offset is not used for scrolling here.
     */
    public void setSelection(int oldPosition, int newPosition, int offset) {
        // findViewByPosition gives null for a position with no laid-out view. An off-screen item
        // is then skipped, while mSelection still takes the new position.
        View oldView = getLayoutManager().findViewByPosition(oldPosition);
        if (oldView != null) {
            oldView.setSelected(false);
        }
        mSelection = newPosition;
        View newView = getLayoutManager().findViewByPosition(newPosition);
        if (newView != null) {
            newView.setSelected(true);
        }
        invalidate();
    }

    public void clickItem(int position) {
        // Does nothing when the item has no view on screen.
        View view = getLayoutManager().findViewByPosition(position);
        if (view != null) {
            view.performClick();
        }
    }
}
