/*
 * Built on Gallery, the list installs its own selection listener on the superclass and, after
 * updating the zoom, fans each selection out to two optional client listeners. mZoomedView holds
 * the one item currently scaled up. updateZoom runs on every selection and focus change: it scales
 * the old item back, and scales the newly selected item up only while the list has focus.
 * dispatchDraw then has the position manager paint the frame over the children.
 */
package com.belnomex.bevatv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Horizontal list for the remote: left and right move the selection, which is kept in view. While
 * the list has focus the selected item is zoomed and framed (see FocusedBasePositionManager).
 */
@SuppressWarnings("deprecation")
public class FocusedHorizontalListView extends Gallery {

    private final FocusedBasePositionManager mPositionManager = new FocusedBasePositionManager();
    private AdapterView.OnItemSelectedListener mItemSelectedListener;
    private FocusedBasePositionManager.FocusItemSelectedListener mFocusItemSelectedListener;
    private View mZoomedView;

    public FocusedHorizontalListView(Context context) {
        this(context, null);
    }

    public FocusedHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public FocusedHorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unselected items are drawn fully opaque, so only the zoom and the frame mark the
        // selection.
        setUnselectedAlpha(1f);
        setWillNotDraw(false);
        // This calls super because this class's own override only stores the client listener; the
        // internal listener is the one Gallery calls.
        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateZoom();
                if (mItemSelectedListener != null) {
                    mItemSelectedListener.onItemSelected(parent, view, position, id);
                }
                if (mFocusItemSelectedListener != null) {
                    // hasFocus() is false when the selection changed in code while the list was
                    // not focused.
                    mFocusItemSelectedListener.onItemSelected(view, position, hasFocus(), parent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (mItemSelectedListener != null) {
                    mItemSelectedListener.onNothingSelected(parent);
                }
            }
        });
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        // Stored rather than passed to Gallery, so the internal listener stays installed and calls
        // this one after the zoom update.
        mItemSelectedListener = listener;
    }

    public void setOnItemSelectedListener(FocusedBasePositionManager.FocusItemSelectedListener listener) {
        mFocusItemSelectedListener = listener;
    }

    public void setFocusResId(int resId) {
        mPositionManager.setFocus(getResources().getDrawable(resId));
    }

    public void setFocusShadowResId(int resId) {
        mPositionManager.setShadow(getResources().getDrawable(resId));
    }

    public void setItemScaleValue(float scaleX, float scaleY) {
        mPositionManager.setItemScale(scaleX, scaleY);
    }

    public void setFocusViewId(int id) {
        mPositionManager.setFocusViewId(id);
    }

    /**
     * The frame is drawn straight on the selected item, so there is no frame move to pace.
     */
    public void setFrameRate(int frameRate) {
    }

    /**
     * The frame shows while the list has focus, whatever the mode.
     */
    public void setFocusMode(int focusMode) {
    }

    public void setScrollDuration(int duration) {
        setAnimationDuration(duration);
    }

    /**
     * Brings the selected item into view.
     */
    public void smoothScroll() {
        setSelection(getSelectedItemPosition(), true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Gaining focus zooms the selected item; losing focus zooms it back and stops the frame
        // being drawn.
        updateZoom();
    }

    private void updateZoom() {
        View selected = getSelectedView();
        // The old item shrinks when the selection moved away from it or the list lost focus.
        // mZoomedView is cleared so the item is not shrunk twice.
        if (mZoomedView != null && (mZoomedView != selected || !hasFocus())) {
            mPositionManager.zoom(this, mZoomedView, false);
            mZoomedView = null;
        }
        if (selected != null && hasFocus()) {
            mPositionManager.zoom(this, selected, true);
            mZoomedView = selected;
        }
        // Redraws now, so the frame moves or disappears before the zoom animation's first step.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View selected = getSelectedView();
        if (selected != null && hasFocus()) {
            // Drawn after the children, so the frame sits on top of them.
            mPositionManager.drawFrame(canvas, this, selected);
        }
    }
}
