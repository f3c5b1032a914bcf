// Stand-in for ExoPlayer 2.8's MediaSource: a source the MediaPlayer-backed SimpleExoPlayer can
// load.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

public interface MediaSource {

    /**
     * Sets this source as the data source of the player, which must be idle.
     */
    void prepareSource(MediaPlayer player) throws IOException;
}
