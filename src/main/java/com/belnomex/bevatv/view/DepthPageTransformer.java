/*
 * Sets alpha, offset and scale for each page from its position: 0 is the shown page, -1 one page
 * to the left and 1 one page to the right. ViewHelper applies these on older Android versions too.
 */
package com.belnomex.bevatv.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * The page leaving to the left slides away; the page leaving to the right stays in place, fades
 * and shrinks to MIN_SCALE, as if it lay deeper.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1 || position > 1) {
            ViewHelper.setAlpha(view, 0);
        } else if (position <= 0) {
            ViewHelper.setAlpha(view, 1);
            ViewHelper.setTranslationX(view, 0);
            ViewHelper.setScaleX(view, 1);
            ViewHelper.setScaleY(view, 1);
        } else {
            ViewHelper.setAlpha(view, 1 - position);
            // Cancels the pager's own slide, so the page stays where it is.
            ViewHelper.setTranslationX(view, pageWidth * -position);
            // At position 0.5 the page has alpha 0.5, is shifted back by half its width and is
            // scaled to 0.875.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            ViewHelper.setScaleX(view, scale);
            ViewHelper.setScaleY(view, scale);
        }
    }
}
