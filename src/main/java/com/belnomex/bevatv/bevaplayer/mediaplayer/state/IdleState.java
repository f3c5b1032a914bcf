/*
 * Starting state for a context with no source. setDataSource is the only call that moves on, to
 * initialized; prepare, start, pause, stop and seek only log a warning.
 */
package com.belnomex.bevatv.bevaplayer.mediaplayer.state;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

/**
 * 播放器处于空闲状态
 */
public class IdleState extends MsonPlayerState {

    @Override
    public void setDataSource(Activity activity, String videoFilePath) throws Exception {
        // The state changes before the MediaPlayer call, so if setDataSource throws, the context
        // already reports initialized while the exception travels up to MsonPlayer.play.
        mPlayerContext.setPlayerState(MsonPlayerContext.initializedState);
        mPlayerContext.getMediaPlayer().setDataSource(activity, Uri.parse(videoFilePath));
    }

    @Override
    public void prepareAsync() {
        Log.w("playerStateError", "无法prepare，请先setDataSource");
    }

    @Override
    public void start() {
        Log.w("playerStateError", "无法start，请先setDataSource");
    }

    @Override
    public void pause() {
        Log.w("playerStateError", "无法pause，请先setDataSource");
    }

    @Override
    public void stop() {
        Log.w("playerStateError", "无法stop，请先setDataSource");
    }

    @Override
    public void seekTo(int seek) {
        Log.w("playerStateError", "无法seekTo，请先setDataSource");
    }

    @Override
    public void reset() {
        // There is no MediaPlayer reset here, so resetting from idle only keeps the state as it
        // is.
        mPlayerContext.setPlayerState(MsonPlayerContext.idleState);
    }

}
