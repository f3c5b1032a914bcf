/*
 * Playing state: pause moves to paused and stop moves to stopped. seekTo jumps within the media,
 * setDataSource resets and swaps the source, and reset returns to idle.
 */
package com.belnomex.bevatv.bevaplayer.mediaplayer.state;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

/**
 * 播放器处于 开始状态
 */
public class StartedState extends MsonPlayerState {

    @Override
    public void setDataSource(Activity activity, String videoFilePath) throws Exception {
        reset();
        mPlayerContext.setPlayerState(MsonPlayerContext.initializedState);
        mPlayerContext.getMediaPlayer().setDataSource(activity, Uri.parse(videoFilePath));
    }

    @Override
    public void prepareAsync() {
        Log.w("playerStateError", "started,无法prepare");
    }

    @Override
    public void start() {
        Log.w("playerStateError", "started,无法start");
    }

    @Override
    public void pause() {
        mPlayerContext.setPlayerState(MsonPlayerContext.pausedState);
        mPlayerContext.getMediaPlayer().pause();
    }

    @Override
    public void stop() {
        mPlayerContext.setPlayerState(MsonPlayerContext.stopedState);
        // After stop, only reset leads out of the stopped state.
        mPlayerContext.getMediaPlayer().stop();
    }

    @Override
    public void seekTo(int seek) {
        // Converts the seconds from MsonPlayer.seek into the milliseconds that MediaPlayer.seekTo
        // expects, so a seek of 5 becomes 5000. The int product overflows above 2147483 seconds.
        mPlayerContext.getMediaPlayer().seekTo(seek * 1000);
    }

    @Override
    public void reset() {
        mPlayerContext.setPlayerState(MsonPlayerContext.idleState);
        mPlayerContext.getMediaPlayer().reset();
    }

}
