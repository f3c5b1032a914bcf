/*
 * Holds the frame drawables, the zoom factors and an optional inner view id for a host list. zoom
 * animates an item's scale. drawFrame, called from the host's own drawing, lays the shadow and
 * then the focus drawable over the item's live, possibly half-zoomed, bounds. Because the frame
 * follows the live scale, the host must redraw on every zoom step, which zoom arranges.
 */
package com.belnomex.bevatv.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Focus frame of a focused list: zoom of the selected item and the frame (over its shadow) drawn
 * around the item, or around the view with the focus view id inside it.
 */
public class FocusedBasePositionManager {

    public interface FocusItemSelectedListener {
        /**
         * isSelected is true when the list has focus, that is when the user moved the selection.
         */
        void onItemSelected(View view, int position, boolean isSelected, View parent);
    }

    private Drawable mFocus;
    private Drawable mShadow;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    /**
     * NO_ID means the frame goes around the whole item.
     */
    private int mFocusViewId = View.NO_ID;
    /**
     * Reused for every frame, so drawing allocates nothing.
     */
    private final Rect mRect = new Rect();

    public void setFocus(Drawable focus) {
        mFocus = focus;
    }

    public void setShadow(Drawable shadow) {
        mShadow = shadow;
    }

    public void setItemScale(float scaleX, float scaleY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
    }

    public void setFocusViewId(int focusViewId) {
        mFocusViewId = focusViewId;
    }

    /**
     * Zooms item in or back; host, which draws the frame, is redrawn as the zoom runs.
     */
    public void zoom(final ViewGroup host, View item, boolean focused) {
        item.animate().scaleX(focused ? mScaleX : 1f).scaleY(focused ? mScaleY : 1f)
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Without this, the frame would keep its old size until something else
                        // redrew the host.
                        host.invalidate();
                    }
                }).start();
    }

    /**
     * Draws the frame around item, a child of host, zoomed about the item's centre.
     */
    public void drawFrame(Canvas canvas, ViewGroup host, View item) {
        View target = mFocusViewId == View.NO_ID ? null : item.findViewById(mFocusViewId);
        if (target == null) {
            target = item;
        }
        mRect.set(0, 0, target.getWidth(), target.getHeight());
        // Converts the target's bounds, which may be nested inside the item, into host coordinates
        // before the zoom is applied.
        host.offsetDescendantRectToMyCoords(target, mRect);
        float pivotX = item.getLeft() + item.getWidth() / 2f;
        float pivotY = item.getTop() + item.getHeight() / 2f;
        // Each edge is pushed away from the item's centre by the item's current scale. Example: an
        // item spanning 100 to 300 has its pivot at 200; at scale 1.1, left 100 becomes 200 - 110
        // = 90 and right 300 becomes 310.
        mRect.set((int) (pivotX + (mRect.left - pivotX) * item.getScaleX()),
                (int) (pivotY + (mRect.top - pivotY) * item.getScaleY()),
                (int) (pivotX + (mRect.right - pivotX) * item.getScaleX()),
                (int) (pivotY + (mRect.bottom - pivotY) * item.getScaleY()));
        if (mShadow != null) {
            mShadow.setBounds(mRect);
            mShadow.draw(canvas);
        }
        if (mFocus != null) {
            mFocus.setBounds(mRect);
            mFocus.draw(canvas);
        }
    }
}
