/*
 * Supplies the app's concrete Room database: it builds the SQLite open helper whose callbacks
 * create, drop and check eight tables, registers those tables for change tracking, can empty them
 * all at once, and hands out one DAO per table group. Room calls createOpenHelper with a
 * DatabaseConfiguration. The returned helper runs createAllTables for a new file,
 * validateMigration after migrations, and onOpen once the database is usable. Each DAO getter
 * passes this database to its DAO implementation, so all DAOs share one open helper and its
 * transactions. The eight table names appear in five places (create, drop, validate, tracker,
 * clear), and a change to one list must be made in all of them.
 */
package com.belnomex.bevatv.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.belnomex.bevatv.db.dao.AdvDao;
import com.belnomex.bevatv.db.dao.AdvDao_Impl;
import com.belnomex.bevatv.db.dao.CacheDao;
import com.belnomex.bevatv.db.dao.CacheDao_Impl;
import com.belnomex.bevatv.db.dao.CollectAlbumDao;
import com.belnomex.bevatv.db.dao.CollectAlbumDao_Impl;
import com.belnomex.bevatv.db.dao.CollectVideoDao;
import com.belnomex.bevatv.db.dao.CollectVideoDao_Impl;
import com.belnomex.bevatv.db.dao.HistoryDao;
import com.belnomex.bevatv.db.dao.HistoryDao_Impl;
import com.belnomex.bevatv.db.dao.OptionSwitchDao;
import com.belnomex.bevatv.db.dao.OptionSwitchDao_Impl;
import com.belnomex.bevatv.db.dao.UserDao;
import com.belnomex.bevatv.db.dao.UserDao_Impl;
import com.belnomex.bevatv.db.dao.VideoCourseDao;
import com.belnomex.bevatv.db.dao.VideoCourseDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Each abstract DAO getter of AppDatabase is backed here by a lazily built implementation that is
 * cached for the life of this instance.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * The DAO fields are volatile so that a thread taking the unlocked fast path in a getter sees a
   * fully constructed DAO, not a half-published reference.
   */
  private volatile CacheDao _cacheDao;

  private volatile OptionSwitchDao _optionSwitchDao;

  private volatile AdvDao _advDao;

  private volatile UserDao _userDao;

  private volatile HistoryDao _historyDao;

  private volatile CollectAlbumDao _collectAlbumDao;

  private volatile CollectVideoDao _collectVideoDao;

  private volatile VideoCourseDao _videoCourseDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version argument of 2 is the schema version RoomOpenHelper compares against
    // the file when deciding to create or migrate. The first string passed after the delegate must
    // equal the one createAllTables writes into room_master_table, or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // c_key is a TEXT primary key, so each key holds at most one row and a second insert with
        // the same key conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_cache` (`c_key` TEXT NOT NULL, `c_value` TEXT, PRIMARY KEY(`c_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_option_switch` (`groupId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `switch_key` TEXT, `extend_schema` TEXT, `switch_value` TEXT, PRIMARY KEY(`id`))");
        // Unlike the other tables, tb_adv uses a TEXT id as its key; icon and vip_visible are
        // INTEGER without NOT NULL, so they may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_adv` (`id` TEXT NOT NULL, `position` TEXT, `title` TEXT, `description` TEXT, `picture` TEXT, `click_schema` TEXT, `priority` INTEGER NOT NULL, `shown` INTEGER NOT NULL, `icon` INTEGER, `vip_visible` INTEGER, PRIMARY KEY(`id`))");
        // Of the INTEGER columns only uid and money are NOT NULL; end_time, child_uid,
        // child_owner_uid and child_birthday accept null, and validateMigration expects exactly
        // these 21 columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_user` (`uid` INTEGER NOT NULL, `uname` TEXT, `mobile` TEXT, `avatar` TEXT, `gender` TEXT, `nick` TEXT, `ticket` TEXT, `money` INTEGER NOT NULL, `pwd` TEXT, `login_from` TEXT, `is_vip` TEXT, `is_annual` TEXT, `is_contract` TEXT, `end_time` INTEGER, `end_time_fmt` TEXT, `child_uid` INTEGER, `child_owner_uid` INTEGER, `child_nick` TEXT, `child_gender` TEXT, `child_birthday` INTEGER, `child_birthday_fmt` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_video_history` (`id` INTEGER NOT NULL, `title` TEXT, `cover` TEXT, `position` INTEGER NOT NULL, `videoId` INTEGER NOT NULL, `videoTitle` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_album_collect` (`id` INTEGER NOT NULL, `title` TEXT, `cover` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_video_collect` (`id` INTEGER NOT NULL, `title` TEXT, `cover` TEXT, `timestamp` INTEGER NOT NULL, `charge_pattern` INTEGER NOT NULL, `res_identifier` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_video_course` (`id` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `charge_pattern` INTEGER NOT NULL, `picture_vert` TEXT, `active_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the schema string that RoomOpenHelper reads back on later opens
        // to check the file matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so running this again overwrites the
        // stored string instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a2741d9f5b7ede87dff21a5507c9097d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tb_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_option_switch`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_adv`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_user`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_video_history`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_album_collect`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_video_collect`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_video_course`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored and tracking is initialised before user callbacks run, so
        // a callback that works through this database finds it set and observed.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Initial map capacity equals the column count; the map holds the expected columns keyed
        // by name.
        final HashMap<String, TableInfo.Column> _columnsTbCache = new HashMap<String, TableInfo.Column>(2);
        _columnsTbCache.put("c_key", new TableInfo.Column("c_key", "TEXT", true, 1));
        _columnsTbCache.put("c_value", new TableInfo.Column("c_value", "TEXT", false, 0));
        // Empty sets because no table declares foreign keys or indices; adding either to a CREATE
        // statement requires adding it here too, or equals fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbCache = new TableInfo("tb_cache", _columnsTbCache, _foreignKeysTbCache, _indicesTbCache);
        final TableInfo _existingTbCache = TableInfo.read(_db, "tb_cache");
        // TableInfo equality covers name, columns, foreign keys and indices, so a changed type,
        // nullability or key position all throw here; the message prints both descriptions for
        // comparison.
        if (! _infoTbCache.equals(_existingTbCache)) {
          throw new IllegalStateException("Migration didn't properly handle tb_cache(com.belnomex.bevatv.bean.base.CacheBean).\n"
                  + " Expected:\n" + _infoTbCache + "\n"
                  + " Found:\n" + _existingTbCache);
        }
        final HashMap<String, TableInfo.Column> _columnsTbOptionSwitch = new HashMap<String, TableInfo.Column>(6);
        // groupId is NOT NULL but position 0, while id at position 1 is the sole key column,
        // matching the CREATE statement.
        _columnsTbOptionSwitch.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0));
        _columnsTbOptionSwitch.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbOptionSwitch.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTbOptionSwitch.put("switch_key", new TableInfo.Column("switch_key", "TEXT", false, 0));
        _columnsTbOptionSwitch.put("extend_schema", new TableInfo.Column("extend_schema", "TEXT", false, 0));
        _columnsTbOptionSwitch.put("switch_value", new TableInfo.Column("switch_value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbOptionSwitch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbOptionSwitch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbOptionSwitch = new TableInfo("tb_option_switch", _columnsTbOptionSwitch, _foreignKeysTbOptionSwitch, _indicesTbOptionSwitch);
        final TableInfo _existingTbOptionSwitch = TableInfo.read(_db, "tb_option_switch");
        if (! _infoTbOptionSwitch.equals(_existingTbOptionSwitch)) {
          throw new IllegalStateException("Migration didn't properly handle tb_option_switch(com.belnomex.bevatv.bean.config.OptionSwitchBean).\n"
                  + " Expected:\n" + _infoTbOptionSwitch + "\n"
                  + " Found:\n" + _existingTbOptionSwitch);
        }
        final HashMap<String, TableInfo.Column> _columnsTbAdv = new HashMap<String, TableInfo.Column>(10);
        // The key column here is TEXT, so a migration that recreated tb_adv with an INTEGER id
        // would be rejected.
        _columnsTbAdv.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTbAdv.put("position", new TableInfo.Column("position", "TEXT", false, 0));
        _columnsTbAdv.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTbAdv.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsTbAdv.put("picture", new TableInfo.Column("picture", "TEXT", false, 0));
        _columnsTbAdv.put("click_schema", new TableInfo.Column("click_schema", "TEXT", false, 0));
        _columnsTbAdv.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsTbAdv.put("shown", new TableInfo.Column("shown", "INTEGER", true, 0));
        // Nullable INTEGER columns carry false for the NOT NULL flag; a migration that added NOT
        // NULL to icon or vip_visible would fail this check.
        _columnsTbAdv.put("icon", new TableInfo.Column("icon", "INTEGER", false, 0));
        _columnsTbAdv.put("vip_visible", new TableInfo.Column("vip_visible", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbAdv = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbAdv = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbAdv = new TableInfo("tb_adv", _columnsTbAdv, _foreignKeysTbAdv, _indicesTbAdv);
        final TableInfo _existingTbAdv = TableInfo.read(_db, "tb_adv");
        if (! _infoTbAdv.equals(_existingTbAdv)) {
          throw new IllegalStateException("Migration didn't properly handle tb_adv(com.belnomex.bevatv.bean.config.AdvBean).\n"
                  + " Expected:\n" + _infoTbAdv + "\n"
                  + " Found:\n" + _existingTbAdv);
        }
        // The 21 entries must line up one to one with the tb_user CREATE statement; a column
        // present in only one of the two makes the check throw.
        final HashMap<String, TableInfo.Column> _columnsTbUser = new HashMap<String, TableInfo.Column>(21);
        _columnsTbUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsTbUser.put("uname", new TableInfo.Column("uname", "TEXT", false, 0));
        _columnsTbUser.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsTbUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsTbUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsTbUser.put("nick", new TableInfo.Column("nick", "TEXT", false, 0));
        _columnsTbUser.put("ticket", new TableInfo.Column("ticket", "TEXT", false, 0));
        _columnsTbUser.put("money", new TableInfo.Column("money", "INTEGER", true, 0));
        _columnsTbUser.put("pwd", new TableInfo.Column("pwd", "TEXT", false, 0));
        _columnsTbUser.put("login_from", new TableInfo.Column("login_from", "TEXT", false, 0));
        _columnsTbUser.put("is_vip", new TableInfo.Column("is_vip", "TEXT", false, 0));
        _columnsTbUser.put("is_annual", new TableInfo.Column("is_annual", "TEXT", false, 0));
        _columnsTbUser.put("is_contract", new TableInfo.Column("is_contract", "TEXT", false, 0));
        _columnsTbUser.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0));
        _columnsTbUser.put("end_time_fmt", new TableInfo.Column("end_time_fmt", "TEXT", false, 0));
        _columnsTbUser.put("child_uid", new TableInfo.Column("child_uid", "INTEGER", false, 0));
        _columnsTbUser.put("child_owner_uid", new TableInfo.Column("child_owner_uid", "INTEGER", false, 0));
        _columnsTbUser.put("child_nick", new TableInfo.Column("child_nick", "TEXT", false, 0));
        _columnsTbUser.put("child_gender", new TableInfo.Column("child_gender", "TEXT", false, 0));
        _columnsTbUser.put("child_birthday", new TableInfo.Column("child_birthday", "INTEGER", false, 0));
        _columnsTbUser.put("child_birthday_fmt", new TableInfo.Column("child_birthday_fmt", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbUser = new TableInfo("tb_user", _columnsTbUser, _foreignKeysTbUser, _indicesTbUser);
        final TableInfo _existingTbUser = TableInfo.read(_db, "tb_user");
        if (! _infoTbUser.equals(_existingTbUser)) {
          throw new IllegalStateException("Migration didn't properly handle tb_user(com.belnomex.bevatv.bean.user.UserBean).\n"
                  + " Expected:\n" + _infoTbUser + "\n"
                  + " Found:\n" + _existingTbUser);
        }
        // position, videoId and timestamp are NOT NULL here, as in the CREATE statement, while
        // title, cover and videoTitle may be null.
        final HashMap<String, TableInfo.Column> _columnsTbVideoHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsTbVideoHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbVideoHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTbVideoHistory.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsTbVideoHistory.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsTbVideoHistory.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0));
        _columnsTbVideoHistory.put("videoTitle", new TableInfo.Column("videoTitle", "TEXT", false, 0));
        _columnsTbVideoHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbVideoHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbVideoHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbVideoHistory = new TableInfo("tb_video_history", _columnsTbVideoHistory, _foreignKeysTbVideoHistory, _indicesTbVideoHistory);
        final TableInfo _existingTbVideoHistory = TableInfo.read(_db, "tb_video_history");
        if (! _infoTbVideoHistory.equals(_existingTbVideoHistory)) {
          throw new IllegalStateException("Migration didn't properly handle tb_video_history(com.belnomex.bevatv.bean.history.HistoryVideoAlbumBean).\n"
                  + " Expected:\n" + _infoTbVideoHistory + "\n"
                  + " Found:\n" + _existingTbVideoHistory);
        }
        // tb_album_collect has four columns with id as key; timestamp is the only other NOT NULL
        // column.
        final HashMap<String, TableInfo.Column> _columnsTbAlbumCollect = new HashMap<String, TableInfo.Column>(4);
        _columnsTbAlbumCollect.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbAlbumCollect.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTbAlbumCollect.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsTbAlbumCollect.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbAlbumCollect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbAlbumCollect = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbAlbumCollect = new TableInfo("tb_album_collect", _columnsTbAlbumCollect, _foreignKeysTbAlbumCollect, _indicesTbAlbumCollect);
        final TableInfo _existingTbAlbumCollect = TableInfo.read(_db, "tb_album_collect");
        if (! _infoTbAlbumCollect.equals(_existingTbAlbumCollect)) {
          throw new IllegalStateException("Migration didn't properly handle tb_album_collect(com.belnomex.bevatv.bean.collect.CollectVideoAlbumBean).\n"
                  + " Expected:\n" + _infoTbAlbumCollect + "\n"
                  + " Found:\n" + _existingTbAlbumCollect);
        }
        // tb_video_collect extends the album layout with charge_pattern (NOT NULL) and
        // res_identifier (nullable).
        final HashMap<String, TableInfo.Column> _columnsTbVideoCollect = new HashMap<String, TableInfo.Column>(6);
        _columnsTbVideoCollect.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbVideoCollect.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTbVideoCollect.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsTbVideoCollect.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsTbVideoCollect.put("charge_pattern", new TableInfo.Column("charge_pattern", "INTEGER", true, 0));
        _columnsTbVideoCollect.put("res_identifier", new TableInfo.Column("res_identifier", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbVideoCollect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbVideoCollect = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbVideoCollect = new TableInfo("tb_video_collect", _columnsTbVideoCollect, _foreignKeysTbVideoCollect, _indicesTbVideoCollect);
        final TableInfo _existingTbVideoCollect = TableInfo.read(_db, "tb_video_collect");
        if (! _infoTbVideoCollect.equals(_existingTbVideoCollect)) {
          throw new IllegalStateException("Migration didn't properly handle tb_video_collect(com.belnomex.bevatv.bean.collect.CollectVideoBean).\n"
                  + " Expected:\n" + _infoTbVideoCollect + "\n"
                  + " Found:\n" + _existingTbVideoCollect);
        }
        // tb_video_course is checked last; a failure in an earlier table throws before this one is
        // read.
        final HashMap<String, TableInfo.Column> _columnsTbVideoCourse = new HashMap<String, TableInfo.Column>(6);
        _columnsTbVideoCourse.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbVideoCourse.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTbVideoCourse.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsTbVideoCourse.put("charge_pattern", new TableInfo.Column("charge_pattern", "INTEGER", true, 0));
        _columnsTbVideoCourse.put("picture_vert", new TableInfo.Column("picture_vert", "TEXT", false, 0));
        _columnsTbVideoCourse.put("active_time", new TableInfo.Column("active_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbVideoCourse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbVideoCourse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbVideoCourse = new TableInfo("tb_video_course", _columnsTbVideoCourse, _foreignKeysTbVideoCourse, _indicesTbVideoCourse);
        final TableInfo _existingTbVideoCourse = TableInfo.read(_db, "tb_video_course");
        if (! _infoTbVideoCourse.equals(_existingTbVideoCourse)) {
          throw new IllegalStateException("Migration didn't properly handle tb_video_course(com.belnomex.bevatv.bean.content.PaidVideoCourseBean).\n"
                  + " Expected:\n" + _infoTbVideoCourse + "\n"
                  + " Found:\n" + _existingTbVideoCourse);
        }
      }
    }, "a2741d9f5b7ede87dff21a5507c9097d", "46fb40f63237828cb4a54c3e72d9d465");
    // The SQLite configuration takes the context and file name from Room's configuration and
    // attaches the callback built above, which is how the delegate methods get invoked.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration decides which SQLite helper implementation is used; the
    // helper is returned unopened, and the callbacks run when a database is first requested from
    // it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only changes to the tables named here are reported to observers, so a new table left out of
    // this list could not be observed.
    return new InvalidationTracker(this, "tb_cache","tb_option_switch","tb_adv","tb_user","tb_video_history","tb_album_collect","tb_video_collect","tb_video_course");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database configuration allows main-thread
    // queries, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the RoomDatabase methods instead of the raw database so
      // Room's own transaction handling applies to the deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_cache`");
      _db.execSQL("DELETE FROM `tb_option_switch`");
      _db.execSQL("DELETE FROM `tb_adv`");
      _db.execSQL("DELETE FROM `tb_user`");
      _db.execSQL("DELETE FROM `tb_video_history`");
      _db.execSQL("DELETE FROM `tb_album_collect`");
      _db.execSQL("DELETE FROM `tb_video_collect`");
      _db.execSQL("DELETE FROM `tb_video_course`");
      // If any DELETE throws, this line is skipped and endTransaction rolls all eight deletes
      // back, so tables are never left partly cleared.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The finally block runs after a rollback as well. A full WAL checkpoint moves logged pages
      // into the main file before VACUUM, and the cursor is closed at once because only the side
      // effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an enclosing transaction
      // is still open, for example when this method was called from within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read returns a cached DAO cheaply; on null the check is
   * repeated under the lock, so two racing threads build only one CacheDao_Impl and both get it.
   */
  @Override
  public CacheDao cacheDao() {
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new CacheDao_Impl(this);
        }
        return _cacheDao;
      }
    }
  }

  /**
   * The lock is this database object, shared by every getter here, so a first-time DAO
   * construction briefly blocks the first construction of any other DAO.
   */
  @Override
  public OptionSwitchDao optionSwitchDao() {
    if (_optionSwitchDao != null) {
      return _optionSwitchDao;
    } else {
      synchronized(this) {
        if(_optionSwitchDao == null) {
          _optionSwitchDao = new OptionSwitchDao_Impl(this);
        }
        return _optionSwitchDao;
      }
    }
  }

  /**
   * Once created, the same AdvDao_Impl is returned for every call on this database instance.
   */
  @Override
  public AdvDao advDao() {
    if (_advDao != null) {
      return _advDao;
    } else {
      synchronized(this) {
        if(_advDao == null) {
          _advDao = new AdvDao_Impl(this);
        }
        return _advDao;
      }
    }
  }

  /**
   * The UserDao_Impl receives this database, so its queries run through the same open helper and
   * transactions as the other DAOs.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same lazy pattern; returning inside the synchronized block guarantees the caller gets the
   * instance set under the lock.
   */
  @Override
  public HistoryDao historyDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  /**
   * Without the second null check inside the lock, two threads that both saw null would each
   * create a CollectAlbumDao_Impl and one would overwrite the other.
   */
  @Override
  public CollectAlbumDao collectAlbumDao() {
    if (_collectAlbumDao != null) {
      return _collectAlbumDao;
    } else {
      synchronized(this) {
        if(_collectAlbumDao == null) {
          _collectAlbumDao = new CollectAlbumDao_Impl(this);
        }
        return _collectAlbumDao;
      }
    }
  }

  /**
   * Same pattern; the DAO is only built on the first call, so an app that never uses video
   * collections never constructs this implementation.
   */
  @Override
  public CollectVideoDao collectVideoDao() {
    if (_collectVideoDao != null) {
      return _collectVideoDao;
    } else {
      synchronized(this) {
        if(_collectVideoDao == null) {
          _collectVideoDao = new CollectVideoDao_Impl(this);
        }
        return _collectVideoDao;
      }
    }
  }

  /**
   * Last of the eight getters, each mapping one abstract DAO of AppDatabase to its implementation
   * bound to this database.
   */
  @Override
  public VideoCourseDao videoCourseDao() {
    if (_videoCourseDao != null) {
      return _videoCourseDao;
    } else {
      synchronized(this) {
        if(_videoCourseDao == null) {
          _videoCourseDao = new VideoCourseDao_Impl(this);
        }
        return _videoCourseDao;
      }
    }
  }
}
