/*
 * Keeps one PopupWindow and the view it belongs to. inflate must run before any show call, because
 * the show methods and setMovePop do nothing until both exist. The position is worked out again
 * each time from the view's on-screen location and the content's measured size.
 */
package com.evvator.tv.erge.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup tied to one view: show() places it just above the view, showOverAnchor() over the view's
 * centre, and setMovePop() makes it follow the view after a scroll.
 */
public class Pop {
	private PopupWindow mPopupWindow;
	private View mAnchor;
	/**
	 * Set by whichever show method ran last and read by position(), so setMovePop keeps the same
	 * placement.
	 */
	private boolean mOver;

	/**
	 * Sets the view to show and the view it belongs to; a popup still showing is closed first.
	 */
	public void inflate(Context context, View anchor, View content) {
		dimiss();
		mAnchor = anchor;
		mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void show() {
		mOver = false;
		showAt();
	}

	public void showOverAnchor() {
		mOver = true;
		showAt();
	}

	private void showAt() {
		// A view not yet in a window (or already gone) has no place to show the popup.
		if (mPopupWindow == null || mAnchor == null || mAnchor.getWindowToken() == null) {
			return;
		}
		int[] xy = position();
		// A popup that is already showing is moved in place instead of being shown a second time;
		// -1 keeps its current width and height.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.update(xy[0], xy[1], -1, -1);
		} else {
			mPopupWindow.showAtLocation(mAnchor, Gravity.NO_GRAVITY, xy[0], xy[1]);
		}
	}

	private int[] position() {
		View content = mPopupWindow.getContentView();
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int[] location = new int[2];
		mAnchor.getLocationOnScreen(location);
		// Centres horizontally: a 200 px wide view at x 100 with a 60 px popup gives 100 + (200 -
		// 60) / 2 = 170.
		int x = location[0] + (mAnchor.getWidth() - content.getMeasuredWidth()) / 2;
		int y = mOver ? location[1] + (mAnchor.getHeight() - content.getMeasuredHeight()) / 2
				: location[1] - content.getMeasuredHeight();
		return new int[] { x, y };
	}

	public void dimiss() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public boolean isShowing() {
		return mPopupWindow != null && mPopupWindow.isShowing();
	}

	/**
	 * Moves a showing popup to its view's current place.
	 */
	public void setMovePop() {
		if (isShowing() && mAnchor.getWindowToken() != null) {
			int[] xy = position();
			mPopupWindow.update(xy[0], xy[1], -1, -1);
		}
	}
}
