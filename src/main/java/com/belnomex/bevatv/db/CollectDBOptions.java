/*
 * Gives fixed table names to BevaDBOptions calls for favourites: videos go to collectvideo and
 * albums to collectalbum, while queryAllCollect and clearAllCollect use the older collect table.
 * Each method logs a line and delegates with its table name. isCollect instead opens the database
 * itself to look up a bean's id.
 */
package com.belnomex.bevatv.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.AlbumVideoBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.log.Logger;

import java.util.List;

public class CollectDBOptions {
	
	private static final String TAG = "CollectDBOptions";
	
	/**
	 * Created in the constructor; every method except isCollect goes through it.
	 */
	private BevaDBOptions options = null;
	
	public CollectDBOptions() {
		options = new BevaDBOptions();
	}
	
	public long insertVideoCollect(VideoBean bean) {
		Logger.i("TAG", "添加到单曲收藏表了！！！");
		return options.insertOneVideo(bean, "collectvideo");
	}
	
	public long insertAlbumCollect(AlbumBean bean) {
		Logger.i("TAG", "添加到专辑收藏表了！！！");
		return options.insertOneAlbum(bean, "collectalbum");
	}
	
	public List<VideoBean> queryAllVideoCollect() {
		Logger.i("TAG", "查询单曲收藏表了！！！");
		return options.getVideoList("collectvideo");
	}
	
	public List<AlbumBean> queryAllAlbumCollect() {
		Logger.i("TAG", "查询专辑收藏表了！！！");
		return options.getAlbumList("collectalbum");
	}
	
	public int deleteOneVideoCollect(VideoBean bean) {
		Logger.i("TAG", "删除单曲收藏表一条数据！！！");
		return options.deleteOneVideo(bean, "collectvideo");
	}
	
	public int deleteOneAlbumCollect(AlbumBean bean) {
		Logger.i("TAG", "删除专辑收藏表一条数据！！！");
		return options.deleteOneAlbum(bean, "collectalbum");
	}
	
	public int clearAllVideoCollect() {
		Logger.i("TAG", "清空单曲收藏表数据！！！");
		return options.deleteAll("collectvideo");
	}
	
	public int clearAllAlbumCollect() {
		Logger.i("TAG", "清空专辑收藏表数据！！！");
		return options.deleteAll("collectalbum");
	}
	
	/**
	 * Passes any table name straight through to BevaDBOptions.
	 */
	public void deleteTab(String tab) {
		Logger.i("TAG", "删除了这张表++++" + tab);
		options.deleteOneTab(tab);
	}
	
	public boolean isTabExist(String tab) {
		return options.isTabExist(tab);
	}
	
	public void addCollectTab() {
		Logger.i("TAG", "添加表了！！！");
		options.addCollectTab();
	}
	
	public List<AlbumVideoBean> queryAllCollect() {
		return options.getAlbumVideoList("collect");
	}
	
	// 清空老版收藏表的数据
	public int clearAllCollect() {
		return options.deleteAll("collect");
	}
	
	/**
	 * Uses collectvideo for a VideoBean and collectalbum for an AlbumBean, and returns true when a
	 * row with the same id exists; for any other object, or null, no query runs and the result is
	 * false.
	 */
	public boolean isCollect(Object object) {
		boolean isCollect = false;
		BevaDataBaseHelper helper = new BevaDataBaseHelper(BaseApplication.getInstance());
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		if(object instanceof VideoBean) {
			cursor = db.query("collectvideo", null, "id = ?", new String[]{String.valueOf(((VideoBean) object).getId())}, null, null, null);
		} else if(object instanceof AlbumBean) {
			cursor = db.query("collectalbum", null, "id = ?", new String[]{String.valueOf(((AlbumBean) object).getId())}, null, null, null);
		}
		if(cursor != null) {
			// Only whether a first row exists matters, so duplicate rows with the same id give the
			// same answer.
			if(cursor.moveToNext()) {
				Logger.i(TAG, "已收藏");
				isCollect = true;
			} else {
				Logger.i(TAG, "未收藏");
				isCollect = false;
			}
			
			cursor.close();
		}
		
		// The database opened by this method is closed before it returns, whether or not a row was
		// found.
		db.close();
		
		return isCollect;
	}
}
