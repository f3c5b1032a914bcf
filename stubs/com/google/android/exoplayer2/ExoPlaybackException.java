// Stand-in for ExoPlayer 2.8's ExoPlaybackException: the error handed to
// Player.EventListener.onPlayerError, with its type.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    /**
     * The source could not be opened or read.
     */
    public static final int TYPE_SOURCE = 0;
    /**
     * The platform player failed while decoding or rendering.
     */
    public static final int TYPE_RENDERER = 1;

    /**
     * Never the library's third type, TYPE_UNEXPECTED, here.
     */
    public final int type;

    ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
