/*
 * Implements OptionSwitchDao over Room for tb_option_switch, flattening each OptionSwitchBean into
 * one row. The key property is stored in the column switch_key, and the nested
 * OptionSwitchValueBean collapses to its single value string in switch_value. getAll rebuilds that
 * nested bean only when the column is not NULL. Writes use a compiled INSERT OR REPLACE and a
 * shared delete-all, each inside a transaction on __db.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belnomex.bevatv.bean.config.OptionSwitchBean;
import com.belnomex.bevatv.bean.config.OptionSwitchValueBean;

import java.util.ArrayList;
import java.util.List;

public class OptionSwitchDao_Impl implements OptionSwitchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOptionSwitchBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OptionSwitchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // groupId and id are ints bound as longs at indexes 1 and 2; the strings follow in the query's
    // order.
    this.__insertionAdapterOfOptionSwitchBean = new EntityInsertionAdapter<OptionSwitchBean>(__db) {
      @Override
      public String createQuery() {
        // switch_value comes from the nested value_obj bean.
        return "INSERT OR REPLACE INTO `tb_option_switch`(`groupId`,`id`,`title`,`switch_key`,`extend_schema`,`switch_value`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OptionSwitchBean value) {
        stmt.bindLong(1, value.getGroupId());
        stmt.bindLong(2, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKey());
        }
        if (value.getExtend_schema() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtend_schema());
        }
        // A value_obj that is present but holds a null value also stores NULL, so it too comes
        // back as a null value_obj rather than an empty bean.
        final OptionSwitchValueBean _tmpValue_obj = value.getValue_obj();
        // A null value_obj stores NULL, which getAll reads back as a null value_obj.
        if (_tmpValue_obj != null) {
          if (_tmpValue_obj.getValue() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpValue_obj.getValue());
          }
        } else {
          stmt.bindNull(6);
        }
      }
    };
    // Shared compiled statement; deleteAll pairs each acquire with a release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_option_switch";
        return _query;
      }
    };
  }

  @Override
  public void add(OptionSwitchBean... optionSwitchBean) {
    // A throw during insert skips setTransactionSuccessful, so endTransaction rolls back the whole
    // batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOptionSwitchBean.insert(optionSwitchBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Released in finally after endTransaction, so the statement is returned even when the delete
    // throws.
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
  public List<OptionSwitchBean> getAll() {
    final String _sql = "select * from tb_option_switch";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("switch_key");
      final int _cursorIndexOfExtendSchema = _cursor.getColumnIndexOrThrow("extend_schema");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("switch_value");
      final List<OptionSwitchBean> _result = new ArrayList<OptionSwitchBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OptionSwitchBean _item;
        final OptionSwitchValueBean _tmpValue_obj;
        // For example, a row whose switch_value is "1" gives a value_obj holding "1", and a NULL
        // column gives a null value_obj.
        if (! (_cursor.isNull(_cursorIndexOfValue))) {
          _tmpValue_obj = new OptionSwitchValueBean();
          _tmpValue_obj.setValue(_cursor.getString(_cursorIndexOfValue));
        }  else  {
          _tmpValue_obj = null;
        }
        _item = new OptionSwitchBean();
        _item.setGroupId(_cursor.getInt(_cursorIndexOfGroupId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setKey(_cursor.getString(_cursorIndexOfKey));
        _item.setExtend_schema(_cursor.getString(_cursorIndexOfExtendSchema));
        _item.setValue_obj(_tmpValue_obj);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
