/*
 * Stores skin records in the single SQLite table bevaskintable, one row per skin id, and maps rows
 * to SkinInfoBean objects and back. Every public method is synchronized on the singleton and opens
 * the database through the helper. Each method wraps its work in a transaction and closes the
 * database before returning, so no connection stays open between calls. Id 0 is treated as no
 * skin: lookups return false or null, and delete does nothing. The column-name constants are
 * shared by the reader and the writer, so both map the same fourteen columns.
 */
package com.belnomex.bevaskin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnomex.bevaskin.bean.SkinInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BevaSkinDBManager {
    private static BevaSkinDBManager manager ;
    private DownloadSkinDBHelper helper;
    private Context mContext;
    private static final String ID = "id";
    private static final String COVER = "cover";
    private static final String TYPE = "type";
    private static final String SOUND = "sound";
    private static final String FILE_HASH = "file_hash";
    private static final String FILE_PATH = "file_path";
    private static final String FILE_SIZE = "file_size";
    private static final String ZIP_HASH = "zip_hash";
    private static final String ZIP_PATH = "zip_path";
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String SOUND_SIZE = "sound_size";
    private static final String DESC = "description";
    private static final String SOUND_PATH = "sound_path";

    private BevaSkinDBManager(Context context) {
        mContext = context;
        helper = new DownloadSkinDBHelper(mContext);
    }

    /**
     * Double-checked lazy creation; the helper is built with the first caller's context.
     */
    public static BevaSkinDBManager getInstance(Context context) {
        if (manager == null) {
            synchronized (BevaSkinDBManager.class) {
                if (manager == null) {
                    manager = new BevaSkinDBManager(context);
                }
            }
        }
        return manager;
    }

    /**
     * Queries only the id column, because existence is all that matters; the result becomes true
     * as soon as one row is found.
     */
    public synchronized boolean checkExistInDownloadSkinDB(int id) {
        boolean result = false;
        if (id == 0) return result;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = db.query("bevaskintable",new String[]{ID},ID+"=?",new String[]{String.valueOf(id)},null,null,null);
        if (cursor.moveToNext()) result = true;
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Reads every column of the first matching row; since id is the primary key there is at most
     * one. Returns null for id 0 or for no match.
     */
    public synchronized SkinInfoBean getSkinInfoById(int id) {
        SkinInfoBean result = null;
        if (id == 0) return result;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = db.query("bevaskintable",null,ID+"=?",new String[]{String.valueOf(id)},null,null,null);
        if (cursor.moveToNext()) {
            result = getSkinInfoFromCursor(cursor,new SkinInfoBean());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Fills the given bean from the cursor's current row, looking up each column by name, so
     * column order in the table does not matter. Id and type are read as ints, and every other
     * column is read as a string.
     */
    private SkinInfoBean getSkinInfoFromCursor(Cursor cursor,SkinInfoBean bean) {
        bean.setId(cursor.getInt(cursor.getColumnIndex(ID)));
        bean.setCover(cursor.getString(cursor.getColumnIndex(COVER)));
        bean.setType(cursor.getInt(cursor.getColumnIndex(TYPE)));
        bean.setSound(cursor.getString(cursor.getColumnIndex(SOUND)));
        bean.setFile_hash(cursor.getString(cursor.getColumnIndex(FILE_HASH)));
        bean.setFile_path(cursor.getString(cursor.getColumnIndex(FILE_PATH)));
        bean.setFile_size(cursor.getString(cursor.getColumnIndex(FILE_SIZE)));
        bean.setZip_hash(cursor.getString(cursor.getColumnIndex(ZIP_HASH)));
        bean.setZip_path(cursor.getString(cursor.getColumnIndex(ZIP_PATH)));
        bean.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
        bean.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
        bean.setSoundSize(cursor.getString(cursor.getColumnIndex(SOUND_SIZE)));
        bean.setDescription(cursor.getString(cursor.getColumnIndex(DESC)));
        bean.setSoundPath(cursor.getString(cursor.getColumnIndex(SOUND_PATH)));
        return bean;
    }

    /**
     * Uses SQLiteDatabase.insert, which does not replace an existing row. A second record with an
     * existing id breaks the primary key and insert returns -1; that result is not checked, so the
     * older row stays.
     */
    public synchronized void addOneSkin(SkinInfoBean info) {
        if (info == null) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        db.insert("bevaskintable", null, getContentValues(info));
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Builds the values column by column from the bean's getters. It must stay in step with
     * getSkinInfoFromCursor and the table definition, or the fields that are written and read
     * drift apart.
     */
    private ContentValues getContentValues(SkinInfoBean info) {
        ContentValues values = new ContentValues();
        values.put(ID,info.getId());
        values.put(COVER,info.getCover());
        values.put(TYPE,info.getType());
        values.put(SOUND,info.getSound());
        values.put(FILE_HASH,info.getFile_hash());
        values.put(FILE_PATH,info.getFile_path());
        values.put(FILE_SIZE,info.getFile_size());
        values.put(ZIP_HASH,info.getZip_hash());
        values.put(ZIP_PATH,info.getZip_path());
        values.put(TITLE,info.getTitle());
        values.put(URL,info.getUrl());
        values.put(SOUND_SIZE,info.getSoundSize());
        values.put(DESC,info.getDescription());
        values.put(SOUND_PATH,info.getSoundPath());
        return values;
    }

    /**
     * Returns every row as a new bean in the order the query yields. An empty table gives an empty
     * list, not null.
     */
    public synchronized List<SkinInfoBean> getAllSkinInfo() {
        List<SkinInfoBean> result = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = db.query("bevaskintable",null,null,null,null,null,null,null);
        while (cursor.moveToNext()) {
            SkinInfoBean bean = getSkinInfoFromCursor(cursor, new SkinInfoBean());
            result.add(bean);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Deletes by primary key; when no row matches, nothing is removed and nothing is reported.
     */
    public synchronized void deleteSkin(int id) {
        if (id == 0) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        db.delete("bevaskintable", "id=?", new String[]{String.valueOf(id)});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }
}
