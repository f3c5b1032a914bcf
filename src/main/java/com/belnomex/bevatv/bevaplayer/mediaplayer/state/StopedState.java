/*
 * Stopped state: every playback call logs a warning and is ignored. A stopped player is brought
 * back only by reset, which returns to idle and resets the MediaPlayer, ready for a new source and
 * preparation.
 */
package com.belnomex.bevatv.bevaplayer.mediaplayer.state;

import android.app.Activity;
import android.util.Log;

/**
 * 播放器停止 状态
 */
public class StopedState extends MsonPlayerState {

    @Override
    public void setDataSource(Activity activity, String videoFilePath) {
        Log.w("playerStateError", "stoped,无法setDataSource");
    }

    @Override
    public void prepareAsync() {
        Log.w("playerStateError", "stoped,无法prepare");
    }

    @Override
    public void start() {
        Log.w("playerStateError", "stoped,无法start");
    }

    @Override
    public void pause() {
        Log.w("playerStateError", "stoped,无法pause");
    }

    @Override
    public void stop() {
        Log.w("playerStateError", "stoped,无法stop");
    }

    @Override
    public void seekTo(int seek) {
        Log.w("playerStateError", "stoped,无法seekTo");
    }

    @Override
    public void reset() {
        // The context moves to idle before the MediaPlayer reset, in the same order the other
        // states use.
        mPlayerContext.setPlayerState(MsonPlayerContext.idleState);
        mPlayerContext.getMediaPlayer().reset();
    }

}
