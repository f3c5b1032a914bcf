/*
 * Opens uploadfail.db at version 2 and creates the upload-failure table on first creation. When an
 * older version is opened, it clears all rows in the table but keeps the schema.
 */
package com.belnomex.bevatv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UploadFailDatabaseHelper extends SQLiteOpenHelper {

    public UploadFailDatabaseHelper(Context context) {
        super(context, DBConstants.UPLOAD_FAIL_DB_NAME, null, 2);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DBConstants.createUploadFailTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Passing null for the where clause deletes every row. The table structure is not rebuilt,
        // so schema changes would not apply to an existing file.
        sqLiteDatabase.delete(DBConstants.UPLOAD_TABLE, null, null);
    }
}
