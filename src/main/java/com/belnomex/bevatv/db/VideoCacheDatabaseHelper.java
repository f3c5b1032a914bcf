/*
 * Creates and opens a local SQLite database with one table of cached video rows, each holding a
 * vid, URL, rate and an insert timestamp.
 */
package com.belnomex.bevatv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoCacheDatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQL that creates the video cache table
     */
    public static  String createVideoCacheTable(){
        // Inserts may omit time, because SQLite fills it with the local time.
        return "create table if not exists videocache(_id integer primary key autoincrement," +
                "vid text," +
                "url text," +
                "rate integer," +
                "time timestamp NOT NULL DEFAULT (datetime('now','localtime')))";
    }


    public VideoCacheDatabaseHelper(Context context) {
        // Schema version 1; SQLiteOpenHelper calls onCreate only when the file is first created.
        super(context,"videocache.db",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createVideoCacheTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
