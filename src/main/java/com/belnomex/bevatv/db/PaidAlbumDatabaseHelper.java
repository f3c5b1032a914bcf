/*
 * Opens paidalbumlist.db at version 1 and creates a single paidalbum table on first creation. The
 * table is keyed by album id, and its schema is defined here rather than in DBConstants.
 */
package com.belnomex.bevatv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 欲买专辑数据
 */

public class PaidAlbumDatabaseHelper extends SQLiteOpenHelper {


    public PaidAlbumDatabaseHelper(Context context) {
        super(context, DBConstants.PAIDALBUMDB_NAME, null, 1);
    }

    /**
     * albumId is the primary key, so each album can be stored at most once. end_time and its
     * formatted form are kept as text.
     */
    private static final String CREAT_PAID_ALBUM_LIST = "create table if not exists paidalbum(albumId integer primary key,title text," +
            "end_time text,end_time_fmt text," +
            "prod_type text,desc text," +
            "cover text," +
            "cover_vert text)";

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREAT_PAID_ALBUM_LIST);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
