// Stand-in for ExoPlayer 2.8's DataSource: here it opens a URI on an android.media.MediaPlayer,
// which does the reading itself.
package com.google.android.exoplayer2.upstream;

import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    void open(MediaPlayer player, Uri uri) throws IOException;

    interface Factory {

        DataSource createDataSource();
    }
}
