/*
 * Paused playback state: start resumes the MediaPlayer and moves to started, and reset returns to
 * idle. setDataSource, prepare, pause, stop and seek only log a warning.
 */
package com.belnomex.bevatv.bevaplayer.mediaplayer.state;

import android.app.Activity;
import android.util.Log;

/**
 * 播放器暂停状态
 */
public class PausedState extends MsonPlayerState {

    @Override
    public void setDataSource(Activity activity, String videoFilePath) {
        Log.w("playerStateError", "无法setDataSource，请start");
    }

    @Override
    public void prepareAsync() {
        Log.w("playerStateError", "无法prepare，请start");
    }

    @Override
    public void start() {
        // The state switches before MediaPlayer.start, so later pause or seek calls from
        // MsonPlayer are routed through StartedState.
        mPlayerContext.setPlayerState(MsonPlayerContext.startedState);
        mPlayerContext.getMediaPlayer().start();
    }

    @Override
    public void pause() {
        Log.w("playerStateError", "无法pause，请start");
    }

    @Override
    public void stop() {
        Log.w("playerStateError", "无法stop，请start");
    }

    @Override
    public void seekTo(int seek) {
        // A seek while paused is dropped, not stored for later.
        Log.w("playerStateError", "无法seekTo，请start");
    }

    @Override
    public void reset() {
        mPlayerContext.setPlayerState(MsonPlayerContext.idleState);
        mPlayerContext.getMediaPlayer().reset();
    }

}
