/*
 * State for a destroyed player: every operation, reset included, only logs a warning, so a context
 * in this state stays in it.
 */
package com.belnomex.bevatv.bevaplayer.mediaplayer.state;

import android.app.Activity;
import android.util.Log;

/**
 * 播放器销毁状态
 */
public class EndState extends MsonPlayerState {

    @Override
    public void setDataSource(Activity activity, String videoFilePath) {
        Log.w("playerStateError", "播放器销毁不能setDataSource");
    }

    @Override
    public void prepareAsync() {
        Log.w("playerStateError", "播放器销毁不能prepare");
    }

    @Override
    public void start() {
        Log.w("playerStateError", "播放器销毁不能start");
    }

    @Override
    public void pause() {
        Log.w("playerStateError", "播放器销毁不能pause");
    }

    @Override
    public void stop() {
        Log.w("playerStateError", "播放器销毁不能stop");
    }

    @Override
    public void seekTo(int seek) {
        Log.w("playerStateError", "播放器销毁不能seekTo");
    }

    @Override
    public void reset() {
        // Because reset is refused too, MsonPlayer.play cannot move a context out of this state;
        // its setDataSource and prepareAsync calls only add more warnings.
        Log.w("playerStateError", "播放器销毁不能reset");
    }

}
