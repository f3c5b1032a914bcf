package com.belnomex.bevatv.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnomex.bevatv.log.Logger;

public class DefaultDataBaseHelper extends SQLiteOpenHelper {


    public DefaultDataBaseHelper(Context context) {
        super(context, DBConstants.DEFAULT_DB_NAME, null, 1);

    }

    /**
     * This callback is called when the database is created for the first time.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Three tables share one file here. Every statement uses "if not exists", so rerunning
        // this method recreates only missing tables.
        sqLiteDatabase.execSQL(DBConstants.createVideoTable(DBConstants.RECORD_VIDEO_TABLE));
        sqLiteDatabase.execSQL(DBConstants.createVideoTable(DBConstants.COLLECT_VIDEO_TABLE));
        sqLiteDatabase.execSQL(DBConstants.createAlbumTable(DBConstants.COLLECT_ALBUM_TABLE));

    }

    /**
     * This callback is called when the database needs to be upgraded.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * The column list must name columns present in both the renamed table and the recreated one.
     * Otherwise the INSERT ... SELECT fails.
     */
    private void upgradeTables(SQLiteDatabase sqLiteDatabase, String tableName,String tableColums) {
        try {
            String TAG = "BevaDataBaseHeper";
            Logger.i(TAG,"upgradeTables==="+tableName);
            sqLiteDatabase.beginTransaction();
            String tempTable = tableName + "_temp";
            sqLiteDatabase.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTable);
            // Recreates the renamed table under its original name. The other tables already exist
            // and are skipped by "if not exists".
            onCreate(sqLiteDatabase);
            sqLiteDatabase.execSQL("INSERT INTO " + tableName + " (" + tableColums + ")  SELECT " + tableColums + " FROM " + tempTable);
            sqLiteDatabase.execSQL(DBConstants.dropTable(tempTable));
            // Marks the transaction for commit. If any step above throws, this line is skipped, so
            // endTransaction rolls everything back, including the rename. The exception is only
            // printed.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException se) {
            se.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    private String getColumnNames(SQLiteDatabase sqLiteDatabase, String tableName) {
        Cursor cursor = null;
        String[] recordFiles = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            cursor = sqLiteDatabase.rawQuery("PRAGMA table_info(" + tableName + ")", null);

            if (null != cursor) {
                int columnIndex = cursor.getColumnIndex("name");
                if (-1 != columnIndex) {
                    int i = 0;
                    // The array is sized from the row count, so every row has a slot.
                    recordFiles = new String[cursor.getCount()];
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        recordFiles[i] = cursor.getString(columnIndex);
                        i++;
                        cursor.moveToNext();
                    }
                } else {
                    // 没有name列时不拼接
                    return null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != recordFiles) {
                for (String str : recordFiles) {
                    stringBuilder.append(str);
                    stringBuilder.append(",");
                }
            }
        }

        String result = stringBuilder.toString();
        // Drops the trailing comma: names id and title build "id,title," and give "id,title". This
        // needs at least one name to have been read.
        return result.substring(0, result.length() - 1);
    }


}
