/*
 * Implements `VideoCourseDao` over the `tb_video_course` table. The constructor builds an upsert
 * adapter used by `add` and a reusable delete statement used by `deleteAll`. Both writes run in a
 * transaction that is ended in `finally`. `getMyCourses` reads every row into a list ordered by
 * `active_time`, newest first.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belnomex.bevatv.bean.content.PaidVideoCourseBean;

import java.util.ArrayList;
import java.util.List;

public class VideoCourseDao_Impl implements VideoCourseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPaidVideoCourseBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VideoCourseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaidVideoCourseBean = new EntityInsertionAdapter<PaidVideoCourseBean>(__db) {
      @Override
      public String createQuery() {
        // The column order sets placeholder indices 1–6 in `bind`. OR REPLACE lets a course whose
        // key already exists overwrite the stored row.
        return "INSERT OR REPLACE INTO `tb_video_course`(`id`,`title`,`description`,`charge_pattern`,`picture_vert`,`active_time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaidVideoCourseBean value) {
        // `id`, `charge_pattern` and `active_time` are always bound as numbers, while each null
        // string field becomes SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindLong(4, value.getCharge_pattern());
        if (value.getPicture_vert() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPicture_vert());
        }
        stmt.bindLong(6, value.getActive_time());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_video_course";
        return _query;
      }
    };
  }

  @Override
  public void add(PaidVideoCourseBean courseBean) {
    // The transaction commits only if `insert` returns normally; if it throws, `endTransaction`
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaidVideoCourseBean.insert(courseBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction begins and handed back in `finally`, whether
    // or not the delete succeeds.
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
  public List<PaidVideoCourseBean> getMyCourses() {
    // Descending order puts the largest `active_time` first; for example, rows with 300, 100 and
    // 200 come back as 300, 200, 100.
    final String _sql = "select * from tb_video_course order by active_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfChargePattern = _cursor.getColumnIndexOrThrow("charge_pattern");
      final int _cursorIndexOfPictureVert = _cursor.getColumnIndexOrThrow("picture_vert");
      final int _cursorIndexOfActiveTime = _cursor.getColumnIndexOrThrow("active_time");
      // The list is sized to the row count, and an empty table returns an empty list rather than
      // null.
      final List<PaidVideoCourseBean> _result = new ArrayList<PaidVideoCourseBean>(_cursor.getCount());
      // The cursor starts before the first row, so the first `moveToNext` lands on row 0 and the
      // loop stops after the last row.
      while(_cursor.moveToNext()) {
        final PaidVideoCourseBean _item;
        _item = new PaidVideoCourseBean();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setCharge_pattern(_cursor.getInt(_cursorIndexOfChargePattern));
        _item.setPicture_vert(_cursor.getString(_cursorIndexOfPictureVert));
        _item.setActive_time(_cursor.getLong(_cursorIndexOfActiveTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query object are freed even when a column lookup or read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
