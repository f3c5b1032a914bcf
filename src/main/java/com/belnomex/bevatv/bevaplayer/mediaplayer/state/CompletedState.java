/*
 * Completed-playback state: every operation except reset is logged as a warning and ignored. reset
 * returns the context to idle and resets the MediaPlayer, so a new source can be set.
 */
package com.belnomex.bevatv.bevaplayer.mediaplayer.state;

import android.app.Activity;
import android.util.Log;

/**
 * 播放结束
 */
public class CompletedState extends MsonPlayerState {

    @Override
    public void setDataSource(Activity activity, String videoFilePath) {
        Log.w("playerStateError", "播放结束不能setDataSource");
    }

    @Override
    public void prepareAsync() {
        Log.w("playerStateError", "播放结束不能prepare");
    }

    @Override
    public void start() {
        Log.w("playerStateError", "播放结束不能start");
    }

    @Override
    public void pause() {
        Log.w("playerStateError", "播放结束不能pause");
    }

    @Override
    public void stop() {
        Log.w("playerStateError", "播放结束不能stop");
    }

    @Override
    public void seekTo(int seek) {
        Log.w("playerStateError", "播放结束不能seekTo");
    }

    @Override
    public void reset() {
        // The context moves to idle before the MediaPlayer reset, so the next setDataSource is
        // handled by IdleState.
        mPlayerContext.setPlayerState(MsonPlayerContext.idleState);
        mPlayerContext.getMediaPlayer().reset();
    }

}
