// Stand-in for the Baidu CyberPlayer's BVideoView: a video surface that hands playback to
// android.media.MediaPlayer and passes on its real prepared, completion, error, info and
// buffering callbacks. Positions and durations are in seconds.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class BVideoView extends SurfaceView {

    public static final int MEDIA_INFO_BUFFERING_START = MediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = MediaPlayer.MEDIA_INFO_BUFFERING_END;

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Made with the view, on the main thread, so its callbacks arrive on the main looper even when
     * start is called from a worker thread that may be waiting for them.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnPlayingBufferCacheListener onPlayingBufferCacheListener;
    private String videoPath;
    private String loadedPath;
    private boolean prepared;
    private int pendingSeekSeconds = -1;

    public BVideoView(Context context) {
        this(context, null);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mediaPlayer.setDisplay(null);
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingSeekSeconds >= 0) {
                    mp.seekTo(pendingSeekSeconds * 1000);
                    pendingSeekSeconds = -1;
                }
                mp.start();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                loadedPath = null;
                prepared = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadedPath = null;
                prepared = false;
                if (onErrorListener != null) {
                    onErrorListener.onError(what, extra);
                }
                // Handled here, so MediaPlayer does not follow up with onCompletion.
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onPlayingBufferCacheListener != null) {
                    onPlayingBufferCacheListener.onPlayingBufferCache(percent);
                }
            }
        });
    }

    /**
     * MediaPlayer needs no access keys.
     */
    public static void setAKSK(String ak, String sk) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener listener) {
        onPlayingBufferCacheListener = listener;
    }

    /**
     * MediaPlayer chooses its decoder itself.
     */
    public void setDecodeMode(int mode) {
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    /**
     * No cache figures are drawn over the video.
     */
    public void showCacheInfo(boolean show) {
    }

    /**
     * Opens the path last set and plays it once prepared; if that path is already prepared, plays
     * on from where it is. A path that cannot be opened is reported through onError.
     */
    public void start() {
        if (prepared && videoPath != null && videoPath.equals(loadedPath)) {
            mediaPlayer.start();
            return;
        }
        mediaPlayer.reset();
        prepared = false;
        loadedPath = videoPath;
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(videoPath));
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(getHolder());
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            loadedPath = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    }
                }
            });
        }
    }

    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops the loaded path; as when a video plays to its end, the completion listener is told.
     */
    public void stopPlayback() {
        pendingSeekSeconds = -1;
        if (loadedPath == null) {
            return;
        }
        mediaPlayer.reset();
        loadedPath = null;
        prepared = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
    }

    /**
     * In seconds; made before the video is prepared, it is applied once it is.
     */
    public void seekTo(int seconds) {
        if (prepared) {
            mediaPlayer.seekTo(seconds * 1000);
        } else {
            pendingSeekSeconds = seconds;
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() / 1000 : 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() / 1000 : 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }
}
