/*
 * State after a source has been set: prepareAsync is accepted, every other playback call only
 * logs, and reset returns to idle.
 */
package com.belnomex.bevatv.bevaplayer.mediaplayer.state;

import android.app.Activity;
import android.util.Log;

/**
 * 播放器处于初始化 状态
 */
public class InitializedState extends MsonPlayerState {

    @Override
    public void setDataSource(Activity activity, String videoFilePath) {
        Log.w("playerStateError", "无法setDataSource，请prepare");
    }

    @Override
    public void prepareAsync() {
        // The state does not change here. MsonPlayer's prepared listener moves it to prepared when
        // preparation completes, so until then the context still reports initialized.
        mPlayerContext.getMediaPlayer().prepareAsync();
    }

    @Override
    public void start() {
        Log.w("playerStateError", "无法start，请prepare");
    }

    @Override
    public void pause() {
        Log.w("playerStateError", "无法pause，请prepare");
    }

    @Override
    public void stop() {
        Log.w("playerStateError", "无法stop，请prepare");
    }

    @Override
    public void seekTo(int seek) {
        Log.w("playerStateError", "无法seekTo，请prepare");
    }

    @Override
    public void reset() {
        mPlayerContext.setPlayerState(MsonPlayerContext.idleState);
        mPlayerContext.getMediaPlayer().reset();
    }

}
