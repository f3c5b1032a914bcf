/*
 * Draws each Gallery child through its own matrix: the picture is turned about its vertical axis
 * and shrunk by its distance from the centre. moveNext steps the carousel as a D-pad key would.
 */
package com.evvator.tv.erge.ui;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * The home carousel: a Gallery that turns and shrinks the pictures beside the centre one.
 * moveNext() steps one picture in the current direction, which leftScroll() sets forward and
 * rightScroll() backward.
 */
public class CoverFlow extends Gallery {
	private static final int MAX_ROTATION = 40;
	private static final float MIN_SCALE = 0.75f;
	private final Camera mCamera = new Camera();
	private boolean mScrollLeft = true;

	public CoverFlow(Context context) {
		super(context);
		// Without this, Gallery never calls getChildStaticTransformation, so no turn or shrink
		// would be drawn.
		setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	/** Pictures move to the left: the next one comes in from the right. */
	public void leftScroll() {
		mScrollLeft = true;
	}

	/** Pictures move to the right: the previous one comes in from the left. */
	public void rightScroll() {
		mScrollLeft = false;
	}

	public void moveNext() {
		int keyCode = mScrollLeft ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
		// A synthetic key-down goes to Gallery's own key handling, which moves the selection one
		// item, to the right when mScrollLeft is true.
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		int center = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		int childCenter = child.getLeft() + child.getWidth() / 2;
		// Offset is measured in child widths. A child 300 wide whose centre lies 150 right of the
		// gallery centre gets 0.5, and a zero-width child counts as centred.
		float offset = child.getWidth() == 0 ? 0 : (float) (childCenter - center) / child.getWidth();
		offset = Math.max(-1f, Math.min(1f, offset));
		// Offset 0.5 gives scale 1 - 0.25 × 0.5 = 0.875 and a turn of -20 degrees; offset ±1 gives
		// 0.75 and ∓40 degrees.
		float scale = 1f - (1f - MIN_SCALE) * Math.abs(offset);
		Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.rotateY(-offset * MAX_ROTATION);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		int halfWidth = child.getWidth() / 2;
		int halfHeight = child.getHeight() / 2;
		// The pre- and post-translate make the turn and scale happen about the child's centre, not
		// its top-left corner.
		matrix.preTranslate(-halfWidth, -halfHeight);
		matrix.postScale(scale, scale);
		matrix.postTranslate(halfWidth, halfHeight);
		return true;
	}
}
