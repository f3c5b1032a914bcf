/*
 * Wraps one Android MediaPlayer behind a state machine and reports playback events to one
 * MsonPlayerListener. initPlayer builds a fresh MediaPlayer and MsonPlayerContext and wires the
 * surface and player callbacks. play then sends reset, setDataSource and prepareAsync through the
 * context's current state, and the prepared callback starts playback. pause, resume and seek also
 * go through the context, while isPlaying, getDuration and getPosition read the MediaPlayer
 * directly. destory releases the MediaPlayer and clears both fields, so initPlayer must run again
 * before the next play.
 */
package com.belnomex.bevatv.bevaplayer.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belnomex.bevatv.bevaplayer.mediaplayer.state.MsonPlayerContext;

public class MsonPlayer implements IMsonPlayer {
    /**
     * One eagerly created instance is shared by every caller of createPlayer, and each initPlayer
     * replaces its fields.
     */
    private static MsonPlayer mInstance = new MsonPlayer();

    private MediaPlayer mediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private MsonPlayerListener mPlayerListener;
    private MsonPlayerContext mPlayerContext;

    private MsonPlayer() {
    }

    /**
     * 获取播放器的单例
     *
     * @return
     */
    public static MsonPlayer createPlayer() {
        return mInstance;
    }

    @Override
    public void initPlayer(Context context, SurfaceView surfaceView, MsonPlayerListener playerListener) {
        surfaceView.setVisibility(View.VISIBLE);
        mPlayerListener = playerListener;
        // Each call builds a new MediaPlayer and context; a MediaPlayer is released only through
        // destory.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Preparation finishes asynchronously, so the state moves to prepared here, and
                // start then moves it to started before the listener hears onStart.
                mPlayerContext.setPlayerState(MsonPlayerContext.preparedState);
                mPlayerContext.start();
                mPlayerListener.onStart();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPlayerListener.onPlayError();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayerListener.onCompleted();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mPlayerListener.changeSize(width, height);
            }
        });
        // The listeners above read this field only when they fire, which is after play, so
        // creating the context after them is enough.
        mPlayerContext = new MsonPlayerContext(mediaPlayer);
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    // The display is attached each time the surface appears or changes, and only
                    // while a MediaPlayer exists.
                    mediaPlayer.setDisplay(holder);
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer == null) {
                    return;
                }

                // The player is torn down only if it is playing when the surface goes away; a
                // paused or prepared player is kept with its state.
                if (isPlaying()) {
                    destory();
                    mediaPlayer = null;
                }

            }
        });
    }

    @Override
    public boolean play(Activity activity, String videoFilePath) {
        try {
            // The state is null only on the first play after initPlayer. Otherwise reset returns
            // the current state to idle, so the calls below run from idle and then initialized.
            // Example: calling play while started runs StartedState.reset, which sets idle and
            // resets the MediaPlayer; IdleState.setDataSource then moves to initialized, and
            // InitializedState.prepareAsync begins preparing.
            if (mPlayerContext.getPlayerState() != null) {
                mPlayerContext.reset();
            } else {
                mPlayerContext.setPlayerState(MsonPlayerContext.idleState);
            }
            mPlayerContext.setDataSource(activity, videoFilePath);
            mPlayerContext.prepareAsync();
        } catch (Exception e) {
            mPlayerListener.onUrlError();
        }
        // The result is false in every case, and success is signalled through onStart.
        return false;
    }

    @Override
    public void pause() {
        // The null checks let pause and resume be called after destory with no effect.
        if (null != mPlayerContext) {
            mPlayerContext.pause();
        }
    }

    @Override
    public void resume() {
        if (null != mPlayerContext) {
            mPlayerContext.start();
        }
    }

    @Override
    public void destory() {
        if (null != mPlayerContext && null != mPlayerContext.getMediaPlayer()) {
            // The player is stopped only if it is playing, then reset and released, so the
            // MediaPlayer is freed from any state.
            if (mPlayerContext.getMediaPlayer().isPlaying()) {
                mPlayerContext.stop();
            }
            mPlayerContext.reset();
            mPlayerContext.getMediaPlayer().release();
        }

        if (mPlayerContext != null) {
            mPlayerContext = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer = null;

        }
    }

    @Override
    public void seek(int seek) {
        // The value is in seconds and only the started state acts on it. Unlike pause, this needs
        // a live context.
        mPlayerContext.seekTo(seek);
    }

    @Override
    public boolean isPlaying() {
        // The null check makes this return false once destory has run.
        return null != mediaPlayer && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isDestory() {
        return null == mediaPlayer;
    }

    @Override
    public long getDuration() {
        // Reads the MediaPlayer directly, so it needs initPlayer to have run with no destory
        // since; the value is in milliseconds.
        return mediaPlayer.getDuration();
    }

    @Override
    public long getPosition() {
        return mediaPlayer.getCurrentPosition();
    }
}
