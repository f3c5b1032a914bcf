/*
 * Implements HistoryDao over Room for tb_video_history, where each row holds an album with its
 * last video, position and timestamp. The statements for INSERT OR REPLACE, DELETE by id and
 * delete-all are compiled once in the constructor and reused. Every write runs in a transaction on
 * __db, so a batch is all or nothing. getAll and getCurrentHistory run the same newest-first
 * query; the second is limited to one row and returns null instead of an empty list.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belnomex.bevatv.bean.history.HistoryVideoAlbumBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHistoryVideoAlbumBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHistoryVideoAlbumBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Seven values bound in the query's column order; position and videoId are ints widened to
    // bindLong, and timestamp is a long.
    this.__insertionAdapterOfHistoryVideoAlbumBean = new EntityInsertionAdapter<HistoryVideoAlbumBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_video_history`(`id`,`title`,`cover`,`position`,`videoId`,`videoTitle`,`timestamp`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryVideoAlbumBean value) {
        stmt.bindLong(1, value.getId());
        // Only the three strings title, cover and videoTitle can be null, and they go through
        // bindNull.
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
        stmt.bindLong(4, value.getPosition());
        stmt.bindLong(5, value.getVideoId());
        if (value.getVideoTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVideoTitle());
        }
        stmt.bindLong(7, value.getTimestamp());
      }
    };
    // Matches on id alone, so a bean used for deleting needs only its id set.
    this.__deletionAdapterOfHistoryVideoAlbumBean = new EntityDeletionOrUpdateAdapter<HistoryVideoAlbumBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_video_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryVideoAlbumBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Shared compiled statement; every acquire in deleteAll is paired with a release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_video_history";
        return _query;
      }
    };
  }

  @Override
  public void add(HistoryVideoAlbumBean... historyVideoAlbumBean) {
    // A throw during insert skips setTransactionSuccessful, so endTransaction undoes every bean of
    // the call; a bean that clashes with a stored key replaces that row, which refreshes its
    // position and timestamp.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryVideoAlbumBean.insert(historyVideoAlbumBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(HistoryVideoAlbumBean... historyVideoAlbumBean) {
    __db.beginTransaction();
    try {
      // One DELETE per bean inside the same transaction; ids with no stored row are skipped
      // without error.
      __deletionAdapterOfHistoryVideoAlbumBean.handleMultiple(historyVideoAlbumBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // release sits in finally after endTransaction, so the statement is returned whether or not
    // the delete succeeded.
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
  public List<HistoryVideoAlbumBean> getAll() {
    // Timestamps 300, 100 and 200 come back as 300, 200, 100; an empty table gives an empty list.
    final String _sql = "select * from tb_video_history order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name before the loop and reused for every row.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfVideoTitle = _cursor.getColumnIndexOrThrow("videoTitle");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final List<HistoryVideoAlbumBean> _result = new ArrayList<HistoryVideoAlbumBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryVideoAlbumBean _item;
        _item = new HistoryVideoAlbumBean();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setCover(_cursor.getString(_cursorIndexOfCover));
        _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _item.setVideoId(_cursor.getInt(_cursorIndexOfVideoId));
        _item.setVideoTitle(_cursor.getString(_cursorIndexOfVideoTitle));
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
  public HistoryVideoAlbumBean getCurrentHistory() {
    // This is the first element getAll would return: with timestamps 300 and 200 it is the 300
    // row.
    final String _sql = "select * from tb_video_history order by timestamp desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfVideoTitle = _cursor.getColumnIndexOrThrow("videoTitle");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final HistoryVideoAlbumBean _result;
      // moveToFirst is false only when there is no row, and that is the only path to a null
      // return.
      if(_cursor.moveToFirst()) {
        _result = new HistoryVideoAlbumBean();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setCover(_cursor.getString(_cursorIndexOfCover));
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _result.setVideoId(_cursor.getInt(_cursorIndexOfVideoId));
        _result.setVideoTitle(_cursor.getString(_cursorIndexOfVideoTitle));
        _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the normal and the exception path, so the cursor and the pooled query are
      // never left open.
      _cursor.close();
      _statement.release();
    }
  }
}
