// Stand-in for ExoPlayer 2.8's DefaultRenderersFactory: playback is handed to
// android.media.MediaPlayer, which picks its own decoders, so there are no renderers to build and
// the extension mode changes nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    public DefaultRenderersFactory(Context context, int extensionRendererMode) {
    }
}
