/*
 * Thin RoundedBitmapDisplayer subclass that takes its corner radius from the caller, so each use
 * site picks its own rounding.
 */
package com.belnomex.bevatv.displayer;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows loaded images with rounded corners of the given radius in pixels.
 */
public class BevaRoundBitmapDisplayer extends RoundedBitmapDisplayer {

    public BevaRoundBitmapDisplayer(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
