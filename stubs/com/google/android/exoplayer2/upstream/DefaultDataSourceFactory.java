// Stand-in for ExoPlayer 2.8's DefaultDataSourceFactory: opens http(s), file, asset and content
// URIs through MediaPlayer, sending the given user agent on http requests.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public void open(MediaPlayer player, Uri uri) throws IOException {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", userAgent);
                player.setDataSource(context, uri, headers);
            }
        };
    }
}
