/*
 * Reads and writes video and album rows in SQLite tables whose names the caller passes in, through
 * a helper built on the application context. Every method opens the writable database, runs one
 * query, insert-or-replace, delete or SQL statement, and closes it before returning, so no
 * connection is held between calls. Rows map to VideoBean, AlbumBean and AlbumVideoBean by the
 * column names kept in the string fields. Table creation, dropping and the existence check use SQL
 * built by DBConstants.
 */
package com.belnomex.bevatv.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.AlbumVideoBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 数据库操作类
 */
public class BevaDBOptions {
    /**
     * Column names shared by every read and write below. Changing one changes the column looked up
     * in every table this class touches.
     */
    private String id = "id";
    private String title = "title";
    private String cover = "cover";
    private String vid = "vid";
    private String paid = "paid";
    private String isnew = "isnew";
    private String ishot = "ishot";
    private String total_vv = "total_vv";
    private String total_fav = "total_fav";
    private String total_cmt = "total_cmt";
    private String ispayed = "ispayed";
    private String total_dl = "total_dl";
    private String icon = "icon";
    private String desc = "desc";
    private String leaf = "leaf";
    private String time = "time";
    private String total = "total";
    private String fee = "fee";
    private String parent = "parent";
    private String type = "type";
    private String cover_vert = "cover_vert";
    private String cover_1080 = "cover_1080";
    private String album = "album";
    private BevaDataBaseHelper dbHelper;

    /**
     * The helper takes the application instance, so this class can be created without an activity
     * context.
     */
    public BevaDBOptions() {
        dbHelper = new BevaDataBaseHelper(BaseApplication.getInstance());
    }

