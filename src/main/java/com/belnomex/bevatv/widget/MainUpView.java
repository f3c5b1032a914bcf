/*
 * The frame is not tied to layout. On each draw it finds the focused view's position in the
 * window, subtracts this view's own window position, adds the view's scaled size and the padding,
 * and paints the shadow and then the up-rect drawable over that rectangle. A pre-draw listener,
 * present only while attached, compares the rectangle with the last one and invalidates when it
 * differs, so the frame keeps up with zooms and scrolling below. setFocusView and setUnFocusView
 * only start scale animations and record the view.
 */
package com.belnomex.bevatv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evvator.tv.erge.R;

/**
 * Moving focus frame. Laid over the content, it draws the up-rect drawable (and the shadow, if
 * set) around the focused view, which setFocusView zooms; the frame follows the view while it
 * zooms or scrolls.
 */
public class MainUpView extends View {

    private static final int ANIM_DURATION = 200;

    private Drawable mUpRect;
    private Drawable mShadow;
    private final Rect mPadding = new Rect();
    private View mFocusView;
    /**
     * While this is true, both drawing and the pre-draw check stop.
     */
    private boolean isHide;
    private final Rect mFrame = new Rect();
    private final int[] mLocation = new int[2];
    private final int[] mSelfLocation = new int[2];

    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Redraws when the focused view has moved or changed size since the last frame.
            if (mFocusView != null && !isHide && computeFrame() != null) {
                invalidate();
            }
            return true;
        }
    };

    public MainUpView(Context context) {
        this(context, null);
    }

    public MainUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // Kept out of focus, so the remote moves focus between the views below and never onto the
        // frame.
        setFocusable(false);
        mUpRect = getResources().getDrawable(R.drawable.ic_focus_border);
    }

    public void setUpRect(Drawable drawable) {
        mUpRect = drawable;
        invalidate();
    }

    public void setUpRectResource(int resId) {
        setUpRect(getResources().getDrawable(resId));
    }

    public void setShadowDrawable(Drawable drawable) {
        mShadow = drawable;
        invalidate();
    }

    /**
     * How far the frame reaches out past the focused view, on every side.
     */
    public void setDrawUpRectPadding(int padding) {
        setDrawUpRectPadding(padding, padding);
    }

    /**
     * How far the frame reaches out past the focused view: horizontal, then vertical.
     */
    public void setDrawUpRectPadding(int paddingX, int paddingY) {
        mPadding.set(paddingX, paddingY, paddingX, paddingY);
        invalidate();
    }

    /**
     * true hides the frame, false shows it again.
     */
    public void setVisibleWidget(boolean hide) {
        isHide = hide;
        invalidate();
    }

    /**
     * Zooms view to scale and moves the frame onto it; a null view is ignored.
     */
    public void setFocusView(View view, float scale) {
        if (view == null) {
            return;
        }
        // The previous focus view keeps its scale unless setUnFocusView is called on it.
        mFocusView = view;
        view.animate().scaleX(scale).scaleY(scale).setDuration(ANIM_DURATION).start();
        invalidate();
    }

    /**
     * Zooms view back to its own size; a null view is ignored.
     */
    public void setUnFocusView(View view) {
        if (view == null) {
            return;
        }
        view.animate().scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION).start();
        // mFocusView is left unchanged, so the frame stays on this view as it shrinks until
        // setFocusView names another.
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        super.onDetachedFromWindow();
    }

    /**
     * The frame of the focused view in this view's coordinates, or null when it has not changed
     * since it was last drawn.
     */
    private Rect computeFrame() {
        mFocusView.getLocationInWindow(mLocation);
        getLocationInWindow(mSelfLocation);
        // Example: focused view at window x 500, this view at x 0, padding 10, width 200 at scale
        // 1.1. Then left = 500 - 0 - 10 = 490 and right = 500 + 220 + 10 = 730.
        int left = mLocation[0] - mSelfLocation[0] - mPadding.left;
        int top = mLocation[1] - mSelfLocation[1] - mPadding.top;
        // The size is multiplied by the scale because getWidth and getHeight report the unscaled
        // layout size.
        int right = mLocation[0] - mSelfLocation[0] + (int) (mFocusView.getWidth() * mFocusView.getScaleX()) + mPadding.right;
        int bottom = mLocation[1] - mSelfLocation[1] + (int) (mFocusView.getHeight() * mFocusView.getScaleY()) + mPadding.bottom;
        // Returning null for an unchanged frame keeps the pre-draw listener from invalidating on
        // every pass.
        if (mFrame.left == left && mFrame.top == top && mFrame.right == right && mFrame.bottom == bottom) {
            return null;
        }
        mFrame.set(left, top, right, bottom);
        return mFrame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A focused view that has been detached gets no frame, though it stays referenced.
        if (isHide || mFocusView == null || !mFocusView.isAttachedToWindow()) {
            return;
        }
        // Called for its side effect of updating mFrame; a null result only means the frame had
        // not changed.
        computeFrame();
        // The shadow is drawn first, so the up-rect is drawn over it.
        if (mShadow != null) {
            mShadow.setBounds(mFrame);
            mShadow.draw(canvas);
        }
        if (mUpRect != null) {
            mUpRect.setBounds(mFrame);
            mUpRect.draw(canvas);
        }
    }
}
