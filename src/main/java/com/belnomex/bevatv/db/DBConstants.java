/*
 * Holds the database file names, table names and column lists shared by the SQLite helpers, plus
 * builders for their SQL. createVideoTable and createAlbumTable are parameterised by table name,
 * so one schema can be reused in several files. For example, the video schema backs both the
 * collected-video and the play-record tables. The remaining builders produce fixed or name-based
 * statements: the upload-failure table, a table drop, and a select-all. Each builder concatenates
 * the table name as is, without quoting, so callers must pass a plain SQL identifier.
 */
package com.belnomex.bevatv.db;

/**
 * 所有的数据库常量定义
 */

public class DBConstants {

    /**
     * Each name below is a separate SQLite file that Android creates in the app's database
     * directory when a helper first opens it.
     */
    public static final String DEFAULT_DB_NAME = "beva.db";

    public static final String TV_DB_NAME = "bevatv.db";

    public static final String VIDEOCACHE_NAME = "videocache.db";



    public static final String RECORD_VIDEO_DB_NAME = "recordvideo.db";

    /**
     * 当前版本TV_DB_NAME
     */
    public static final int TV_DB_VERSION = 4;

    /**
     * table
     */
    public static final String RECORD_VIDEO_TABLE = "recordvideo";
    /**
     * Table names inside those files; the same name can appear in more than one file, such as
     * collectvideo in both beva.db and collectvideo.db.
     */
    public static final String RECORD_ALBUM_TABLE = "recordalbum";
    public static final String COLLECT_TABLE = "collect";
    public static final String VIDEOCACHE_TABLE = "videocache";
    public static final String UPLOAD_TABLE = "uploadfail";
    public static final String PAIDALBUM_TABLE = "paidalbum";


    /**
     * video table colums
     */
    public static final String videoColums = "id,title,cover,vid,uid,album,paid,ispayed,isnew,ishot,total_vv,total_fav,total_cmt,total_dl,time";


    /**
     * File and table for collected videos, used together by CollectVideoDatabaseHelper.
     */
    public static final String COLLECT_VIDEO_DB_NAME = "collectvideo.db";
    public static final String COLLECT_VIDEO_TABLE = "collectvideo";

    /**
     * album table colums
     */
    public static final String albumColums = "id,parent,title,cover,cover_vert,cover_1080,icon,desc,uid,isnew,ishot,paid,leaf,total,time";

    /**
     * album db name and table
     */
    public static final String COLLECT_ALBUM_DB_NAME = "collectalbum.db";
    /**
     * Album table name, used both in collectalbum.db and in beva.db.
     */
    public static final String COLLECT_ALBUM_TABLE = "collectalbum";


    /**
     * paid album db name
     */
    public static final String PAIDALBUMDB_NAME="paidalbumlist.db";


    /**
     * 上传失败记录DB
     */
    public static final String UPLOAD_FAIL_DB_NAME = "uploadfail.db";




    /**
     * 创建一个video的tabel
     */
    public static String createVideoTable(String tableName) {
        // "if not exists" makes the statement a no-op on an existing table, so onCreate can be
        // rerun without losing rows.
        StringBuilder stringBuilder = new StringBuilder("create table if not exists ");
        stringBuilder.append(tableName);
        stringBuilder.append("(");
        // id is the integer primary key, so inserting a row with an id that already exists raises
        // a conflict. The time column is filled with the local date and time whenever an insert
        // omits it.
        stringBuilder.append("id integer primary key,")
                .append("title text,")
                .append("cover text,")
                .append("vid text,")
                .append("cover_vert text,")
                .append("uid integer,")
                .append("album integer,")
                .append("paid integer,")
                .append("ispayed integer,")
                .append("isnew integer,")
                .append("ishot integer,")
                .append("total_vv integer,")
                .append("total_fav integer,")
                .append("total_cmt integer,")
                .append("total_dl integer,")
                .append("time timestamp NOT NULL DEFAULT (datetime('now','localtime'))");
        stringBuilder.append(")");
        // For "collectvideo" this yields "create table if not exists collectvideo(id integer
        // primary key,title text,...,time timestamp NOT NULL DEFAULT
        // (datetime('now','localtime')))".
        return stringBuilder.toString();
    }


    /**
     * 创建一个album的tabel
     */
    public static String createAlbumTable(String tableName) {
        // Same pattern as createVideoTable, using the album column set, which adds parent, the
        // extra cover sizes, icon, desc, fee, leaf, total and total_video.
        StringBuilder stringBuilder = new StringBuilder("create table if not exists ");
        stringBuilder.append(tableName);
        stringBuilder.append("(");
        stringBuilder.append("id integer primary key,")
                .append("parent integer,")
                .append("title text,")
                .append("cover text,")
                .append("cover_vert text,")
                .append("cover_1080 text,")
                .append("icon text,")
                .append("desc text,")
                .append("uid integer,")
                .append("isnew integer,")
                .append("ishot integer,")
                .append("fee integer,")
                .append("paid integer,")
                .append("leaf integer,")
                .append("total integer,")
                .append("total_video integer,")
                .append("time timestamp NOT NULL DEFAULT (datetime('now','localtime'))");
        stringBuilder.append(")");
        return stringBuilder.toString();
    }


    /**
     * 创建上传失败记录的tabel
     */
    public static String createUploadFailTable() {
        // Unlike the video and album tables, the key is _id with autoincrement, so SQLite assigns
        // row ids and does not reuse the ids of deleted rows.
        StringBuilder stringBuilder = new StringBuilder("create table if not exists ");
        stringBuilder.append(UPLOAD_TABLE);
        stringBuilder.append("(");
        stringBuilder.append("_id integer primary key autoincrement,")
                .append("uid integer,")
                .append("rid text,")
                .append("rec_type integer,")
                .append("rtype integer,")
                .append("op_type text,")
                .append("time timestamp NOT NULL DEFAULT (datetime('now','localtime'))");
        stringBuilder.append(")");
        return stringBuilder.toString();
    }


    public static String dropTable(String tableName) {
        // "if exists" lets the statement run safely when the table is already gone, as with a temp
        // table left by a failed copy.
        StringBuilder stringBuilder = new StringBuilder("drop table if exists ");
        stringBuilder.append(tableName);
        return stringBuilder.toString();
    }

    public static String isTabExist(String tableName) {
        // Builds only a select of every row, such as "select * from paidalbum". The string itself
        // checks nothing; running it raises an SQLite error when the table is absent.
        StringBuilder stringBuilder = new StringBuilder("select * from ");
        stringBuilder.append(tableName);
        return stringBuilder.toString();
    }

}
