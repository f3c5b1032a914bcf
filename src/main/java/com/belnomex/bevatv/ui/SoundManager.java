/*
 * Plays short sounds from resource ids through one shared SoundPool of up to 16 streams on the
 * music stream. The first request for a resource starts loading it and records the load id. The
 * pool's load-complete callback then posts a message whose handler plays whatever id is in
 * mSoundId. Later requests for the same resource reuse the recorded id and play at once.
 */
package com.belnomex.bevatv.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;

import com.belnomex.bevatv.base.BaseApplication;

public class SoundManager implements SoundPool.OnLoadCompleteListener {

	private SoundPool mSoundPool;
	// 系统的声音管理
	private AudioManager mAudioManager;
	private int mSoundId;
	// 资源ID到已加载音效ID的映射
	private final SparseIntArray mLoadedSounds = new SparseIntArray();

	private static SoundManager instance = null;

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	private SoundManager() {
		initSounds();
	}
	
	private void initSounds() {
		mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		mSoundPool.setOnLoadCompleteListener(this);
		mAudioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
	}

	// 加载音效，加载完成后自动播放
	public void playSound(int SoundID) {
		// A sound already loaded is played at once. Otherwise only the newest load id is kept: if
		// loads overlap, each completion plays the latest id, so an earlier sound can be skipped or
		// played twice.
		int loadedId = mLoadedSounds.get(SoundID, 0);
		if (loadedId != 0) {
			mSoundId = loadedId;
			play();
			return;
		}
		mSoundId = mSoundPool.load(BaseApplication.getInstance(), SoundID, 1);
		mLoadedSounds.put(SoundID, mSoundId);
	}

	private void play() {
		float audioMaxVolumn = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The volume passed to SoundPool is the current music stream volume read from AudioManager
		// at play time, used for both the left and right channels.
		mSoundPool.play(mSoundId, audioMaxVolumn/*左音量*/, audioMaxVolumn/*右音量*/, 1, 0, 1.0f);
	}
	
	public void stopSound(int soundID){
		mSoundPool.stop(soundID);
	}

	public void release() {
		mSoundPool.release();
	}

	/**
	 * The handler is built with the instance, so it uses the looper of the thread that first calls
	 * getInstance, and play runs on that thread.
	 */
	private final Handler mHandler = new MyHandler();
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SOUND_LOAD_OK:
				play();
				break;
			}
		}
	}

	private static final int SOUND_LOAD_OK = 100;

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		Message msg = mHandler.obtainMessage();
		msg.what = SOUND_LOAD_OK;
		mHandler.sendMessage(msg);
	}
}
