/*
 * The callback carries no offsets, only the fact that a scroll happened.
 */
package com.evvator.tv.erge.interfaces;

/**
 * Told each time a BevaHorizontalScrollView scrolls.
 */
public interface OnBevaHorizontalScrollListener {
	void onScrollChanged();
}
