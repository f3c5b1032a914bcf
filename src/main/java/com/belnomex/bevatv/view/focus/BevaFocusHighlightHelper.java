/*
 * Maps a zoom index to one of leanback's focus-zoom fractions. On focus it animates a view's scale
 * toward that fraction, and on blur back to 1, over 150 ms. The fraction is read from the view's
 * resources at each focus. An index outside 1 to 4, such as ZOOM_FACTOR_NONE, leaves the view at
 * its own size.
 */
package com.belnomex.bevatv.view.focus;

import android.view.View;

/**
 * Focus zoom of the browse items, with leanback's zoom factors.
 */
public class BevaFocusHighlightHelper {

    private static final int ZOOM_FACTOR_NONE = 0;
    private static final int ZOOM_FACTOR_SMALL = 1;
    private static final int ZOOM_FACTOR_MEDIUM = 2;
    private static final int ZOOM_FACTOR_LARGE = 3;
    private static final int ZOOM_FACTOR_XSMALL = 4;

    /**
     * Zooms an item in when it gains focus and back when it loses it.
     */
    public static class BrowseItemFocusHighlight {
        private static final int DURATION_MS = 150;

        private final int mZoomIndex;

        /**
         * zoomIndex is one of the ZOOM_FACTOR_* values; items are not dimmed, whatever useDimmer
         * says.
         */
        public BrowseItemFocusHighlight(int zoomIndex, boolean useDimmer) {
            mZoomIndex = zoomIndex;
        }

        public void onItemFocused(View view, boolean hasFocus) {
            // Losing focus always animates back to 1, whatever the index.
            float scale = hasFocus ? getScale(view) : 1f;
            // Starting a new scale animation on the same view replaces a running one, so quick
            // focus changes end at the latest target.
            view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS).start();
        }

        private float getScale(View view) {
            int fraction;
            switch (mZoomIndex) {
                case ZOOM_FACTOR_SMALL:
                    fraction = androidx.leanback.R.fraction.lb_focus_zoom_factor_small;
                    break;
                case ZOOM_FACTOR_MEDIUM:
                    fraction = androidx.leanback.R.fraction.lb_focus_zoom_factor_medium;
                    break;
                case ZOOM_FACTOR_LARGE:
                    fraction = androidx.leanback.R.fraction.lb_focus_zoom_factor_large;
                    break;
                case ZOOM_FACTOR_XSMALL:
                    fraction = androidx.leanback.R.fraction.lb_focus_zoom_factor_xsmall;
                    break;
                default:
                    return 1f;
            }
            // getFraction(id, 1, 1) returns the fraction as a plain multiplier; a stored value of
            // 110% would give a scale of 1.1.
            return view.getResources().getFraction(fraction, 1, 1);
        }
    }
}
