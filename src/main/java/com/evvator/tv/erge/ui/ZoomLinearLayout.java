/*
 * Changes only the drawing order of its children; layout and focus stay as in LinearLayout.
 */
package com.evvator.tv.erge.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row whose current child is drawn last, so its zoom-in covers its neighbours.
 */
public class ZoomLinearLayout extends LinearLayout {
	private int mCurrentPosition = -1;

	public ZoomLinearLayout(Context context) {
		super(context);
		setChildrenDrawingOrderEnabled(true);
	}

	public ZoomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChildrenDrawingOrderEnabled(true);
	}

	public void setCurrentPosition(int position) {
		mCurrentPosition = position;
		invalidate();
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// The start value -1, or any index out of range, keeps the normal order.
		if (mCurrentPosition < 0 || mCurrentPosition >= childCount) {
			return i;
		}
		if (i == childCount - 1) {
			return mCurrentPosition;
		}
		// With 4 children and current 1, the order is 0, 2, 3, then 1. Slots at or after the
		// current index shift up by one to skip it.
		return i >= mCurrentPosition ? i + 1 : i;
	}
}
