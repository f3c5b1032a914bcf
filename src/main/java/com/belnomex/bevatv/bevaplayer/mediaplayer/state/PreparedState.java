/*
 * Prepared state, entered from MsonPlayer's prepared listener. start begins playback and moves to
 * started, setDataSource swaps the source, reset returns to idle, and the other calls only log.
 */
package com.belnomex.bevatv.bevaplayer.mediaplayer.state;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

/**
 * 播放器处于 准备就绪状态
 */
public class PreparedState extends MsonPlayerState {

    @Override
    public void setDataSource(Activity activity, String videoFilePath) throws Exception {
        // reset runs first so the MediaPlayer is back in idle before its setDataSource. This state
        // then becomes initialized and needs prepareAsync again.
        reset();
        mPlayerContext.setPlayerState(MsonPlayerContext.initializedState);
        mPlayerContext.getMediaPlayer().setDataSource(activity, Uri.parse(videoFilePath));
    }

    @Override
    public void prepareAsync() {
        Log.w("playerStateError", "无法prepare，请start");
    }

    @Override
    public void start() {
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
        // seek is refused until playback has started.
        Log.w("playerStateError", "无法seekTo，请start");
    }

    @Override
    public void reset() {
        mPlayerContext.setPlayerState(MsonPlayerContext.idleState);
        mPlayerContext.getMediaPlayer().reset();
    }

}
