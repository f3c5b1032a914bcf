/*
 * Opens the collectalbum.db SQLite file at schema version 1. On first creation it builds one album
 * table, COLLECT_ALBUM_TABLE, from the shared album schema.
 */
package com.belnomex.bevatv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CollectAlbumDatabaseHelper extends SQLiteOpenHelper {

    public CollectAlbumDatabaseHelper(Context context) {
        super(context, DBConstants.COLLECT_ALBUM_DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DBConstants.createAlbumTable(DBConstants.COLLECT_ALBUM_TABLE));
    }

    /**
     * Left empty, so raising the version number only bumps the stored version and leaves the album
     * table and its rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
