/*
 * Crossfades ViewPager pages in place: pages within one page width of the centre are shifted back
 * against the scroll and faded by distance, and pages further away are hidden.
 */
package com.belnomex.bevatv.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FadePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA = 0.0f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // Pages fully off to either side are made transparent.
        if (position < -1) {
            ViewHelper.setAlpha(view, MIN_ALPHA);
        } else if (position <= 1) {
            if (position < 0) {
                //[-1,0)
                ViewHelper.setTranslationX(view, pageWidth * -position);
            } else {
                //[0,1]
                ViewHelper.setTranslationX(view, pageWidth);
                ViewHelper.setTranslationX(view, pageWidth * -position);
            }
            // Alpha falls linearly with distance, e.g. position -0.25 gives 0.75 and position 1
            // gives 0.
            float alphaFactor = Math.max(MIN_ALPHA, 1 - Math.abs(position));

            ViewHelper.setAlpha(view, alphaFactor);
        } else { // (1,+Infinity)
            ViewHelper.setAlpha(view, MIN_ALPHA);
        }
    }
}
