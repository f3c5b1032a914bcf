// Stand-in for ExoPlayer 2.8's AdaptiveTrackSelection: MediaPlayer plays a progressive stream's
// default tracks, so there is nothing to adapt between.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
