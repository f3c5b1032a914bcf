/*
 * Implements CollectAlbumDao over tb_album_collect by mapping each CollectVideoAlbumBean to the
 * id, title, cover and timestamp columns. Inserts and deletes run in transactions that commit only
 * when every bean in the call succeeds. getAll and getCollectAlbum share one cursor-to-bean
 * mapping and differ only in their SQL: the first orders by timestamp descending and the second
 * filters by id. Pooled queries, cursors and the shared delete-all statement are released in
 * finally blocks.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belnomex.bevatv.bean.collect.CollectVideoAlbumBean;

import java.util.ArrayList;
import java.util.List;

public class CollectAlbumDao_Impl implements CollectAlbumDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCollectVideoAlbumBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCollectVideoAlbumBean;

  /**
   * Compiled once and reused by deleteAll through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CollectAlbumDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollectVideoAlbumBean = new EntityInsertionAdapter<CollectVideoAlbumBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_album_collect`(`id`,`title`,`cover`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectVideoAlbumBean value) {
        // id is an int, so it is bound without a null check and is never stored as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCover());
        }
        // Bound as a long; getAll sorts on this value, so a larger timestamp is listed earlier.
        stmt.bindLong(4, value.getTimestamp());
      }
    };
    // Binds only id, so a delete removes the row with that id whatever the bean's title, cover or
    // timestamp.
    this.__deletionAdapterOfCollectVideoAlbumBean = new EntityDeletionOrUpdateAdapter<CollectVideoAlbumBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_album_collect` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectVideoAlbumBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_album_collect";
        return _query;
      }
    };
  }

  @Override
  public void add(CollectVideoAlbumBean... collectVideoAlbumBean) {
    // The whole batch runs in one transaction; if any insert throws, endTransaction rolls back the
    // earlier ones.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCollectVideoAlbumBean.insert(collectVideoAlbumBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CollectVideoAlbumBean... collectVideoAlbumBean) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the keyed delete once for each bean.
      __deletionAdapterOfCollectVideoAlbumBean.handleMultiple(collectVideoAlbumBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is released after endTransaction in finally, so it is returned for reuse even
    // when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CollectVideoAlbumBean> getAll() {
    // SQLite does the sorting and the loop keeps cursor order, so the list is newest first.
    final String _sql = "select * from tb_album_collect order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are resolved by column name once, so the loop reads by position.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      // Sized from the row count; with no rows the result is an empty list.
      final List<CollectVideoAlbumBean> _result = new ArrayList<CollectVideoAlbumBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CollectVideoAlbumBean _item;
        _item = new CollectVideoAlbumBean();
        // getInt for id and getLong for timestamp mirror the bindLong calls in the insertion
        // adapter.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setCover(_cursor.getString(_cursorIndexOfCover));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CollectVideoAlbumBean> getCollectAlbum(int id) {
    // Uses the same mapping as getAll, but filters by id and has no ordering.
    final String _sql = "select * from tb_album_collect where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding, and the cursor reads it back with getInt.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      // Holds only rows with the requested id and is empty when the id is absent, so callers can
      // test emptiness.
      final List<CollectVideoAlbumBean> _result = new ArrayList<CollectVideoAlbumBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CollectVideoAlbumBean _item;
        _item = new CollectVideoAlbumBean();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setCover(_cursor.getString(_cursorIndexOfCover));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
