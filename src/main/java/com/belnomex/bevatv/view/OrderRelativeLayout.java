/*
 * A RelativeLayout that draws its focused direct child after its siblings, so that child appears
 * on top. A global focus listener, registered only while attached, records the focused child's
 * index and posts a redraw. getChildDrawingOrder then swaps that index with the last drawing slot.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class OrderRelativeLayout extends RelativeLayout {
    private int position = 0;
    /**
     * Added to the view tree observer on attach and removed on detach, so it only runs while the
     * layout is in a window.
     */
    private final ViewTreeObserver.OnGlobalFocusChangeListener focusListener;

    public OrderRelativeLayout(Context context) {
        this(context, null);
    }

    public OrderRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildrenDrawingOrderEnabled(true);
        focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {

            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Only direct children update position: when focus is deeper, indexOfChild returns
                // -1 and the check below fails.
                if (hasFocus()) {
                    View focusView = findFocus();
                    int index = indexOfChild(focusView);
                    if (index >= 0 && index < getChildCount()) {
                        setCurrentPosition(index);
                        postInvalidate();
                    }
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before calling super, while the layout is still attached, so it comes off the
        // same observer it was added to.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        super.onDetachedFromWindow();
    }

    public void setCurrentPosition(int position) {
        this.position = position;
    }

    /**
     * Returns true when the focused child declares an up target (id above zero, since NO_ID is
     * -1). Some child must hold focus when this is called.
     */
    public boolean canGoUp() {
        View view = getFocusedChild();
        int id = view.getNextFocusUpId();
        return id > 0 ? true : false;
    }


    //在Child被draw之前，被调用，把被选中的item绘制在最上层。
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        //getFocusedChild是获得拥有焦点的子view
        int index = indexOfChild(getFocusedChild());
        if (index >= 0 && index < childCount) {
            setCurrentPosition(index);
        }
        // A stale position at or past childCount, for example after children are removed, keeps
        // the natural order. Otherwise the last slot would return an index the layout does not
        // have.
        if (position >= childCount) {
            return i;
        }
        // With 3 children and position 0, slots draw children 2, 1, 0, so child 0 is drawn last.
        if (i == childCount - 1) {
            return position;
        }
        if (i == position) {
            return childCount - 1;
        }
        return i;
    }
}
