/*
 * Clips the ImageView drawing to the view's bounds with rounded top corners, rebuilding the path
 * on every draw.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evvator.tv.erge.R;

/**
 * Poster image of a grid item: its top corners are rounded, the bottom ones stay square where the
 * title below joins it.
 */
public class HalfRoundImageView extends ImageView {

    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public HalfRoundImageView(Context context) {
        super(context);
    }

    public HalfRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the dm_10px dimension resource, so it follows the screen's
        // resource qualifiers.
        float r = getResources().getDimensionPixelSize(R.dimen.dm_10px);
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        // The eight radii go in x, y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the first two corners are rounded.
        mClip.addRoundRect(mRect, new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
