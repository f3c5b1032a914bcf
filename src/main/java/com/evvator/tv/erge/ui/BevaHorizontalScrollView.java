/*
 * Forwards every change of scroll position to one optional listener, after the base class has
 * handled it.
 */
package com.evvator.tv.erge.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.evvator.tv.erge.interfaces.OnBevaHorizontalScrollListener;

/**
 * A HorizontalScrollView that tells its listener each time it scrolls.
 */
public class BevaHorizontalScrollView extends HorizontalScrollView {
	private OnBevaHorizontalScrollListener mListener;

	public BevaHorizontalScrollView(Context context) {
		super(context);
	}

	public BevaHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BevaHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only one listener is held; a new call replaces the old one, and null turns notifications
	 * off.
	 */
	public void setOnBevaHorizontalScrollListener(OnBevaHorizontalScrollListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super runs first so the view's scroll state is already updated when the listener hears
		// of it.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			mListener.onScrollChanged();
		}
	}
}
