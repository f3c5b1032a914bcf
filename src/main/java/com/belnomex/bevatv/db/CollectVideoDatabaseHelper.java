/*
 * Opens the collectvideo.db SQLite file at schema version 1. On first creation it builds one video
 * table, COLLECT_VIDEO_TABLE, from the shared video schema.
 */
package com.belnomex.bevatv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CollectVideoDatabaseHelper extends SQLiteOpenHelper{

    public CollectVideoDatabaseHelper(Context context) {
        super(context, DBConstants.COLLECT_VIDEO_DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DBConstants.createVideoTable(DBConstants.COLLECT_VIDEO_TABLE));
    }

    /**
     * Left empty, so raising the version number only bumps the stored version and leaves the video
     * table and its rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

}
