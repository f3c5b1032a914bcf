/*
 * Holds one MediaPlayer and the current state object, and forwards each playback call to that
 * state. The state either performs the call or refuses it, and may switch the context to another
 * state. The nine state objects are static and shared across contexts, so setPlayerState binds the
 * chosen state to this context each time. The state is null until the first setPlayerState.
 */
package com.belnomex.bevatv.bevaplayer.mediaplayer.state;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * 播放器状态上下文
 */
public class MsonPlayerContext {
    /**
     * These instances are shared by every context, and each one acts on whichever context last
     * passed it to setPlayerState.
     */
    public static final IdleState idleState = new IdleState();
    public static final InitializedState initializedState = new InitializedState();
    public static final PreparedState preparedState = new PreparedState();
    public static final StartedState startedState = new StartedState();
    public static final PausedState pausedState = new PausedState();
    public static final StopedState stopedState = new StopedState();
    public static final CompletedState completedState = new CompletedState();
    public static final EndState endState = new EndState();
    public static final ErrorState errorState = new ErrorState();

    private MsonPlayerState mState;
    private MediaPlayer mediaPlayer;

    public MsonPlayerContext(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MsonPlayerState getPlayerState() {
        return mState;
    }

    public void setPlayerState(MsonPlayerState state) {
        mState = state;
        // The binding is needed because state instances are shared; without it, a state would
        // drive the MediaPlayer of the context it was bound to earlier, or find no context at all.
        mState.setPlayerContext(this);
    }

    public void setDataSource(Activity activity, String videoFilePath) throws Exception {
        // Unlike pause and reset, this forward and the ones after it assume a state is set;
        // MsonPlayer.play sets idle first when there is none.
        mState.setDataSource(activity, videoFilePath);
    }

    public void prepareAsync() {
        mState.prepareAsync();
    }

    public void start() {
        mState.start();
    }

    public void pause() {
        if (null != mState) {
            mState.pause();
        }
    }

    public void stop() {
        mState.stop();
    }

    public void seekTo(int seek) {
        mState.seekTo(seek);
    }

    public void reset() {
        if (null != mState) {
            mState.reset();
        }
    }
}
