/*
 * Opens album and player screens from the context given to the first getInstance call. Album
 * clicks pick the paid or the normal detail screen. Each videoClick variant fills a Bundle, picks
 * VideoPlayActivity when the stored decode mode is 3 and VideoPlayingActivity otherwise, then
 * starts it.
 */
package com.belnomex.bevatv.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belnomex.bevatv.activity.AlbumDetailsActivity;
import com.belnomex.bevatv.activity.PayAlbumDetailActivity;
import com.belnomex.bevatv.activity.VideoPlayActivity;
import com.belnomex.bevatv.activity.VideoPlayingActivity;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class VideoClickManger {
	private  static VideoClickManger mInstance = null;
	private Context mContext;
	
	/**
	 * 视频点击管理类
	 * @param context 上下文
	 */
	private VideoClickManger(Context context) {
		super();
		this.mContext = context;
	}
	
	/**
	 * 获取视频点击管理类单例
	 * @param context 上下文
	 * @return VideoClickManger
	 */
	public static VideoClickManger getInstance(Context context) {
		// Only the first context is stored. Calling later with a different context returns the
		// same instance, which still starts activities from the first context.
		if (mInstance == null) {
			mInstance = new VideoClickManger(context);
		}
		return mInstance;
	}
	
	/**
	 * 专辑点击事件
	 * @param aid 专辑id
	 */
	public void albumClick(int aid) {
		Intent mIntent = new Intent(mContext, AlbumDetailsActivity.class);
		mIntent.putExtra("aid", aid);
		Logger.i("tester===", "aid==" + aid);
		mContext.startActivity(mIntent);
	}
	public void payAlbumClick(int aid) {
		Intent mIntent = new Intent(mContext, PayAlbumDetailActivity.class);
		mIntent.putExtra("aid", aid);
		Logger.i("tester===", "aid==" + aid);
		mContext.startActivity(mIntent);
	}
	/**
	 * 专辑点击事件
	 * @param albumBean 专辑实体
	 */
	public void albumClick(AlbumBean albumBean) {
		// A paid value of 3 opens PayAlbumDetailActivity, the same screen payAlbumClick opens. Any
		// other value, for example 0 or 1, opens AlbumDetailsActivity. Both pass the id as the aid
		// extra.
		if(albumBean.getPaid()==3){
			//付费专辑
			Intent mIntent = new Intent(mContext, PayAlbumDetailActivity.class);
			mIntent.putExtra("aid", albumBean.getId());
			Logger.i("tester===", "aid==" + albumBean.getId());
			mContext.startActivity(mIntent);
		}else{
			//普通专辑
			Intent mIntent = new Intent(mContext, AlbumDetailsActivity.class);
			mIntent.putExtra("aid", albumBean.getId());
			mContext.startActivity(mIntent);
		}
	}
	
	/**
	 * 视频点击事件
	 * @param playpoint 播放位置
	 * @param playlist 播放列表
	 * @param albumBean 专辑实体
	 */
	public void videoClick(int playpoint, ArrayList<VideoBean> playlist,AlbumBean albumBean) {
		// A null or empty list starts nothing. playtype 0 marks this list form, against 1 for the
		// mode-and-id form. The list and album go in as Serializable extras, so VideoBean and
		// AlbumBean must be serializable.
		if (playlist == null||playlist.size()==0) {
			return;
		}
		
		Bundle bundle = new Bundle();
		bundle.putInt("playtype", 0);
		bundle.putSerializable("playlist", playlist);
		bundle.putSerializable("playalbum", albumBean);
		bundle.putInt("playpoint", playpoint);
		Intent mIntent;
		//判断是几级解码
		int decodemode = SharedPreferencesUtils.getDecodeMode();
		// Decode mode 3 selects VideoPlayActivity. Every other value selects VideoPlayingActivity.
		if(decodemode==3){
			mIntent = new Intent(mContext, VideoPlayActivity.class);
		}else{
			mIntent = new Intent(mContext, VideoPlayingActivity.class);
		}
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent);
	}
	/**
	 * 视频点击事件
	 * @param playpoint 播放位置
	 * @param playlist 播放列表
	 */
	public void videoClick(int playpoint, ArrayList<VideoBean> playlist) {
		// Works like the three-argument form but without the playalbum extra, so the player
		// receives no album.
		if (playlist == null||playlist.size()==0) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("playtype", 0);
		bundle.putSerializable("playlist", playlist);
		bundle.putInt("playpoint", playpoint);
		Intent mIntent;
		//判断是几级解码
		int decodemode = SharedPreferencesUtils.getDecodeMode();
		if(decodemode==3){
			mIntent = new Intent(mContext, VideoPlayActivity.class);
		}else{
			mIntent = new Intent(mContext, VideoPlayingActivity.class);
		}
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent);
	}

	/**
	 * 视频点击事件
	 * @param requestMode CONST_XXX请求形式
	 * @param id 视频id  以及请求形式为ID时有效
	 * @param needStart 是否以新任务启动
	 */
	public void videoClick(int requestMode,int id,boolean needStart) {

		// With playtype 1 the player gets only requestMode and id, and no list. Unlike the list
		// forms, there is no input check here, so every call starts an activity.
		Bundle bundle = new Bundle();
		bundle.putInt("playtype", 1);
		bundle.putInt("mode", requestMode);
		bundle.putInt("id", id);
		Intent mIntent;
		//判断是几级解码
		int decodemode = SharedPreferencesUtils.getDecodeMode();
		if(decodemode==3){
			mIntent = new Intent(mContext, VideoPlayActivity.class);
		}else{
			mIntent = new Intent(mContext, VideoPlayingActivity.class);
		}
		mIntent.putExtras(bundle);
		// setFlags replaces any flags with the new-task flag. Without needStart no flag is set, so
		// the stored context must be able to start an activity in its own task.
		if (needStart) {
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(mIntent);
	}
}
