/*
 * Wraps one SQLite table of videos keyed by id. Each row holds the id, the bean as fastjson text
 * and a write time, and queryAll sorts on that time. PlayRecordDaoImpl holds one instance for
 * "play_record".
 */
package com.evvator.tv.erge.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.evvator.apps.mobile.bevaframework.base.BaseApplication;
import com.evvator.tv.erge.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of videos in erge.db, one row per video id, newest first.
 */
class VideoTable {
	private final String mTable;

	VideoTable(String table) {
		mTable = table;
	}

	/**
	 * Only queryAll passes a caller's context. insert, delete and contains pass null and so always
	 * use the application instance.
	 */
	private ErgeDBHelper helper(Context context) {
		return ErgeDBHelper.getHelper(context != null ? context : BaseApplication.getInstance());
	}

	/** Adds the video, or moves it to the top when it is there already. */
	void insert(VideoBean bean) {
		ContentValues values = new ContentValues();
		values.put("id", bean.getId());
		values.put("bean", JSON.toJSONString(bean));
		values.put("time", System.currentTimeMillis());
		// replace rewrites an existing id's row with a new time, which is how a re-added video
		// moves to the top.
		helper(null).getWritableDatabase().replace(mTable, null, values);
	}

	void delete(VideoBean bean) {
		helper(null).getWritableDatabase().delete(mTable, "id = ?", new String[] { String.valueOf(bean.getId()) });
	}

	boolean contains(VideoBean bean) {
		Cursor cursor = helper(null).getReadableDatabase().query(mTable, new String[] { "id" }, "id = ?",
				new String[] { String.valueOf(bean.getId()) }, null, null, null);
		try {
			// True when at least one row has this id.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	List<VideoBean> queryAll(Context context) {
		List<VideoBean> beans = new ArrayList<VideoBean>();
		Cursor cursor = helper(context).getReadableDatabase().query(mTable, new String[] { "bean" }, null, null,
				null, null, "time DESC");
		try {
			while (cursor.moveToNext()) {
				// Each bean is parsed back from the JSON saved at insert time, so it holds the
				// fields as they were then.
				beans.add(JSON.parseObject(cursor.getString(0), VideoBean.class));
			}
		} finally {
			cursor.close();
		}
		return beans;
	}
}
