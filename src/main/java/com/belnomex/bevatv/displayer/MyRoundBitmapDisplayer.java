/*
 * RoundedBitmapDisplayer subclass with a fixed radius and a no-argument constructor; changing
 * CORNER_RADIUS changes every image shown through it.
 */
package com.belnomex.bevatv.displayer;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows loaded video icons with rounded corners of 12 px, the radius of the app's rounded
 * images.
 */
public class MyRoundBitmapDisplayer extends RoundedBitmapDisplayer {

    private static final int CORNER_RADIUS = 12;

    public MyRoundBitmapDisplayer() {
        super(CORNER_RADIUS);
    }
}
