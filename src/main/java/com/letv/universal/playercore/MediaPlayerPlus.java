/*
 * Adapts the wrapped MediaPlayer to the IPlayer interface: each control call is forwarded after a
 * null check, and the player's callbacks become numeric events passed to one OnPlayStateListener
 * through notifyEvent. The constructor creates the player with the chosen decoder type, and
 * setContext supplies the Context that setDataSource later hands on. init registers this object
 * for every callback, so without init no events reach the listener. getStatus translates the
 * player's state codes into IPlayer codes, and isPlayState gates position and duration queries.
 */
package com.letv.universal.playercore;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;

import com.lecloud.leutils.LeLog;
import com.letv.universal.iplay.IPlayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.PlayObservable;
import com.letv.universal.play.util.PlayerParamsHelper;
import com.braroto.cmf.MediaPlayer;
import com.braroto.cmf.MediaSource;

import java.io.IOException;

/**
 * 系统媒体播放器
 */
public class MediaPlayerPlus implements IPlayer, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnDecoderChangedListener,
		MediaPlayer.OnDownloadFinishedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnLoadingStartListener,
		MediaPlayer.OnOverloadProtectedListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

	private static final String TAG = "MediaPlayerPlus";
	private static final long serialVersionUID = 8408369896693050488L;
	/**
	 * Single receiver of all events; each setOnPlayStateListener call replaces it, and while it is
	 * null, events are dropped.
	 */
	private OnPlayStateListener playStateListener;
	public static final String MEDIAPLAYER = "mediaplayerplus";

	private MediaPlayer player;
	private Context context;

	/**
	 * Decoder type passed to MediaPlayer.create; it stays 0 unless the int constructor receives 1
	 * or 2.
	 */
	private int decoderType = 0;

	public MediaPlayerPlus() {
		player = MediaPlayer.create(decoderType);
	}
	
	/**
	 * Values other than 0, 1 and 2 fall to the default branch and keep decoderType at 0, so new
	 * MediaPlayerPlus(5) creates the same player as the no-argument constructor.
	 */
	public MediaPlayerPlus(int type) {
		switch (type) {
		case 0:
			decoderType = 0;
			break;
		case 1:
			decoderType = 1;
			break;
		case 2:
			decoderType = 2;
			break;
		default:
			break;
		}
		player = MediaPlayer.create(decoderType);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public int prepareAsync() {
		if (player != null) {
			player.prepareAsync();
		}
		// Returns 0 whether or not a player exists.
		return 0;
	}

	@Override
	public void stop() {
		if (player != null) {
			player.stop();
		}
	}

	@Override
	public void start() {
		if (player != null) {
			player.start();
		}
	}

	@Override
	public void pause() {
		if (player != null) {
			player.pause();
		}
	}

	@Override
	public int getVideoWidth() {
		if (player != null) {
			return player.getVideoWidth();
		}
		return 0;
	}

	@Override
	public int getVideoHeight() {
		if (player != null) {
			return player.getVideoHeight();
		}
		return 0;
	}

	@Override
	public boolean isPlaying() {
		if (player != null) {
			return player.isPlaying();
		}
		return false;
	}

	@Override
	public void seekTo(long msec) {
		if (player != null) {
			// The cast keeps only the low 32 bits, so positions beyond Integer.MAX_VALUE
			// milliseconds wrap around instead of clamping.
			player.seekTo((int) msec);
		}

	}

	@Override
	public long getCurrentPosition() {
		// Returns 0 without querying the player when isPlayState is false; for example, wrapped
		// state 0 or 5 gives position 0.
		if (player != null && isPlayState()) {
			return player.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public long getDuration() {
		if (player != null && isPlayState()) {
			return player.getDuration();
		}
		return 0;
	}

	/**
	 * True when the wrapped player reports decoder type 2; setDecoder uses this to leave such
	 * players unchanged.
	 */
	private boolean isSystemMediaPlayer() {
		if (player != null
				&& player.getDecoderType() == 2) {
			return true;
		}
		return false;
	}

	// 判断是否是播放状态
	private boolean isPlayState() {
		boolean isPlay = false;
		// Wrapped states -1, 0, 5, 6 and 7 count as not playing, and every other value, including
		// unlisted ones, counts as playing; a null player gives false.
		if (player != null) {
			switch (player.getPlayerState()) {
			case -1:
			case 0:
			case 5:
			case 6:
			case 7:
				break;
			default:
				isPlay = true;
				break;
			}
		}
		return isPlay;
	}

	@Override
	public void release() {
		if (player != null) {
			player.release();
		}
	}

	@Override
	public void reset() {
		if (player != null) {
			player.reset();
		}

	}

	@Override
	public void setDataSource(String path) {
		if (player != null) {
			MediaSource mediaSource = new MediaSource();
			mediaSource.setSource(path);
			// Unlike the Bundle overload, this path explicitly turns off transfer and encryption
			// on the source.
			mediaSource.setTransfer(false);
			mediaSource.setEncrypt(false);
			try {
				// context may still be null if setContext was never called. Failures are
				// printed and reported to the listener as an error event.
				player.setDataSource(context, mediaSource);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (SecurityException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (IOException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			}
		}

	}

	public void setDataSource(Bundle bundle) {
		if (player != null) {
			MediaSource mediaSource = new MediaSource();
			// The URL comes from the "url" key. A null bundle throws NullPointerException here,
			// before the try, and the transfer and encrypt flags are left at MediaSource defaults.
			mediaSource.setSource(bundle.getString("url"));
			try {
				player.setDataSource(context, mediaSource);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (SecurityException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (IOException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			}
		}
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		if (player != null) {
			player.setVolume(leftVolume, rightVolume);
		}

	}

	@Override
	public void setOnPlayStateListener(OnPlayStateListener mPlayStateListener) {
		this.playStateListener = mPlayStateListener;
	}

	@Override
	public void init() {
		// Registers this object for each of the eleven callback interfaces it implements, which is
		// what lets the on* methods below forward events.
		player.setOnBufferingUpdateListener(this);
		player.setOnCompletionListener(this);
		player.setOnDecoderChangedListener(this);
		player.setOnDownloadFinishedListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		player.setOnLoadingStartListener(this);
		player.setOnPreparedListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnVideoSizeChangedListener(this);
		player.setOnOverloadProtectedListener(this);
	}

	@Override
	public String getPlayerId() {
		return MEDIAPLAYER;
	}

	@Override
	public void setParameter(String key, Bundle value) {
		// 目前暂且不支持

	}

	@Override
	public long getBufferPercentage() {
		if (player != null) {
			return player.getCachePercentage();

		} else {
			return 0;
		}
	}

	@Override
	public Object getAttribute() {
		return null;
	}

	@Override
	public PlayObservable getPlayObservable() {
		return null;
	}

	@Override
	public int getStatus() {
		// A missing player yields -1; otherwise, for example, wrapped state 3 becomes 2 and
		// wrapped state -1 becomes 6.
		if (player == null) {
			return -1;
		}
		int status = player.getPlayerState();
		// 将内核播放器状态映射为IPlayer状态，未列出的状态原样返回
		switch (status) {
		case -1:
			status = 6;
			break;
		case 0:
			status = 0;
			break;
		case 2:
			status = 1;
			break;
		case 3:
			status = 2;
			break;
		case 4:
			status = 3;
			break;
		case 5:
			status = 4;
			break;
		case 6:
			status = 5;
			break;
		default:
			break;
		}
		return status;
	}

	@Override
	public void setDisplay(Surface output) {
		if (player != null) {
			player.setSurface(output);

		}
	}

	/**
	 * Central dispatch for all events; with no listener set, the event is discarded silently.
	 */
	private void notifyEvent(int state, Bundle bundle) {
		if (playStateListener != null) {
			playStateListener.videoState(state, bundle);
		}
	}

	// 播放器缓冲回调,返回百分比
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		LeLog.d(TAG, "onBufferingUpdate() arg1:" + percent);

	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		LeLog.dPrint(TAG, "onCompletion()");
		notifyEvent(1, null);

	}

	@Override
	public void onDecoderChanged(int arg0) {

	}

	@Override
	public void onDownloadFinished() {

	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, String arg2) {
		LeLog.i(TAG, "onError() arg1" + arg1 + ",arg2:" + arg2);
		// The first group of codes, including Integer.MIN_VALUE, sends event 102 and returns true.
		// Code 200 also sends 102 but returns false, 201 sends 100 and 202 sends 101. Any other
		// code sends nothing and returns false.
		switch (arg1) {
		case -2147483648:
		case -1010:
		case -1007:
		case -1004:
		case -110:
		case 1:
		case 100:
			notifyEvent(102, null);
			return true;
		case 200:
			notifyEvent(102, null);
			break;
		case 201:
			notifyEvent(100, null);
			break;
		case 202:
			notifyEvent(101, null);
			break;
		}
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, long extra) {
		LeLog.d(TAG, "onInfo() arg0:" + mp + ",arg1:" + what + ",arg2:" + extra);
		// Only codes 701, 3 and 702 produce events (5, 2 and 6); other codes are logged and
		// ignored, and the method returns false in every case.
		switch (what) {
		case 701: // 开始缓冲
			notifyEvent(5, null);
			break;
		case 3: // 开始播放的标志
			notifyEvent(2, null);
			break;
		case 702: // 缓冲结束
			notifyEvent(6, null);
			break;
		}
		return false;
	}

	@Override
	public void onLoadingStart(MediaPlayer mp) {

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		notifyEvent(4, null);

	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		LeLog.d(TAG, "onSeekComplete()");
		notifyEvent(3, null);

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// The size travels in the bundle under "width" and "height" with "state" 0, matching the
		// event code 0 sent to the listener.
		Bundle bundle = new Bundle();
		bundle.putInt("state", 0);
		bundle.putInt("width", width);
		bundle.putInt("height", height);
		notifyEvent(0, bundle);

	}

	@Override
	public boolean suspend() {
		if (player != null) {
			// Forwards the wrapped player's own result; false when no player exists.
			return player.suspend();
		}
		return false;
	}

	@Override
	public void regain() {
		if (player != null) {
			player.resume();
		}
	}

	private final static int MEDIA_INFO_OVERLOAD_PROTECTED = 444; // 过载

	@Override
	public boolean onOverloadProtected(int code) {
		LeLog.d(TAG, "onOverloadProtected() arg0:" + code);
		// Code 444 sends event 105 with a bundle holding state and errorCode 105 plus a message,
		// and returns false; any other code sends nothing and returns true.
		switch (code) {
		case MEDIA_INFO_OVERLOAD_PROTECTED:
			Bundle bundle = new Bundle();
			bundle.putInt("state", 105);
			bundle.putInt("errorCode", 105);
			bundle.putString("errorMsg", "过载保护");
			notifyEvent(105, bundle);
			return false;
		}
		return true;
	}

	public void setCachePreSize(int cacheSize) {
		if (player != null) {
			player.setCachePreSize(cacheSize);
		}
	}

	public void setCacheMaxSize(int cacheMaxSize) {
		if (player != null) {
			player.setCacheMaxSize(cacheMaxSize);
		}
	}

	public void setCacheWatermark(int higherWaterMark, int lowerWaterMark) {
		if (player != null) {
			player.setCacheWatermark(higherWaterMark, lowerWaterMark);
		}
	}

	public void setMaxDelayTime(int time) {
		if (player != null) {
			player.setMaxDelayTime(time);
		}
	}

	public void notifySurfaceChange() {
		if (player != null) {
			player.notifySurfaceChanged();
		}
	}

	public void setDecoder(int decoder) {
		// Ignored when there is no player or it already uses decoder type 2. Otherwise helper
		// value 0 selects type 0, 1 selects type 1, and any other value changes nothing.
		if ((player != null) && (!isSystemMediaPlayer())) {
			if (decoder == PlayerParamsHelper.HARDWARE_DECODER) {
				player.setDecoderType(0);
			} else if (decoder == PlayerParamsHelper.SOFTWARE_DECODER) {
				player.setDecoderType(1);
			}

		}
	}

	public void setLogLevel(int logLevel) {
		if (player != null) {
			player.setLogLevel(logLevel);
		}
	}

}
