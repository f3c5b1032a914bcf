/*
 * Opens the one SQLite database the downloader uses and creates both tables at version 1. appid is
 * the primary key of each table, so an app has at most one unfinished row and one finished row.
 * getHelper gives out a single process-wide helper built on the application context, so DAOs that
 * keep it don't hold on to an activity. exportDB stands apart: it copies the database file out,
 * falling back to the internal files folder when external storage is unavailable.
 */
package com.evvator.tv.erge.downloader.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The downloader's database: download_info holds unfinished downloads, download_result the
 * finished ones. exportDB copies it out for a look on a PC.
 */
public class DBUtils extends SQLiteOpenHelper {
	public static final String DB_NAME = "downloader.db";
	private static DBUtils mHelper;

	private DBUtils(Context context) {
		// Version 1 with an empty onUpgrade, so raising the version would not change any table.
		super(context, DB_NAME, null, 1);
	}

	public static synchronized DBUtils getHelper(Context context) {
		if (mHelper == null) {
			mHelper = new DBUtils(context.getApplicationContext());
		}
		return mHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// complete and filesize hold whole-file byte counts, and state holds DownloadInfo's STATE_
		// constants.
		db.execSQL("CREATE TABLE download_info (appid INTEGER PRIMARY KEY, bean TEXT, complete INTEGER, filesize INTEGER, state INTEGER)");
		db.execSQL("CREATE TABLE download_result (appid INTEGER PRIMARY KEY, bean TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Copies the database into the app's external files folder and shows where.
	 */
	public static void exportDB(Context context) {
		File from = context.getDatabasePath(DB_NAME);
		File dir = context.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage isn't available, which is why the
		// internal files folder is the fallback.
		File to = new File(dir != null ? dir : context.getFilesDir(), DB_NAME);
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			// Copies in 8192-byte blocks until read returns -1 at end of file: a 20000-byte
			// database takes reads of 8192, 8192 and 3616 bytes.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			// The toast shows only after the whole copy has succeeded; an IOException skips it and
			// only prints the trace.
			Toast.makeText(context, to.getAbsolutePath(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
