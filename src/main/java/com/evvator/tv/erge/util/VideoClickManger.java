/*
 * Routes a tap on a playlist video to the player, the login screen or the payment screen,
 * depending on the video's fee type and the current account. Every path passes the whole playlist,
 * the tapped index and playtype 2 as extras. The class is a lazily created singleton that keeps
 * the Context from its first getInstance call.
 */
package com.evvator.tv.erge.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvator.tv.erge.LoginActivity;
import com.evvator.tv.erge.PaymentFeeActivity;
import com.evvator.tv.erge.VideoViewPlayingActivity;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;

import java.util.ArrayList;

public class VideoClickManger {
	private Context mContext;
	private static VideoClickManger mInstance = null;

	private VideoClickManger(Context context) {
		this.mContext = context;
	}

	/**
	 * Later calls ignore their context argument and reuse the one stored first.
	 */
	public static VideoClickManger getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new VideoClickManger(context);
		}
		return mInstance;
	}
	
	/**
	 * 视频点击
	 * 
	 * @param playpoint
	 * @param playlist
	 */
	public void videoClick(int playpoint,ArrayList<VideoBean> playlist) {
		
		// A null or empty list returns without starting anything. playpoint itself is not
		// range-checked, so it must be a valid index into the list.
		if(playlist==null||playlist.size()==0){
			
			return;
		}
		VideoBean bean = playlist.get(playpoint);
		// fee_type 1 plays at once with no account check; any other value goes through the login
		// and VIP checks below.
		if (bean.getFee_type() == 1) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("playlist", playlist);
			bundle.putInt("playpoint", playpoint);
			bundle.putInt("playtype", 2);
			Intent intent = new Intent(mContext, VideoViewPlayingActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			return;
		}

		// Not logged in: the login screen also gets isToPlay true and the START_FROM.first origin
		// along with the playback extras.
		if (Constant.account == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("playlist", playlist);
			bundle.putInt("playpoint", playpoint);
			bundle.putInt("playtype", 2);
			bundle.putBoolean("isToPlay", true);
			bundle.putSerializable("from", LoginActivity.START_FROM.first);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			return;
		} else if (!Constant.account.isVip()) {
			
				// Logged in without VIP: the payment screen gets the same extras as the login
				// path.
				Bundle bundle = new Bundle();
				bundle.putSerializable("playlist", playlist);
		        bundle.putBoolean("isToPlay", true);	
		        bundle.putInt("playtype", 2);
		        bundle.putInt("playpoint", playpoint);
		        bundle.putSerializable("from", LoginActivity.START_FROM.first);
				Intent intent = new Intent(mContext, PaymentFeeActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
		} else {
			
			// VIP: plays directly with the same extras as the fee_type 1 path.
			Bundle bundle = new Bundle();
			bundle.putSerializable("playlist", playlist);
			bundle.putInt("playpoint", playpoint);
			bundle.putInt("playtype", 2);
			Intent intent = new Intent(mContext, VideoViewPlayingActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
	}

	
}
