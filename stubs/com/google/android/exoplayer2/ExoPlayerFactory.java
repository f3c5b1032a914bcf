// Stand-in for ExoPlayer 2.8's ExoPlayerFactory: builds the MediaPlayer-backed SimpleExoPlayer.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * The track selector has nothing to choose from: MediaPlayer plays the default tracks of the
     * source.
     */
    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory,
                                                    TrackSelector trackSelector) {
        // The renderers factory goes unused too, unlike in the library.
        return new SimpleExoPlayer();
    }
}
