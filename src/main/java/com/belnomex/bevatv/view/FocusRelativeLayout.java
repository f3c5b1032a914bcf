/*
 * A RelativeLayout that, on its own, forwards its focus changes to a highlight helper, and after
 * setViewGroup becomes a container of ReflectionRelativeLayout cells with a moving border. A
 * global focus listener maps each newly focused view to the cell that holds it. When the cell
 * changes, the old cell is scaled back to 1 and the new one is scaled up. The callback is then
 * told, and the border drawable is placed in mViewGroup's overlay around the new cell, either
 * gliding or jumping there. Border setters take effect at the next cell change.
 */
package com.belnomex.bevatv.view;

import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.belnomex.bevatv.view.focus.BevaFocusHighlightHelper;

/**
 * Description: 可获得焦点的RelativeLayout.<br>
 */
public class FocusRelativeLayout extends RelativeLayout implements View.OnFocusChangeListener {
    private BevaFocusHighlightHelper.BrowseItemFocusHighlight focusHighlight;

    /**
     * Fly border: when this layout holds ReflectionRelativeLayout cells, the focused cell is
     * zoomed and a border drawable is drawn over mViewGroup around it.
     */
    private ViewGroup mViewGroup;
    private Drawable mBorderDrawable;
    private float mBorderScaleX = 1f;
    private float mBorderScaleY = 1f;
    private int mBorderWidth;
    private int mBorderHeight;
    private int mReflectPadding;
    private boolean isBorderTV;
    private boolean isBorderShow;
    private FocusRelativeLayoutCallBack mCallBack;
    /**
     * The cell that is currently scaled up, or null when focus is outside every cell;
     * onCellFocusChanged compares against it, so moves inside one cell do nothing.
     */
    private ReflectionRelativeLayout mFocusChild;
    /**
     * Kept so a running glide can be cancelled before the next one starts; otherwise two animators
     * would set the border bounds in turn.
     */
    private ValueAnimator mBorderAnimator;
    /**
     * True while mFocusListener is registered with the view tree observer; it stops setViewGroup
     * and onAttachedToWindow from adding the listener a second time.
     */
    private boolean isFocusListening;
    /**
     * Sees focus changes anywhere in the window, not only inside this layout; findCell filters out
     * the rest.
     */
    private final ViewTreeObserver.OnGlobalFocusChangeListener mFocusListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    onCellFocusChanged(newFocus);
                }
            };

    public FocusRelativeLayout(Context context) {
        this(context, null);
    }

    public FocusRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
        if (focusHighlight == null) {
            focusHighlight = new BevaFocusHighlightHelper.BrowseItemFocusHighlight(2, false);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only runs while the layout itself can hold focus, that is, until setViewGroup makes it
        // non-focusable.
        if (focusHighlight != null) {
            focusHighlight.onItemFocused(v, hasFocus);
        }
    }

    /**
     * Told when focus first enters a cell and when it leaves it; the defaults do nothing.
     */
    public static class FocusRelativeLayoutCallBack {
        public void onFirstFocusInChild(ReflectionRelativeLayout child) {
        }

        public void onFirstFocusOutChild(ReflectionRelativeLayout child) {
        }
    }

    public void setBorderViewBg(int resId) {
        // The old drawable is taken out of the overlay first, because once the field is replaced
        // nothing else could remove it; the new drawable is only added at the next moveBorder.
        if (mBorderDrawable != null && mViewGroup != null) {
            mViewGroup.getOverlay().remove(mBorderDrawable);
        }
        mBorderDrawable = getResources().getDrawable(resId);
    }

    /**
     * The group the border is drawn over; it must contain this layout. From here on focus goes to
     * the cells, not to this layout.
     */
    public void setViewGroup(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
        // The layout gives up focus so that focus goes to the cells, and stops clipping children
        // so a scaled cell can draw beyond its bounds.
        setFocusable(false);
        setClipChildren(false);
        if (!isFocusListening) {
            isFocusListening = true;
            getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach and re-attach, but only once a view group has been set.
        if (mViewGroup != null && !isFocusListening) {
            isFocusListening = true;
            getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removal on detach pairs with the registration in setViewGroup or onAttachedToWindow.
        if (isFocusListening) {
            isFocusListening = false;
            getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Zoom of the focused cell.
     */
    public void setBorderScale(float scaleX, float scaleY) {
        // moveBorder also uses these values to widen the border by the amount the zoom adds; 1
        // means no zoom.
        mBorderScaleX = scaleX;
        mBorderScaleY = scaleY;
    }

    /**
     * How far the border reaches out past the zoomed cell on each side, in pixels.
     */
    public void setBorderViewSize(int width, int height) {
        mBorderWidth = width;
        mBorderHeight = height;
    }

    /**
     * Height at the bottom of each cell that the border leaves out.
     */
    public void setReflectPadding(int reflectPadding) {
        mReflectPadding = reflectPadding;
    }

    /**
     * true: the border glides from cell to cell; false: it jumps.
     */
    public void setBorderTV(boolean borderTV) {
        isBorderTV = borderTV;
    }

    public void setBorderShow(boolean borderShow) {
        isBorderShow = borderShow;
        // Turning it on draws nothing by itself; the border appears at the next change of focused
        // cell.
        if (!borderShow && mBorderDrawable != null && mViewGroup != null) {
            mViewGroup.getOverlay().remove(mBorderDrawable);
        }
    }

    public void setOnFocusRelativeLayoutCallBack(FocusRelativeLayoutCallBack callBack) {
        mCallBack = callBack;
    }

    private void onCellFocusChanged(View newFocus) {
        ReflectionRelativeLayout child = findCell(newFocus);
        // The same cell, including null to null, means focus moved inside one cell or stayed
        // outside all cells, so nothing is redone.
        if (child == mFocusChild) {
            return;
        }
        if (mFocusChild != null) {
            mFocusChild.animate().scaleX(1f).scaleY(1f).start();
            if (mCallBack != null) {
                mCallBack.onFirstFocusOutChild(mFocusChild);
            }
        }
        mFocusChild = child;
        // Focus left every cell: the border is removed from the overlay but keeps its bounds, so a
        // later glide starts from the last cell.
        if (child == null) {
            if (mBorderDrawable != null && mViewGroup != null) {
                mViewGroup.getOverlay().remove(mBorderDrawable);
            }
            return;
        }
        child.animate().scaleX(mBorderScaleX).scaleY(mBorderScaleY).start();
        if (mCallBack != null) {
            mCallBack.onFirstFocusInChild(child);
        }
        moveBorder(child);
    }

    /**
     * The cell of this layout that holds view, or null when view is outside this layout.
     */
    private ReflectionRelativeLayout findCell(View view) {
        // cell keeps the first ReflectionRelativeLayout met going up from view, so a nested cell
        // wins over an outer one; it is returned only if the walk reaches this layout. If view is
        // this layout itself, the result is null.
        ReflectionRelativeLayout cell = null;
        while (view != null) {
            if (view == this) {
                return cell;
            }
            if (cell == null && view instanceof ReflectionRelativeLayout) {
                cell = (ReflectionRelativeLayout) view;
            }
            ViewParent parent = view.getParent();
            // The walk ends at a parent that is not a View, such as the view root, and then
            // returns null.
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    private void moveBorder(View child) {
        if (!isBorderShow || mBorderDrawable == null || mViewGroup == null) {
            return;
        }
        // The rect is the child's unscaled box minus the bottom reflection strip, moved into
        // mViewGroup's coordinates; offsetDescendantRectToMyCoords throws if child is not a
        // descendant of mViewGroup.
        Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight() - mReflectPadding);
        mViewGroup.offsetDescendantRectToMyCoords(child, rect);
        // Each side grows by half the extra size from the zoom plus the border size. Example: a
        // 200x150 cell with reflect padding 30 gives a 200x120 rect. With scale 1.1 and border
        // size 8x8, dx = 10 + 8 = 18 and dy = 6 + 8 = 14, so the border spans 236x148.
        int dx = (int) (rect.width() * (mBorderScaleX - 1) / 2) + mBorderWidth;
        int dy = (int) (rect.height() * (mBorderScaleY - 1) / 2) + mBorderHeight;
        rect.inset(-dx, -dy);
        // Added on every move because the border may have been removed when focus left all cells,
        // or the drawable may have been replaced.
        mViewGroup.getOverlay().add(mBorderDrawable);
        if (mBorderAnimator != null) {
            mBorderAnimator.cancel();
        }
        // Empty bounds mean the drawable was never placed, so the first placement jumps even in
        // glide mode. Drawable.getBounds may return the drawable's own rect, which setBounds
        // changes every frame, hence the copy used as the start value.
        Rect from = mBorderDrawable.getBounds();
        if (isBorderTV && !from.isEmpty()) {
            mBorderAnimator = ValueAnimator.ofObject(new RectEvaluator(), new Rect(from), rect);
            mBorderAnimator.setDuration(200);
            mBorderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mBorderDrawable.setBounds((Rect) animation.getAnimatedValue());
                    // The overlay belongs to mViewGroup, so mViewGroup is invalidated to redraw
                    // the border at its new bounds.
                    mViewGroup.invalidate();
                }
            });
            mBorderAnimator.start();
        } else {
            mBorderDrawable.setBounds(rect);
            mViewGroup.invalidate();
        }
    }
}
