/*
 * Draws up to five rows of its string list around the selected index and does no scrolling of its
 * own. setData and setSelected change the state and invalidate, and onDraw lays the rows out from
 * the view's height.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a picker: the selected value in the middle, two neighbours above and below it
 * in smaller, fainter text. It takes focus; its owner moves the selection.
 */
public class PickerView extends View {

    private static final int SHOWN_ROWS = 5;

    private List<String> mData = new ArrayList<String>();
    private int mSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        mData = data;
        // Keeps the old index when it still fits the new list, else moves to the last item. An
        // empty list gives 0, and onDraw then draws nothing.
        mSelected = Math.max(0, Math.min(mSelected, data.size() - 1));
        invalidate();
    }

    public void setSelected(int index) {
        mSelected = index;
        invalidate();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The middle row's colour depends on focus, so the view is redrawn.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a height of 250 each row is 50 pixels, with the middle one centred at 125. Its text
        // size is 35, the others' 25.
        float rowHeight = getHeight() / (float) SHOWN_ROWS;
        float centerY = getHeight() / 2f;
        for (int offset = -SHOWN_ROWS / 2; offset <= SHOWN_ROWS / 2; offset++) {
            int index = mSelected + offset;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            int distance = Math.abs(offset);
            mPaint.setTextSize(rowHeight * (distance == 0 ? 0.7f : 0.5f));
            if (distance == 0) {
                mPaint.setColor(hasFocus() ? Color.WHITE : Color.LTGRAY);
            } else {
                // The rows next to the middle are white at alpha 160, the outer two at alpha 80.
                mPaint.setColor(Color.argb(distance == 1 ? 160 : 80, 255, 255, 255));
            }
            // ascent is negative, so subtracting half of descent plus ascent puts the text's
            // vertical centre on the row's middle.
            float baseline = centerY + offset * rowHeight - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mData.get(index), getWidth() / 2f, baseline, mPaint);
        }
    }
}
