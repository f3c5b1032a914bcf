/*
 * An overlay view that paints a drawable frame and slides it toward a target view over several
 * draw passes. moveFocusTo converts the target's window position into this view's coordinates and
 * sets the step count. Each onDraw then moves the current rectangle a share of the remaining
 * distance and schedules another pass until the steps run out.
 */
package com.letv.tvos.paysdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a focus frame around a view of the same window, laid over the screen; the frame is the
 * focus background, reaching the focus padding beyond the view.
 */
public class FocusViewOnDraw extends View {

	private Drawable focusBackground;
	private int focusPadding;
	/**
	 * current is the rectangle being drawn and target is where it heads; both use this view's
	 * coordinates and stay empty until the first move.
	 */
	private final Rect current = new Rect();
	private final Rect target = new Rect();
	/**
	 * Counts the draw passes left before current reaches target; 0 means the frame is still.
	 */
	private int stepsLeft;

	public FocusViewOnDraw(Context context) {
		super(context);
	}

	public FocusViewOnDraw(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFocusPadding(int padding) {
		focusPadding = padding;
		invalidate();
	}

	public void setFocusBackground(int drawableId, int padding) {
		focusBackground = getResources().getDrawable(drawableId, null);
		setFocusPadding(padding);
	}

	public void showFocus() {
		setVisibility(VISIBLE);
	}

	public void hideFocus() {
		setVisibility(INVISIBLE);
	}

	/**
	 * Moves the frame onto the view in the given number of drawn frames (at least one).
	 */
	public void moveFocusTo(View view, int steps) {
		int[] here = new int[2];
		int[] there = new int[2];
		// Subtracting this view's window position gives the target relative to the overlay: a
		// target at 300,200 over an overlay at 0,40 gets left 300 and top 160.
		getLocationInWindow(here);
		view.getLocationInWindow(there);
		target.set(there[0] - here[0], there[1] - here[1], there[0] - here[0] + view.getWidth(),
				there[1] - here[1] + view.getHeight());
		// The first move jumps straight onto the target instead of growing out of an empty
		// rectangle.
		if (current.isEmpty()) {
			current.set(target);
		}
		// Clamping to at least one step means a zero or negative count still lands on the target
		// at the next draw.
		stepsLeft = Math.max(1, steps);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (stepsLeft > 0) {
			// Dividing the remaining gap by the steps left makes the last step close it exactly: a
			// gap of 90 over 3 steps moves 30, then 60/2 = 30, then 30/1 = 30.
			current.left += (target.left - current.left) / stepsLeft;
			current.top += (target.top - current.top) / stepsLeft;
			current.right += (target.right - current.right) / stepsLeft;
			current.bottom += (target.bottom - current.bottom) / stepsLeft;
			stepsLeft--;
			if (stepsLeft > 0) {
				// A further pass is scheduled only while steps remain, so the animation stops by
				// itself.
				postInvalidateOnAnimation();
			}
		}
		// Nothing is drawn before a background is set or before the first move.
		if (focusBackground != null && !current.isEmpty()) {
			focusBackground.setBounds(current.left - focusPadding, current.top - focusPadding,
					current.right + focusPadding, current.bottom + focusPadding);
			focusBackground.draw(canvas);
		}
	}
}
