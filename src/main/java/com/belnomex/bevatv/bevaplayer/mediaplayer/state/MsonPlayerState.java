/*
 * Base for the per-state behaviour of MsonPlayerContext. Each subclass implements all seven
 * operations, either acting on the context's MediaPlayer and switching state, or logging a
 * warning.
 */
package com.belnomex.bevatv.bevaplayer.mediaplayer.state;

import android.app.Activity;

public abstract class MsonPlayerState {
    /**
     * Set by MsonPlayerContext.setPlayerState just before this state becomes current.
     */
    protected MsonPlayerContext mPlayerContext;

    public void setPlayerContext(MsonPlayerContext palyerContext) {
        mPlayerContext = palyerContext;
    }

    public abstract void setDataSource(Activity activity, String videoFilePath) throws Exception;

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void seekTo(int seek);

    public abstract void reset();

}
