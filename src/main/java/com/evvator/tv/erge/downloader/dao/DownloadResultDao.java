/*
 * Keeps one row per appid in download_result holding the whole AppBean as JSON, so a finished
 * download is remembered across restarts. save replaces any earlier row for that appid, and
 * queryAll and getSavedAppBean parse the JSON back into beans. hasDownload combines that lookup
 * with a check that the recorded file is still on disk. All access goes through one shared
 * instance whose query and save methods synchronize on it.
 */
package com.evvator.tv.erge.downloader.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evvator.tv.erge.bean.AppBean;
import com.evvator.tv.erge.downloader.util.DBUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The finished and checked downloads, one row per app with the path of its apk.
 */
public class DownloadResultDao {
	/**
	 * Created on the first getInstance call; the context passed to later calls is ignored.
	 */
	private static DownloadResultDao mInstance;
	private final DBUtils mHelper;

	private DownloadResultDao(Context context) {
		mHelper = DBUtils.getHelper(context);
	}

	public static synchronized DownloadResultDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DownloadResultDao(context);
		}
		return mInstance;
	}

	public synchronized void save(AppBean bean) {
		ContentValues values = new ContentValues();
		values.put("appid", bean.getAppid());
		values.put("bean", JSON.toJSONString(bean));
		// replace relies on appid being the primary key, so saving the same app twice leaves a
		// single row holding the latest bean.
		mHelper.getWritableDatabase().replace("download_result", null, values);
	}

	public synchronized List<AppBean> queryAll() {
		List<AppBean> beans = new ArrayList<AppBean>();
		Cursor cursor = mHelper.getReadableDatabase().query("download_result", new String[] { "bean" }, null, null,
				null, null, null);
		try {
			while (cursor.moveToNext()) {
				beans.add(JSON.parseObject(cursor.getString(0), AppBean.class));
			}
		} finally {
			cursor.close();
		}
		return beans;
	}

	/**
	 * Returns null when the app was never downloaded.
	 */
	public synchronized AppBean getSavedAppBean(int appid) {
		Cursor cursor = mHelper.getReadableDatabase().query("download_result", new String[] { "bean" }, "appid = ?",
				new String[] { String.valueOf(appid) }, null, null, null);
		try {
			// appid is the primary key, so at most one row can match; an empty cursor gives null.
			return cursor.moveToFirst() ? JSON.parseObject(cursor.getString(0), AppBean.class) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * True when the app's apk was downloaded and its file is still there.
	 */
	public boolean hasDownload(AppBean bean) {
		AppBean saved = getSavedAppBean(bean.getAppid());
		// A row alone isn't enough, because the apk may have been deleted after it was saved; a
		// missing or empty path also gives false.
		return saved != null && !TextUtils.isEmpty(saved.getLocal_path()) && new File(saved.getLocal_path()).exists();
	}
}
