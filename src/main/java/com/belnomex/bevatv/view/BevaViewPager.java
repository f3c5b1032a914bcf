/*
 * A ViewPager whose D-pad left and right handling moves focus between views inside the pager, with
 * no page-change step in arrowScroll. dispatchKeyEvent lets the superclass dispatch run first and
 * falls back to executeKeyEvent, which maps left and right to arrowScroll. arrowScroll asks
 * FocusFinder for the next view and compares its left edge, from getChildRectInPagerCoordinates,
 * with the current one's.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class BevaViewPager extends ViewPager {

    /**
     * Scratch rect reused by arrowScroll; each left value is copied into an int before the next
     * call overwrites it.
     */
    private final Rect mTempRect = new Rect();

    public BevaViewPager(@NonNull Context context) {
        super(context);
    }

    public BevaViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // executeKeyEvent is only reached when the superclass dispatch returns false.
        return super.dispatchKeyEvent(event) || executeKeyEvent(event);
    }

    /**
     * Only ACTION_DOWN of DPAD left or right is handled; any other key or action returns false.
     */
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    handled = arrowScroll(FOCUS_LEFT);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    handled = arrowScroll(FOCUS_RIGHT);
                    break;
            }
        }
        return handled;
    }

    public boolean arrowScroll(int direction) {
        View currentFocused = findFocus();
        // Focus on the pager itself, or on a view whose ancestor chain never reaches the pager,
        // counts as no current focus, so FocusFinder searches from scratch.
        if (currentFocused == this) {
            currentFocused = null;
        } else if (currentFocused != null) {
            boolean isChild = false;
            for (ViewParent parent = currentFocused.getParent(); parent instanceof ViewGroup;
                 parent = parent.getParent()) {
                if (parent == this) {
                    isChild = true;
                    break;
                }
            }
            if (!isChild) {
                // This would cause the focus search down below to fail in fun ways.
                currentFocused = null;
            }
        }

        boolean handled = false;
        View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
        // For FOCUS_LEFT, a current left of 300 and a candidate left of 500 means the candidate is
        // not to the left, so the key is consumed and focus stays; a candidate at left 100 gets
        // requestFocus. FOCUS_RIGHT mirrors this with <=. A null candidate, or the current view
        // itself, returns false.
        if (nextFocused != null && nextFocused != currentFocused) {
            if (direction == FOCUS_LEFT) {
                final int nextLeft = getChildRectInPagerCoordinates(mTempRect, nextFocused).left;
                final int currLeft = getChildRectInPagerCoordinates(mTempRect, currentFocused).left;
                if (currentFocused != null && nextLeft >= currLeft) {
                    handled = true;
                } else {
                    handled = nextFocused.requestFocus();
                }
            } else if (direction == FOCUS_RIGHT) {
                final int nextLeft = getChildRectInPagerCoordinates(mTempRect, nextFocused).left;
                final int currLeft = getChildRectInPagerCoordinates(mTempRect, currentFocused).left;
                if (currentFocused != null && nextLeft <= currLeft) {
                    handled = true;
                } else {
                    handled = nextFocused.requestFocus();
                }
            }
        }
        return handled;
    }

    /**
     * Adds each ancestor's offsets until it reaches the pager; for example, a child at left 10
     * inside a container at left 200 gives 210. A null child yields an all-zero rect, and
     * arrowScroll reads only left.
     */
    private Rect getChildRectInPagerCoordinates(Rect outRect, View child) {
        if (outRect == null) {
            outRect = new Rect();
        }
        if (child == null) {
            outRect.set(0, 0, 0, 0);
            return outRect;
        }
        outRect.left = child.getLeft();
        outRect.right = child.getRight();
        outRect.top = child.getTop();
        outRect.bottom = child.getBottom();

        ViewParent parent = child.getParent();
        while (parent instanceof ViewGroup && parent != this) {
            final ViewGroup group = (ViewGroup) parent;
            outRect.left += group.getLeft();
            outRect.right += group.getRight();
            outRect.top += group.getTop();
            outRect.bottom += group.getBottom();

            parent = group.getParent();
        }
        return outRect;
    }

}
