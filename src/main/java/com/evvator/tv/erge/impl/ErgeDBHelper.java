/*
 * Opens erge.db through a single process-wide helper built on the application context, and creates
 * its three tables the first time the database is opened.
 */
package com.evvator.tv.erge.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The box's own lists: favourites, play records (videos as JSON, with the time they were
 * added) and search keywords.
 */
class ErgeDBHelper extends SQLiteOpenHelper {
	private static ErgeDBHelper mHelper;

	private ErgeDBHelper(Context context) {
		super(context, "erge.db", null, 1);
	}

	static synchronized ErgeDBHelper getHelper(Context context) {
		if (mHelper == null) {
			mHelper = new ErgeDBHelper(context.getApplicationContext());
		}
		return mHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// collect and play_record share one layout keyed by video id, so a video appears at most
		// once in each table; time records when it was added.
		db.execSQL("CREATE TABLE collect (id INTEGER PRIMARY KEY, bean TEXT, time INTEGER)");
		db.execSQL("CREATE TABLE play_record (id INTEGER PRIMARY KEY, bean TEXT, time INTEGER)");
		// Keyed on the keyword text itself, so the same keyword can't have two rows.
		db.execSQL("CREATE TABLE search_record (keyword TEXT PRIMARY KEY, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
