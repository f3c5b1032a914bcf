// Stand-in for the Tencent LiteAV player's TXLivePlayer: hands playback to
// android.media.MediaPlayer and reports its real state as ITXLivePlayListener events, with
// progress from a main-looper Handler once a second while playing.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;

public class TXLivePlayer {

    private static final int EVT_PLAY_BEGIN = 2004;
    private static final int EVT_PLAY_PROGRESS = 2005;
    private static final int EVT_PLAY_END = 2006;
    private static final int EVT_PLAY_LOADING = 2007;
    private static final int ERR_PLAY_FAILED = -2301;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean paused;
    private int pendingSeekSeconds = -1;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && !paused) {
                Bundle param = new Bundle();
                param.putInt("EVT_PLAY_PROGRESS", mediaPlayer.getCurrentPosition() / 1000);
                param.putInt("EVT_PLAY_DURATION", mediaPlayer.getDuration() / 1000);
                sendEvent(EVT_PLAY_PROGRESS, param);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TXLivePlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    /**
     * MediaPlayer scales the video to the view; there is no other render mode.
     */
    public void setRenderMode(int mode) {
    }

    /**
     * MediaPlayer shows the video as it is encoded; there is no rotation to apply.
     */
    public void setRenderRotation(int rotation) {
    }

    /**
     * MediaPlayer chooses its decoder itself.
     */
    public void enableHardwareDecode(boolean enable) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Plays any stream MediaPlayer can open; the type (live, on-demand or local file) needs no
     * different handling there. A stream that cannot be opened is reported as -2301.
     */
    public void startPlay(String url, int type) {
        // This stub's startPlay returns nothing. LiteAV's startPlay returns an int code: 0 when
        // playback starts, and a negative value for an empty or malformed URL or a bad play type.
        stopPlay(true);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingSeekSeconds >= 0) {
                    mp.seekTo(pendingSeekSeconds * 1000);
                    pendingSeekSeconds = -1;
                }
                if (!paused) {
                    mp.start();
                    sendEvent(EVT_PLAY_BEGIN, new Bundle());
                    handler.post(progressTask);
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    sendEvent(EVT_PLAY_LOADING, new Bundle());
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    sendEvent(EVT_PLAY_BEGIN, new Bundle());
                }
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                sendEvent(EVT_PLAY_END, new Bundle());
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                handler.removeCallbacks(progressTask);
                sendEvent(ERR_PLAY_FAILED, new Bundle());
                // Handled here, so MediaPlayer does not follow up with onCompletion.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            if (playerView != null && playerView.getHolder().getSurface() != null
                    && playerView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(playerView.getHolder());
            }
            mediaPlayer.prepareAsync();
            postEvent(EVT_PLAY_LOADING);
        } catch (IOException | RuntimeException e) {
            postEvent(ERR_PLAY_FAILED);
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            handler.post(progressTask);
        }
    }

    /**
     * Seconds, as in the progress events. Made while no stream is ready (stopped, or not yet
     * started, or still loading), the position is applied when the next one is.
     */
    public void seek(int seconds) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(seconds * 1000);
        } else {
            pendingSeekSeconds = seconds;
        }
    }

    /**
     * Releases the stream; events still queued from it are dropped. The surface shows nothing
     * once the player is released, so the last frame is cleared either way.
     */
    public void stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        paused = false;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    private void postEvent(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendEvent(event, new Bundle());
            }
        });
    }

    private void sendEvent(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(event, param);
        }
    }
}
