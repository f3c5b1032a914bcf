/*
 * Error state: all playback operations are logged and ignored. reset is the only way out, moving
 * the context to idle and resetting the MediaPlayer.
 */
package com.belnomex.bevatv.bevaplayer.mediaplayer.state;

import android.app.Activity;
import android.util.Log;

/**
 * 播放器出错
 */
public class ErrorState extends MsonPlayerState {

    @Override
    public void setDataSource(Activity activity, String videoFilePath) {
        Log.w("playerStateError", "播放器出错不能setDataSource");
    }

    @Override
    public void prepareAsync() {
        Log.w("playerStateError", "播放器出错不能prepare");
    }

    @Override
    public void start() {
        Log.w("playerStateError", "播放器出错不能start");
    }

    @Override
    public void pause() {
        Log.w("playerStateError", "播放器出错不能pause");
    }

    @Override
    public void stop() {
        Log.w("playerStateError", "播放器出错不能stop");
    }

    @Override
    public void seekTo(int seek) {
        Log.w("playerStateError", "播放器出错不能seekTo");
    }

    @Override
    public void reset() {
        // Switching to idle first means the setDataSource that MsonPlayer.play calls next is
        // accepted by IdleState.
        mPlayerContext.setPlayerState(MsonPlayerContext.idleState);
        mPlayerContext.getMediaPlayer().reset();
    }

}
