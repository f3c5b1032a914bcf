/*
 * Horizontal RecyclerView for D-pad navigation that moves a selection left and right, scrolls its
 * LinearLayoutManager one item at a time when the selection reaches an edge of the visible window,
 * and draws the selected child last so it sits on top. onKeyDown changes the selection through the
 * superclass's getSelection and setSelection, and keeps its own count of the first visible
 * position in fistVisibleItemPosition. getChildDrawingOrder reads the selection and the manager's
 * first visible position to choose which child swaps with the last draw slot. A
 * LinearLayoutManager must be set before keys are handled or children are drawn.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;

/**
 * 水平滑动选中
 */
public class LinearFocusRecyclerView extends FocusRecyclerView {

    /**
     * Child index of the selected item among the drawn children; kept between calls, so with child
     * counts other than 6 or 7 the last value is reused.
     */
    private int index = 0;
    /**
     * Adapter position treated as first on screen; updated only by the scrolling in onKeyDown,
     * never read back from the manager.
     */
    private int fistVisibleItemPosition = 0;
    private LinearLayoutManager manager;

    public LinearFocusRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinearFocusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor turns on custom drawing order here; the other two leave it to the
        // superclass.
        setChildrenDrawingOrderEnabled(true);
    }

    public LinearFocusRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Any layout manager that is not a LinearLayoutManager makes this cast throw
        // ClassCastException.
        this.manager = (LinearLayoutManager) layout;
    }

    @Override
    protected void setChildrenDrawingOrderEnabled(boolean enabled) {
        super.setChildrenDrawingOrderEnabled(enabled);
    }

    /* 调整子控件的绘制顺序：选中的item与最后一个交换，使选中的item最后绘制，显示在最上层 */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        Log.i("ly", childCount + "   "+getSelection()+"   "+((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
        // Example: 6 children, selection 5 and first visible 3 give index 2; with 7 children the
        // same values give 3.
        if(childCount == 6){
            index = getSelection() - manager.findFirstVisibleItemPosition();
        }else if(childCount == 7) {
            index = getSelection() - manager.findFirstVisibleItemPosition() + 1;
        }
        if(index >= 0){
            if(i == childCount-1){
                // The clamp keeps the returned value inside the child range; when it applies, the
                // last slot simply draws itself.
                if(index > i){
                    index = i;
                }
                return index;
            }
            // The slot the selected child would have used draws the last child instead, which
            // completes the swap.
            if(i == index){
                return childCount-1;
            }
        }
        return i;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Left on the first item and right on the last still count as consumed, so those presses
        // do nothing.
        boolean isConsumed = true;
        // 处理左方向键
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // 选中的不是第一个，选中第一个时按向左键无反应
            if (getSelection() != 0) {
                // 如果已经到达了第一个，
                if (getSelection() == fistVisibleItemPosition + 1) {
                    // The selection is one past the tracked first position, so the list scrolls
                    // back one item to keep the new selection in view; at position 0 it just pins
                    // the start.
                    if(fistVisibleItemPosition != 0){
                        manager.scrollToPositionWithOffset(fistVisibleItemPosition - 1, 0);
                        fistVisibleItemPosition--;
                    } else{
                        manager.scrollToPositionWithOffset(0, 0);
                        fistVisibleItemPosition = 0;
                    }
                    setSelection(getSelection(), getSelection() - 1, -2);
                } else { // 否则选中前一个
                    setSelection(getSelection(), getSelection() - 1, -2);
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // 选中的不是最后一个
            if (getSelection() != getAdapter().getItemCount() - 1) {
                // 如果已经到达了最后一个
                if (getSelection() == fistVisibleItemPosition + 5) {
                    // The selection is at the sixth visible slot, so the list scrolls forward one
                    // item first. Example: first 0 and selection 5 scroll to 1 and select 6.
                    manager.scrollToPositionWithOffset(fistVisibleItemPosition + 1, 0);
                    fistVisibleItemPosition++;
                    Log.i("ly", "setSelection " + (getSelection() + 1));
                    setSelection(getSelection(), getSelection() + 1, -2);
                } else { // 否则选中后一个
                    setSelection(getSelection(), getSelection() + 1, -2);
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // 表示被点击的是选中的
            clickItem(getSelection());
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Down is consumed and ignored, so focus does not leave the row.
            Log.i("ly", "don't press down");
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }

        return isConsumed;
    }

}
