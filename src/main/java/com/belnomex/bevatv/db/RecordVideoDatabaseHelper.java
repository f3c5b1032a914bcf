/*
 * Opens recordvideo.db at version 1. On first creation it builds one table, RECORD_VIDEO_TABLE,
 * from the shared video schema.
 */
package com.belnomex.bevatv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordVideoDatabaseHelper extends SQLiteOpenHelper{

    public RecordVideoDatabaseHelper(Context context) {
        super(context, DBConstants.RECORD_VIDEO_DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DBConstants.createVideoTable(DBConstants.RECORD_VIDEO_TABLE));
    }

    /**
     * Left empty, so raising the version number leaves the table and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
