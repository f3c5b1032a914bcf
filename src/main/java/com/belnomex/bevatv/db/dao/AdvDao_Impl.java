/*
 * Implements AdvDao against tb_adv. Each AdvBean is flattened into ten columns, with its nested
 * extend object spread into icon and vip_visible, and on read it is rebuilt the same way. The
 * insert, delete and delete-all statements are built once in the constructor and reused. Each
 * write runs inside a transaction that commits only if setTransactionSuccessful is reached. getAll
 * takes a pooled query and a cursor and releases both in a finally block.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belnomex.bevatv.bean.config.AdvBean;
import com.belnomex.bevatv.bean.config.AdvExtendBean;

import java.util.ArrayList;
import java.util.List;

public class AdvDao_Impl implements AdvDao {
  /**
   * The database that every statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and binds one bean per execution; insert(array) runs it
   * once per element.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAdvBean;

  /**
   * Binds only the id, so a delete matches rows by id whatever the bean's other fields hold.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAdvBean;

  /**
   * Reusable compiled DELETE for deleteAll; each acquire must be paired with a release so later
   * calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AdvDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdvBean = new EntityInsertionAdapter<AdvBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_adv`(`id`,`position`,`title`,`description`,`picture`,`click_schema`,`priority`,`shown`,`icon`,`vip_visible`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvBean value) {
        // bindString cannot take null, so each nullable string column gets bindNull instead;
        // columns 2 to 6 follow the same pattern.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPosition());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPicture());
        }
        if (value.getClick_schema() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClick_schema());
        }
        // Priority and shown are primitives, so they are bound directly and never stored as NULL.
        stmt.bindLong(7, value.getPriority());
        stmt.bindLong(8, value.getShown());
        // The nested extend object is flattened into columns 9 and 10; for example, icon 1 and
        // vip_visible 0 are written as 1 and 0.
        final AdvExtendBean _tmpExtend_extra = value.getExtend_extra();
        if (_tmpExtend_extra != null) {
          stmt.bindLong(9, _tmpExtend_extra.getIcon());
          stmt.bindLong(10, _tmpExtend_extra.getVip_visible());
        } else {
          // A missing extend object writes NULL to both columns, which getAll reads back as a null
          // extend.
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
      }
    };
    // Deletes by id only; a null id binds NULL, and `id` = NULL matches no row.
    this.__deletionAdapterOfAdvBean = new EntityDeletionOrUpdateAdapter<AdvBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_adv` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_adv";
        return _query;
      }
    };
  }

  @Override
  public void add(AdvBean... advBean) {
    // All beans go in one transaction, so a failure partway through leaves none of them written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdvBean.insert(advBean);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; an exception skips that call
      // and the whole batch is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AdvBean... advBean) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the keyed delete once for each bean inside this transaction.
      __deletionAdapterOfAdvBean.handleMultiple(advBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so a failed call still hands it back.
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
  public List<AdvBean> getAll() {
    final String _sql = "select * from tb_adv";
    // There are no arguments to bind, hence zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of filling the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
      final int _cursorIndexOfClick_schema = _cursor.getColumnIndexOrThrow("click_schema");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfShown = _cursor.getColumnIndexOrThrow("shown");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfVipVisible = _cursor.getColumnIndexOrThrow("vip_visible");
      // The list is sized from the row count; an empty table gives an empty list, not null.
      final List<AdvBean> _result = new ArrayList<AdvBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdvBean _item;
        final AdvExtendBean _tmpExtend_extra;
        // An extend object is built when icon or vip_visible is non-NULL. Only when both are NULL
        // does the advert get a null extend, which matches how bind writes a missing one.
        if (!(_cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfVipVisible))) {
          _tmpExtend_extra = new AdvExtendBean();
          _tmpExtend_extra.setIcon(_cursor.getInt(_cursorIndexOfIcon));
          _tmpExtend_extra.setVip_visible(_cursor.getInt(_cursorIndexOfVipVisible));
        }  else  {
          _tmpExtend_extra = null;
        }
        _item = new AdvBean();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setPosition(_cursor.getString(_cursorIndexOfPosition));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setPicture(_cursor.getString(_cursorIndexOfPicture));
        _item.setClick_schema(_cursor.getString(_cursorIndexOfClick_schema));
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _item.setShown(_cursor.getInt(_cursorIndexOfShown));
        _item.setExtend_extra(_tmpExtend_extra);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
