/*
 * Stores and reads string key/value pairs in tb_cache. Writes use a replace-on-conflict insert and
 * a keyed delete, each run inside a transaction. getValue runs a one-argument pooled query and
 * returns the first column of the first matching row. Compiled statements and pooled queries are
 * released in finally blocks so later calls can reuse them.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belnomex.bevatv.bean.base.CacheBean;

public class CacheDao_Impl implements CacheDao {
  private final RoomDatabase __db;

  /**
   * Binds the key to column 1 and the value to column 2, writing NULL for whichever is null.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCacheBean;

  /**
   * Compiled DELETE that is acquired and released around each delete call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheBean = new EntityInsertionAdapter<CacheBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_cache`(`c_key`,`c_value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheBean value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_cache where c_key=?";
        return _query;
      }
    };
  }

  @Override
  public void add(CacheBean... cacheBean) {
    // Every bean in the call is written inside one transaction, which rolls back if any insert
    // throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheBean.insert(cacheBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String key) {
    // Acquired before the transaction and released after it ends, so the statement is handed back
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null key binds NULL, and c_key = NULL matches no row, so nothing is deleted.
      if (key == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, key);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public String getValue(String key) {
    final String _sql = "select c_value from tb_cache where c_key=?";
    // The second argument is the number of bind slots, here one for the key.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Only the first row's single column is read; no row gives null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