    /**
     * Reads the table newest first by time, capped at 20 rows by the query limit, into VideoBeans.
     */
    public List<VideoBean> getVideoList(String tabName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(tabName, null, null, null, null, null, "time desc", "20");
        List<VideoBean> videoBeen = new ArrayList<>();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        while (cursor.moveToNext()) {
            VideoBean videoBean = new VideoBean();
            // Each column is looked up by name, so the table must contain every column read below.
            videoBean.setId(cursor.getInt(cursor.getColumnIndex(id)));
            videoBean.setTitle(cursor.getString(cursor.getColumnIndex(title)));
            videoBean.setCover(cursor.getString(cursor.getColumnIndex(cover)));
            videoBean.setVid(cursor.getString(cursor.getColumnIndex(vid)));
            videoBean.setAlbum(cursor.getInt(cursor.getColumnIndex(album)));
            videoBean.setPaid(cursor.getInt(cursor.getColumnIndex(paid)));
            videoBean.setIsnew(cursor.getInt(cursor.getColumnIndex(isnew)));
            videoBean.setIshot(cursor.getInt(cursor.getColumnIndex(ishot)));
            videoBean.setTotal_vv(cursor.getInt(cursor.getColumnIndex(total_vv)));
            videoBean.setTotal_fav(cursor.getInt(cursor.getColumnIndex(total_fav)));
            videoBean.setTotal_cmt(cursor.getInt(cursor.getColumnIndex(total_cmt)));
            videoBean.setTotal_dl(cursor.getInt(cursor.getColumnIndex(total_dl)));
            // Stored as 1 for paid and 0 otherwise, matching what insertOneVideo writes.
            videoBean.setIsPayed(cursor.getInt(cursor.getColumnIndex(ispayed)) == 1);
            try {
                // The stored time is parsed and formatted back with the same pattern, so only the
                // year-month-day part is kept and any trailing text after the day is dropped.
                Date d = df.parse(cursor.getString(cursor.getColumnIndex(time)));
                String date = df.format(d);
                videoBean.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            videoBeen.add(videoBean);
            if (cursor.getPosition() > 20) {
                break;
            }
        }
        // Any rows still left in the cursor after the first loop are deleted from the table by id,
        // before the cursor and database are closed.
        while (cursor.moveToNext()) {
            db.delete(tabName, id + "= ?", new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex(id)))});
        }
        cursor.close();
        // The beans hold copied values, so closing the cursor and database here does not affect
        // the returned list.
        db.close();
        return videoBeen;
    }

    /**
     * Reads every row newest first by time, with no limit, into AlbumBeans. Time is copied as
     * stored, without reformatting.
     */
    public List<AlbumBean> getAlbumList(String tabName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(tabName, null, null, null, null, null, "time desc");
        List<AlbumBean> albumBeen = new ArrayList<>();
        while (cursor.moveToNext()) {
            AlbumBean albumBean = new AlbumBean();
            albumBean.setId(cursor.getInt(cursor.getColumnIndex(id)));
            albumBean.setTitle(cursor.getString(cursor.getColumnIndex(title)));
            albumBean.setCover(cursor.getString(cursor.getColumnIndex(cover)));
            albumBean.setCover_vert(cursor.getString(cursor.getColumnIndex(cover_vert)));
            albumBean.setIcon(cursor.getString(cursor.getColumnIndex(icon)));
            albumBean.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
            albumBean.setPaid(cursor.getInt(cursor.getColumnIndex(paid)));
            albumBean.setIsnew(cursor.getInt(cursor.getColumnIndex(isnew)));
            albumBean.setIshot(cursor.getInt(cursor.getColumnIndex(ishot)));
            albumBean.setLeaf(cursor.getInt(cursor.getColumnIndex(leaf)));
            albumBean.setTotal(cursor.getInt(cursor.getColumnIndex(total)));
            albumBean.setTime(cursor.getString(cursor.getColumnIndex(time)));
            albumBean.setFee(cursor.getInt(cursor.getColumnIndex(fee)));
            albumBean.setParent(cursor.getInt(cursor.getColumnIndex(parent)));
            albumBean.setCover_1080(cursor.getString(cursor.getColumnIndex(cover_1080)));
            albumBeen.add(albumBean);
        }
        cursor.close();
        db.close();
        return albumBeen;
    }

    /**
     * Builds one row from the bean and writes it with replace. The time column is not written
     * here.
     */
    public long insertOneVideo(VideoBean videoBean, String tabName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, videoBean.getId());
        values.put(title, videoBean.getTitle());
        values.put(album, videoBean.getAlbum());
        values.put(cover, videoBean.getCover());
        values.put(ishot, videoBean.getIshot());
        values.put(paid, videoBean.getPaid());
        values.put(isnew, videoBean.getIsnew());
        values.put(vid, videoBean.getVid());
        values.put(ispayed, videoBean.isPayed() ? 1 : 0);
        values.put(total_cmt, videoBean.getTotal_cmt());
        values.put(total_vv, videoBean.getTotal_vv());
        values.put(total_fav, videoBean.getTotal_fav());
        values.put(total_dl, videoBean.getTotal_dl());
        // replace inserts the row, or replaces an existing row that clashes on a unique key such
        // as id. It returns the new row id, or -1 on error.
        long viewID = db.replace(tabName, null, values);
        db.close();
        return viewID;
    }

    /**
     * Same insert-or-replace as insertOneVideo, applied to the album columns. Time is not written
     * here either.
     */
    public long insertOneAlbum(AlbumBean albumBean, String tabName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, albumBean.getId());
        values.put(title, albumBean.getTitle());
        values.put(cover_vert, albumBean.getCover_vert());
        values.put(cover, albumBean.getCover());
        values.put(ishot, albumBean.getIshot());
        values.put(paid, albumBean.getPaid());
        values.put(isnew, albumBean.getIsnew());
        values.put(desc, albumBean.getDesc());
        values.put(icon, albumBean.getIcon());
        values.put(leaf, albumBean.getLeaf());
        values.put(total, albumBean.getTotal());
        values.put(fee, albumBean.getFee());
        values.put(parent, albumBean.getParent());
        values.put(cover_1080, albumBean.getCover_1080());
        long viewID = db.replace(tabName, null, values);
        db.close();
        return viewID;
    }

    /**
     * Reads rows as AlbumVideoBeans, which combine album columns with type and vid, newest first
     * by time and with no limit.
     */
    public List<AlbumVideoBean> getAlbumVideoList(String tabName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(tabName, null, null, null, null, null, "time desc");
        List<AlbumVideoBean> albumBeen = new ArrayList<>();
        while (cursor.moveToNext()) {
            AlbumVideoBean albumBean = new AlbumVideoBean();
            albumBean.setId(cursor.getInt(cursor.getColumnIndex(id)));
            albumBean.setTitle(cursor.getString(cursor.getColumnIndex(title)));
            albumBean.setCover(cursor.getString(cursor.getColumnIndex(cover)));
            albumBean.setCover_vert(cursor.getString(cursor.getColumnIndex(cover_vert)));
            albumBean.setIcon(cursor.getString(cursor.getColumnIndex(icon)));
            albumBean.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
            albumBean.setPaid(cursor.getInt(cursor.getColumnIndex(paid)));
            albumBean.setIsnew(cursor.getInt(cursor.getColumnIndex(isnew)));
            albumBean.setIshot(cursor.getInt(cursor.getColumnIndex(ishot)));
            albumBean.setLeaf(cursor.getInt(cursor.getColumnIndex(leaf)));
            albumBean.setTime(cursor.getString(cursor.getColumnIndex(time)));
            albumBean.setType(cursor.getInt(cursor.getColumnIndex(type)));
            albumBean.setVid(cursor.getString(cursor.getColumnIndex(vid)));
            albumBeen.add(albumBean);
        }
        cursor.close();
        db.close();
        return albumBeen;
    }

    public int deleteOneVideo(VideoBean videoBean, String tabName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes rows whose id equals the bean's id and returns how many were removed, which is
        // zero when none matched.
        int count = db.delete(tabName, id + "=?", new String[]{String.valueOf(videoBean.getId())});
        db.close();
        return count;
    }

    public int deleteOneAlbum(AlbumBean videoBean, String tabName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Same id match as deleteOneVideo, applied to an album bean.
        int count = db.delete(tabName, id + "= ?", new String[]{String.valueOf(videoBean.getId())});
        db.close();
        return count;
    }

    public int deleteAll(String tabName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause removes every row. The count is the number of rows removed, and the
        // table itself remains.
        int count = db.delete(tabName, null, null);
        db.close();
        return count;
    }

    //移除表
    public void deleteOneTab(String tabName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Runs the drop statement built by DBConstants. Unlike deleteAll, this removes the table
        // itself rather than only its rows.
        db.execSQL(DBConstants.dropTable(tabName));
        db.close();
    }

    //添加视频及专辑收藏表
    public void addCollectTab() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Creates one video table and one album table under fixed names, using the DBConstants
        // schemas.
        db.execSQL(DBConstants.createVideoTable("collectvideo"));
        db.execSQL(DBConstants.createAlbumTable("collectalbum"));
        Logger.i("TAG", "创建收藏表了！！！");
        db.close();
    }

    // 判断某数据表是否存在
    public boolean isTabExist(String tabName) {
        // Runs the DBConstants query and reads the first column of the first row as a count. It
        // returns true only when that count is above zero, and false when no row comes back or any
        // exception is thrown.
        SQLiteDatabase db = null;
        Cursor cur = null;
        try {
            db = dbHelper.getWritableDatabase();
            String sql = DBConstants.isTabExist(tabName);
            cur = db.rawQuery(sql, null);
            if (!cur.moveToNext())
                return false;
            int count = cur.getInt(0);
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("TAG", "捕获异常啦++++++++++" + e.getMessage());
        } finally {
            // The finally block closes the cursor and database on every path, including the early
            // returns inside try.
            if (cur != null)
                cur.close();
            if (db != null)
                db.close();
        }
        return false;
    }
}
