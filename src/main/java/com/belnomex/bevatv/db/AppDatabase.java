/*
 * Room database with eight entity tables at schema version 2, built lazily as one shared instance.
 * getInstance builds it on first call with the application context from BVApplication and
 * registers the migration from version 1 to 2. The DAO getters are abstract and are implemented by
 * the subclass Room generates. The migration only creates the video course table, so it leaves the
 * other tables as they were in version 1.
 */
package com.belnomex.bevatv.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.support.annotation.NonNull;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.bean.base.CacheBean;
import com.belnomex.bevatv.bean.collect.CollectVideoAlbumBean;
import com.belnomex.bevatv.bean.collect.CollectVideoBean;
import com.belnomex.bevatv.bean.config.AdvBean;
import com.belnomex.bevatv.bean.config.OptionSwitchBean;
import com.belnomex.bevatv.bean.content.PaidVideoCourseBean;
import com.belnomex.bevatv.bean.history.HistoryVideoAlbumBean;
import com.belnomex.bevatv.bean.user.UserBean;
import com.belnomex.bevatv.db.dao.AdvDao;
import com.belnomex.bevatv.db.dao.CacheDao;
import com.belnomex.bevatv.db.dao.CollectAlbumDao;
import com.belnomex.bevatv.db.dao.CollectVideoDao;
import com.belnomex.bevatv.db.dao.HistoryDao;
import com.belnomex.bevatv.db.dao.OptionSwitchDao;
import com.belnomex.bevatv.db.dao.UserDao;
import com.belnomex.bevatv.db.dao.VideoCourseDao;

/**
 * Description : 本地数据库
 */
@Database(entities = {
        CacheBean.class
        , OptionSwitchBean.class
        , AdvBean.class
        , UserBean.class
        , HistoryVideoAlbumBean.class
        , CollectVideoAlbumBean.class
        , CollectVideoBean.class
        , PaidVideoCourseBean.class
}, version = 2
, exportSchema = false
)
public abstract class AppDatabase extends RoomDatabase {
    // File name that Room opens. Changing it makes the app open a new, empty database and leave
    // the old file's data behind.
    private static final String DB_NAME = "beva_a.db";
    // Null until the first call to getInstance, then reused for every later call.
    private static AppDatabase mAppDatabase = null;

    public static AppDatabase getInstance() {
        // The outer check skips the lock once the database exists. The inner check, made under the
        // lock, stops two threads that both passed the outer check from building two instances.
        if (mAppDatabase == null) {
            synchronized (AppDatabase.class) {
                if (mAppDatabase == null) {
                    // Without this migration, opening a version-1 file would fail because no path
                    // to version 2 would be registered.
                    mAppDatabase = Room.databaseBuilder(BVApplication.getContext(), AppDatabase.class, DB_NAME)
                            .addMigrations(migration_1_2).build();
                }
            }
        }
        return mAppDatabase;
    }

    /**
     * 迁移脚本
     */
    private static final Migration migration_1_2 = new Migration(1, 2) {
        // Room runs this when it opens a file still at version 1. The "if not exists" clause lets
        // it succeed even if the table is already there.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL(CREATE_TABLE_VIDEOCOURSE);
        }
    };

    // The columns must match the entity Room maps to this table, because Room checks the schema
    // after migrating and fails the open if they differ. Here id, charge_pattern and active_time
    // are not null, and the text columns allow null.
    private static final String CREATE_TABLE_VIDEOCOURSE = "create table if not exists tb_video_course ( " +
            "id integer primary key not null, " +
            "title text, " +
            "description text, " +
            "charge_pattern integer not null, " +
            "picture_vert text, " +
            "active_time integer not null " +
            ")";

    // Each DAO getter returns Room's generated implementation for that DAO, bound to this
    // database.
    public abstract CacheDao cacheDao();

    public abstract OptionSwitchDao optionSwitchDao();

    public abstract AdvDao advDao();

    public abstract UserDao userDao();

    public abstract HistoryDao historyDao();

    public abstract CollectAlbumDao collectAlbumDao();

    public abstract CollectVideoDao collectVideoDao();

    // This DAO reads and writes the data that the version-2 migration added.
    public abstract VideoCourseDao videoCourseDao();
}
