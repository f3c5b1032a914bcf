/*
 * Persists download progress in the download_info table, storing each app's AppBean as JSON beside
 * its completed bytes, file size and state. A single instance wraps the helper from DBUtils, and
 * every public method is synchronized on it, so reads and writes from different threads do not
 * interleave. All reads go through query, which rebuilds DownloadInfo objects from four columns.
 */
package com.evvator.tv.erge.downloader.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.evvator.tv.erge.bean.AppBean;
import com.evvator.tv.erge.downloader.entity.DownloadInfo;
import com.evvator.tv.erge.downloader.util.DBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The unfinished downloads, one row per app.
 */
public class DownLoadInfoDao {
	private static DownLoadInfoDao mInstance;
	private final DBUtils mHelper;

	private DownLoadInfoDao(Context context) {
		mHelper = DBUtils.getHelper(context);
	}

	/**
	 * Only the first call's context is used; later contexts are ignored.
	 */
	public static synchronized DownLoadInfoDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DownLoadInfoDao(context);
		}
		return mInstance;
	}

	public synchronized void save(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("appid", info.getBean().getAppid());
		values.put("bean", JSON.toJSONString(info.getBean()));
		values.put("complete", info.getComplete());
		values.put("filesize", info.getFileSize());
		values.put("state", info.getState());
		// replace is INSERT OR REPLACE, so a row that conflicts on a unique column is overwritten
		// instead of duplicated.
		mHelper.getWritableDatabase().replace("download_info", null, values);
	}

	public synchronized List<DownloadInfo> getInfos(int appid) {
		// Returns an empty list when the app has no row.
		return query("appid = ?", new String[] { String.valueOf(appid) });
	}

	public synchronized List<DownloadInfo> getAllErrorInfos() {
		return query("state = ?", new String[] { String.valueOf(DownloadInfo.STATE_ERROR) });
	}

	/**
	 * The apps whose download was cut off while running.
	 */
	public synchronized List<Integer> getAppids() {
		List<Integer> appids = new ArrayList<Integer>();
		for (DownloadInfo info : query("state = ?", new String[] { String.valueOf(DownloadInfo.STATE_RUNNING) })) {
			appids.add(info.getBean().getAppid());
		}
		return appids;
	}

	public synchronized void delete(int appid) {
		mHelper.getWritableDatabase().delete("download_info", "appid = ?", new String[] { String.valueOf(appid) });
	}

	private List<DownloadInfo> query(String where, String[] args) {
		List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
		SQLiteDatabase db = mHelper.getReadableDatabase();
		// The projection order fixes the indices read below: 0 bean, 1 complete, 2 filesize, 3
		// state.
		Cursor cursor = db.query("download_info", new String[] { "bean", "complete", "filesize", "state" }, where,
				args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				DownloadInfo info = new DownloadInfo();
				// A key missing from the stored JSON leaves that AppBean field at its default.
				info.setBean(JSON.parseObject(cursor.getString(0), AppBean.class));
				info.setComplete(cursor.getLong(1));
				info.setFileSize(cursor.getLong(2));
				info.setState(cursor.getInt(3));
				infos.add(info);
			}
		} finally {
			// Closed in finally, so the cursor is released even if parsing a row throws.
			cursor.close();
		}
		return infos;
	}
}
