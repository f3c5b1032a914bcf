// Stand-in for ExoPlayer 2.8's ExtractorMediaSource: a progressive stream at one URI, opened
// through its DataSource.Factory.
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void prepareSource(MediaPlayer player) throws IOException {
        // MediaPlayer reads and demuxes the URI itself; the library reads through the DataSource
        // with its own extractors.
        dataSourceFactory.createDataSource().open(player, uri);
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}
