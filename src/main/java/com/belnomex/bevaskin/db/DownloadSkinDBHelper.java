/*
 * Opens bevaskin.db at schema version 1 and creates the skin table the first time it is opened;
 * the database manager reads and writes the columns declared here by name.
 */
package com.belnomex.bevaskin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadSkinDBHelper extends SQLiteOpenHelper {
    public DownloadSkinDBHelper(Context context) {
        super(context, "bevaskin.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SKIN_DB);
    }

    /**
     * Nothing runs on a version change, and with the version fixed at 1 this method is not
     * invoked.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * id is the integer primary key, so each skin id has at most one row. type is an integer, and
     * every other column, sizes included, is stored as text.
     */
    private static final String CREATE_SKIN_DB =
            "create table if not exists bevaskintable("+
                    "id integer primary key,"+
                    "title text,"+
                    "cover text,"+
                    "url text,"+
                    "sound text,"+
                    "sound_size text,"+
                    "type integer,"+
                    "zip_hash text,"+
                    "file_hash text,"+
                    "zip_path text,"+
                    "file_path text,"+
                    "description text,"+
                    "sound_path text,"+
                    "file_size text"+
                    ")";
}
