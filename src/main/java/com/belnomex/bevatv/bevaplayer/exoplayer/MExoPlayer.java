/*
 * Wraps one shared ExoPlayer behind the IMsonPlayer interface. initPlayer must run first: it
 * builds the SimpleExoPlayer, binds it to the SurfaceView, forwards state changes and errors to
 * the MsonPlayerListener, and creates the data source factory that play uses to turn a URL into an
 * extractor media source. The other methods check mExoPlayer for null and do nothing, or return
 * false or 0, before init and after destory.
 */
package com.belnomex.bevatv.bevaplayer.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.bevaplayer.mediaplayer.IMsonPlayer;
import com.belnomex.bevatv.bevaplayer.mediaplayer.MsonPlayerListener;
import com.belnomex.bevatv.manager.ToastManager;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class MExoPlayer implements IMsonPlayer {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    public static MExoPlayer mInstance = new MExoPlayer();

    private SimpleExoPlayer mExoPlayer;
    private MsonPlayerListener mPlayerListener;
    private DefaultDataSourceFactory dataSourceFactory;

    private MExoPlayer() {
    }

    /**
     * Returns the same shared object on each call, so every caller shares one player and one
     * listener.
     */
    public static MExoPlayer createPlayer() {
        return mInstance;
    }

    @Override
    public void initPlayer(Context context, SurfaceView videoView, MsonPlayerListener listener) {
        videoView.setVisibility(View.VISIBLE);
        mPlayerListener = listener;
        //1、创建带宽计量器
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        //2、创建播放资源的轨道选择工厂
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        //3、创建轨道选择器实例
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        //4、创建播放器
        int extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER;
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context, extensionRendererMode);
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
        //5、添加该视频控制播放的SurfaceView
        mExoPlayer.setVideoSurfaceView(videoView);
        //6、为播放器添加播放事件监听器
        mExoPlayer.addListener(new Player.EventListener() {

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Completion is reported only when playWhenReady is still true, so reaching the
                // end while paused does not call onCompleted.
                if (playbackState == Player.STATE_ENDED) {
                    if (playWhenReady) {
                        mPlayerListener.onCompleted();
                    }
                } else if (playbackState == Player.STATE_BUFFERING) {
                    //媒体缓冲
                    mPlayerListener.buffering();
                } else if (playbackState == Player.STATE_READY) {
                    //是否开始播放
                    mPlayerListener.ready();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Source errors, such as a bad or unreachable URL, go to onUrlError; every other
                // error type goes to onPlayError.
                if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                    mPlayerListener.onUrlError();
                } else {
                    Throwable cause = error.getCause();
                    String message = cause != null ? cause.getMessage() : null;
                    // A toast is shown only when the cause message contains "timeout" or
                    // "Timeout"; a null or empty message skips it, and onPlayError still runs.
                    if (!TextUtils.isEmpty(message) && (message.contains("timeout") || message.contains("Timeout"))) {
                        ToastManager.showBottomShortMessage("请求超时");
                    }
                    mPlayerListener.onPlayError();
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }
        });

        // Built last in init; getMediaSource needs it, and play only reaches that call once
        // mExoPlayer has been set above.
        dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, BVApplication.class.getName()));
    }

    private MediaSource getMediaSource(String url) {
        // An extractor source reads a single media file over the data source factory; each call
        // builds a new factory and source for the given URL.
        ExtractorMediaSource.Factory media = new ExtractorMediaSource.Factory(dataSourceFactory);
        MediaSource mediaSource = media.createMediaSource(Uri.parse(url));
        return mediaSource;
    }

    @Override
    public boolean play(Activity mActivity, String url) {
        if (mExoPlayer != null) {
            // Preparing and then setting playWhenReady starts playback as soon as the player
            // reaches the ready state.
            mExoPlayer.prepare(getMediaSource(url));
            mExoPlayer.setPlayWhenReady(true);
        }
        // Returns true even when the player was never created and nothing was prepared.
        return true;
    }

    @Override
    public void pause() {
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void resume() {
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void destory() {
        if (mExoPlayer != null) {
            // Releasing and then nulling the field makes isDestory return true and turns later
            // calls into no-ops until initPlayer runs again.
            mExoPlayer.release();
            mExoPlayer = null;
        }
    }

    @Override
    public void seek(int msec) {
        if (mExoPlayer != null) {
            // The argument is multiplied by 1000 before seekTo, which takes milliseconds, so
            // seek(90) moves to 90000 ms.
            mExoPlayer.seekTo(1000 * msec);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mExoPlayer != null) {
            // Reports the play-when-ready flag, so this is also true while buffering or waiting to
            // become ready.
            return mExoPlayer.getPlayWhenReady();
        }
        return false;
    }

    @Override
    public boolean isDestory() {
        return mExoPlayer == null;
    }

    @Override
    public long getDuration() {
        long duration = 0;
        // Duration is read only while playWhenReady is set, so a paused player reports 0.
        if (mExoPlayer != null && mExoPlayer.getPlayWhenReady()) {
            duration = mExoPlayer.getDuration();
        }
        // ExoPlayer reports an unknown duration as a negative value; clamping turns that into 0.
        if (duration < 0) {
            duration = 0;
        }
        return duration;
    }

    @Override
    public long getPosition() {
        long position = 0;
        if (mExoPlayer != null && mExoPlayer.getPlayWhenReady()) {
            long totalDuration = getDuration();
            position = mExoPlayer.getCurrentPosition();
            // Position is capped at the duration, so while the duration is unknown (read as 0) a
            // position of 3000 ms is reported as 0.
            if (position > totalDuration) {
                position = totalDuration;
            }
        }
        return position;
    }
}
