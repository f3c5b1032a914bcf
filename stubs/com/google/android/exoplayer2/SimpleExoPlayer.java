// Stand-in for ExoPlayer 2.8's SimpleExoPlayer: hands playback to android.media.MediaPlayer and
// reports its real state changes to Player.EventListener.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {

    /**
     * Duration reported while nothing is prepared; callers treat negative values as unknown.
     */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;
    private int playbackState = Player.STATE_IDLE;
    private boolean prepared;
    private boolean released;
    private long pendingSeekMs = -1;

    SimpleExoPlayer() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingSeekMs >= 0) {
                    mp.seekTo((int) pendingSeekMs);
                    pendingSeekMs = -1;
                }
                if (playWhenReady) {
                    mp.start();
                }
                setPlaybackState(Player.STATE_READY);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setPlaybackState(Player.STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setPlaybackState(Player.STATE_READY);
                }
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlaybackState(Player.STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The library sets the type by where the failure arose; here it is guessed from
                // MediaPlayer's extra code, with any other code counted as a renderer error.
                String message = "MediaPlayer error " + what + "/" + extra;
                if (extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_MALFORMED
                        || extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                    reportError(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, new IOException(message)));
                } else {
                    reportError(new ExoPlaybackException(ExoPlaybackException.TYPE_RENDERER, new RuntimeException(message)));
                }
                // Handled here, so MediaPlayer does not follow up with onCompletion.
                return true;
            }
        });
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (!released) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (!released) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    /**
     * Only onPlayerStateChanged and onPlayerError are ever called here; the library also reports
     * timeline, tracks, loading, seeks and discontinuities.
     */
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Replaces whatever was loaded before. Errors opening the source arrive later through
     * onPlayerError, as MediaPlayer's own errors do.
     */
    public void prepare(MediaSource mediaSource) {
        mediaPlayer.reset();
        prepared = false;
        pendingSeekMs = -1;
        try {
            mediaSource.prepareSource(mediaPlayer);
            mediaPlayer.prepareAsync();
            setPlaybackState(Player.STATE_BUFFERING);
        } catch (IOException | RuntimeException e) {
            final ExoPlaybackException error = new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, e);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reportError(error);
                }
            });
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState != Player.STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Unlike the library, seekTo itself sets no state and calls no listener, so onSeekProcessed
     * never arrives.
     */
    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingSeekMs = positionMs;
        }
    }

    public long getDuration() {
        // Once prepared, a stream with no known length gives MediaPlayer's -1 here, where the
        // library gives TIME_UNSET.
        return prepared ? mediaPlayer.getDuration() : TIME_UNSET;
    }

    public long getCurrentPosition() {
        if (!prepared) {
            return pendingSeekMs >= 0 ? pendingSeekMs : 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    public void release() {
        released = true;
        prepared = false;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        mediaPlayer.release();
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void reportError(ExoPlaybackException error) {
        prepared = false;
        setPlaybackState(Player.STATE_IDLE);
        for (Player.EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
    }
}
