/*
 * Implements CollectVideoDao over Room for the tb_video_collect table. The constructor prepares
 * three statements once: an INSERT OR REPLACE writing all six columns, a DELETE matching by id,
 * and a shared delete-all. Every write runs inside a transaction on __db, so a batch passed to add
 * or delete lands whole or not at all. Reads build a fresh query on each call and map every column
 * of each row onto a new CollectVideoBean.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belnomex.bevatv.bean.collect.CollectVideoBean;

import java.util.ArrayList;
import java.util.List;

public class CollectVideoDao_Impl implements CollectVideoDao {
  /**
   * The database that every statement and query of this DAO runs on; all transactions are opened
   * here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCollectVideoBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCollectVideoBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CollectVideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind indexes 1 to 6 follow the column order in the query; changing only one side would write
    // values into the wrong columns.
    this.__insertionAdapterOfCollectVideoBean = new EntityInsertionAdapter<CollectVideoBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_video_collect`(`id`,`title`,`cover`,`timestamp`,`charge_pattern`,`res_identifier`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectVideoBean value) {
        stmt.bindLong(1, value.getId());
        // Nullable strings go through bindNull, because bindString does not take a null; the int
        // and long fields never need this.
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
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindLong(5, value.getCharge_pattern());
        if (value.getRes_identifier() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRes_identifier());
        }
      }
    };
    // Only the id is bound, so a bean with just its id set deletes the stored row, and its other
    // fields play no part.
    this.__deletionAdapterOfCollectVideoBean = new EntityDeletionOrUpdateAdapter<CollectVideoBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_video_collect` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectVideoBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Reused by every deleteAll call; each acquire must be paired with a release so the compiled
    // statement can be handed out again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_video_collect";
        return _query;
      }
    };
  }

  @Override
  public void add(CollectVideoBean... collectVideoBean) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
    // whole batch; a bean that clashes with a stored key replaces that row instead of failing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCollectVideoBean.insert(collectVideoBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CollectVideoBean... collectVideoBean) {
    __db.beginTransaction();
    try {
      // Runs the DELETE once per bean in the same transaction; an id with no stored row changes
      // nothing.
      __deletionAdapterOfCollectVideoBean.handleMultiple(collectVideoBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it comes back even when the delete throws.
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
  public List<CollectVideoBean> getAll() {
    // Newest first: rows with timestamps 200 and 100 come back in that order. An empty table gives
    // an empty list, not null.
    final String _sql = "select * from tb_video_collect order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name once, before the loop, so the mapping does not depend on the
      // table's column order; a missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfChargePattern = _cursor.getColumnIndexOrThrow("charge_pattern");
      final int _cursorIndexOfResIdentifier = _cursor.getColumnIndexOrThrow("res_identifier");
      final List<CollectVideoBean> _result = new ArrayList<CollectVideoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CollectVideoBean _item;
        _item = new CollectVideoBean();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setCover(_cursor.getString(_cursorIndexOfCover));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setCharge_pattern(_cursor.getInt(_cursorIndexOfChargePattern));
        _item.setRes_identifier(_cursor.getString(_cursorIndexOfResIdentifier));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CollectVideoBean> getCollectVideo(int id) {
    // Returns the matching rows as a list; an empty list means no row with this id is stored.
    final String _sql = "select * from tb_video_collect where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes start at 1, matching the single ? in the query.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfChargePattern = _cursor.getColumnIndexOrThrow("charge_pattern");
      final int _cursorIndexOfResIdentifier = _cursor.getColumnIndexOrThrow("res_identifier");
      final List<CollectVideoBean> _result = new ArrayList<CollectVideoBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CollectVideoBean _item;
        _item = new CollectVideoBean();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setCover(_cursor.getString(_cursorIndexOfCover));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setCharge_pattern(_cursor.getInt(_cursorIndexOfChargePattern));
        _item.setRes_identifier(_cursor.getString(_cursorIndexOfResIdentifier));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
