/*
 * Keeps search keywords in SQLite through ErgeDBHelper. insert writes one row stamped with the
 * current time, and queryAll reads the keywords back newest first.
 */
package com.evvator.tv.erge.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evvator.apps.mobile.bevaframework.base.BaseApplication;
import com.evvator.tv.erge.interfaces.SearchRecordDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Search keywords in the "search_record" table of erge.db.
 */
public class SearchRecordDaoImpl implements SearchRecordDao {

	@Override
	public void insert(String keyword) {
		ContentValues values = new ContentValues();
		values.put("keyword", keyword);
		values.put("time", System.currentTimeMillis());
		// SQLite's replace deletes any row that clashes on a unique column before inserting, so
		// with keyword unique a repeat search only refreshes its time.
		ErgeDBHelper.getHelper(BaseApplication.getInstance()).getWritableDatabase()
				.replace("search_record", null, values);
	}

	@Override
	public List<String> queryAll(Context context) {
		List<String> keywords = new ArrayList<String>();
		Cursor cursor = ErgeDBHelper.getHelper(context).getReadableDatabase().query("search_record",
				new String[] { "keyword" }, null, null, null, null, "time DESC");
		try {
			while (cursor.moveToNext()) {
				keywords.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return keywords;
	}
}
