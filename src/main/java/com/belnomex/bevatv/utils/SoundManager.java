/*
 * Plays short sounds from raw resource ids through one shared SoundPool and loads each resource
 * only once. playSound maps a resource id to its pool sample id in mLoadedSounds. The first
 * request for a sound starts a load, and onLoadComplete posts a message to MyHandler so play()
 * runs on the handler's thread. Volume is read from the current music stream volume at each play.
 */
package com.belnomex.bevatv.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;

import com.belnomex.bevatv.base.BaseApplication;

/**
 * 加载并播放音效，加载完成后再播放
 */
public class SoundManager implements SoundPool.OnLoadCompleteListener {

    private SoundPool mSoundPool;
    private int mSoundId;
    /**
     * Maps a resource id to the SoundPool sample id; get with default 0 treats 0 as not yet
     * loaded.
     */
    private final SparseIntArray mLoadedSounds = new SparseIntArray();
    private AudioManager mAudioManager;
    private static final int SOUND_LOAD_OK = 100;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * that thread must have one.
     */
    private final Handler mHandler = new MyHandler();
    private static SoundManager instance = null;

    private SoundManager() {
        initSounds();
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }

        return instance;
    }

    /**
     * 初始化
     */
    private void initSounds() {
        // Up to 16 streams at once on the music stream.
        mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(this);
        mAudioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public void playSound(int SoundID) {
        // A sound already loaded is played at once; otherwise loading starts and playback happens
        // after onLoadComplete. mSoundId keeps the latest sound only, so if loads overlap, each
        // completion plays the newest sound.
        int loaded = mLoadedSounds.get(SoundID, 0);
        if (loaded != 0) {
            mSoundId = loaded;
            play();
            return;
        }
        mSoundId = mSoundPool.load(BaseApplication.getInstance(), SoundID, 1);
        mLoadedSounds.put(SoundID, mSoundId);
    }

    private void play() {
        float currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mSoundPool.play(mSoundId, currVolume, currVolume, 1, 0, 1f);
    }

    /**
     * SoundPool.stop takes a stream id as returned by SoundPool.play, not a resource or sample id.
     */
    public void stopSound(int soundID) {
        mSoundPool.stop(soundID);
    }

    /**
     * 释放资源
     */
    public void release() {
        // After this the shared pool can no longer load or play, yet getInstance keeps returning
        // the same object.
        mSoundPool.release();
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Message msg = mHandler.obtainMessage();
        msg.what = SOUND_LOAD_OK;
        mHandler.sendMessage(msg);
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SOUND_LOAD_OK:
                    play();
                    break;
                default:
                    break;
            }
        }
    }

}
