/*
 * Stores the logged-in user in the `tb_user` table and reads it back. The nested VIP and child
 * objects are flattened into prefixed columns on write and rebuilt from them on read. The
 * constructor builds an insertion adapter for `add` and a reusable delete statement for `delete`,
 * so it must finish before either is used. `add` writes with INSERT OR REPLACE, `delete` empties
 * the whole table, and `get` reads a single row. Each write runs inside a database transaction
 * that is always ended in a `finally` block.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belnomex.bevatv.bean.user.UserBean;
import com.belnomex.bevatv.bean.user.UserChildBean;
import com.belnomex.bevatv.bean.user.UserVIPBean;

public class UserDao_Impl implements UserDao {
  /**
   * Database shared by all three methods; it supplies transactions and runs the read query in
   * `get`.
   */
  private final RoomDatabase __db;

  /**
   * Holds the upsert SQL and the bind logic below; `add` passes its beans to it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserBean;

  /**
   * Reusable delete-all statement, checked out and returned by `delete` on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserBean = new EntityInsertionAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the 1-based placeholder indices used in `bind`: 1–10 come from
        // the user, 11–15 from the VIP info and 16–21 from the child. OR REPLACE makes a row that
        // clashes with an existing key overwrite it instead of failing.
        return "INSERT OR REPLACE INTO `tb_user`(`uid`,`uname`,`mobile`,`avatar`,`gender`,`nick`,`ticket`,`money`,`pwd`,`login_from`,`is_vip`,`is_annual`,`is_contract`,`end_time`,`end_time_fmt`,`child_uid`,`child_owner_uid`,`child_nick`,`child_gender`,`child_birthday`,`child_birthday_fmt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        stmt.bindLong(1, value.getUid());
        if (value.getUname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUname());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMobile());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGender());
        }
        if (value.getNick() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNick());
        }
        if (value.getTicket() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTicket());
        }
        stmt.bindLong(8, value.getMoney());
        if (value.getPwd() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPwd());
        }
        if (value.getLogin_from() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogin_from());
        }

        UserVIPBean userVIPBean = value.getVip_info();

        // A null VIP object writes NULL into all five VIP columns, which `get` turns back into a
        // null VIP info. A present VIP always binds `end_time` as a number, so it can never be
        // read back as null.
        if (userVIPBean != null) {
          if (userVIPBean.getIs_vip() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, userVIPBean.getIs_vip());
          }
          if (userVIPBean.getIs_annual() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, userVIPBean.getIs_annual());
          }
          if (userVIPBean.getIs_contract() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, userVIPBean.getIs_contract());
          }
          stmt.bindLong(14, userVIPBean.getEnd_time());
          if (userVIPBean.getEnd_time_fmt() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, userVIPBean.getEnd_time_fmt());
          }
        } else {
          // For example, a user with no VIP info stores NULL in `is_vip` through `end_time_fmt`.
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }

        UserChildBean userChildBean = value.getChild();

        // The child is handled the same way. `uid`, `owner_uid` and `birthday` are bound as
        // numbers whenever a child exists, so a stored child always has those three columns
        // non-null.
        if (userChildBean != null) {
          stmt.bindLong(16, userChildBean.getUid());
          stmt.bindLong(17, userChildBean.getOwner_uid());
          if (userChildBean.getNick() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, userChildBean.getNick());
          }
          if (userChildBean.getGender() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, userChildBean.getGender());
          }
          stmt.bindLong(20, userChildBean.getBirthday());
          if (userChildBean.getBirthday_fmt() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, userChildBean.getBirthday_fmt());
          }
        } else {
          // With no child, all six child columns become NULL, which `get` maps back to a null
          // child.
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_user";
        return _query;
      }
    };
  }

  @Override
  public void add(UserBean... user) {
    // The whole vararg batch is all-or-nothing. If any insert throws, `setTransactionSuccessful`
    // is skipped and `endTransaction` rolls back, so of three users passed in, either all three
    // rows are written or none.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserBean.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The statement is acquired before the transaction starts and released in `finally`, so it
    // goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; after this `get` returns null until `add` is called again.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public UserBean get() {
    // `LIMIT 1` means `get` returns at most one user, even if `add` stored several rows.
    final String _sql = "select * from tb_user limit 1";
    // Zero bind arguments because the SQL has no placeholders; the query object is released in
    // `finally`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are looked up by name once before reading. `getColumnIndexOrThrow` throws
      // `IllegalArgumentException` if the table lacks a column, before any row is read.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfUname = _cursor.getColumnIndexOrThrow("uname");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfNick = _cursor.getColumnIndexOrThrow("nick");
      final int _cursorIndexOfTicket = _cursor.getColumnIndexOrThrow("ticket");
      final int _cursorIndexOfMoney = _cursor.getColumnIndexOrThrow("money");
      final int _cursorIndexOfPwd = _cursor.getColumnIndexOrThrow("pwd");
      final int _cursorIndexOfLoginFrom = _cursor.getColumnIndexOrThrow("login_from");
      final int _cursorIndexOfIsVip = _cursor.getColumnIndexOrThrow("is_vip");
      final int _cursorIndexOfIsAnnual = _cursor.getColumnIndexOrThrow("is_annual");
      final int _cursorIndexOfIsContract = _cursor.getColumnIndexOrThrow("is_contract");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfEndTimeFmt = _cursor.getColumnIndexOrThrow("end_time_fmt");
      final int _cursorIndexOfChildUid = _cursor.getColumnIndexOrThrow("child_uid");
      final int _cursorIndexOfChildOwnerUid = _cursor.getColumnIndexOrThrow("child_owner_uid");
      final int _cursorIndexOfChildNick = _cursor.getColumnIndexOrThrow("child_nick");
      final int _cursorIndexOfChildGender = _cursor.getColumnIndexOrThrow("child_gender");
      final int _cursorIndexOfChildBirthday = _cursor.getColumnIndexOrThrow("child_birthday");
      final int _cursorIndexOfChildBirthdayFmt = _cursor.getColumnIndexOrThrow("child_birthday_fmt");
      final UserBean _result;
      // An empty table makes `moveToFirst` false, so the method returns null instead of an empty
      // user.
      if(_cursor.moveToFirst()) {
        final UserVIPBean _tmpVip_info;
        // VIP info is null only when all five VIP columns are NULL. A row with just `is_vip` set
        // still yields an object, with the other fields read from NULL columns.
        if ((_cursor.isNull(_cursorIndexOfIsVip) && _cursor.isNull(_cursorIndexOfIsAnnual) && _cursor.isNull(_cursorIndexOfIsContract) && _cursor.isNull(_cursorIndexOfEndTime) && _cursor.isNull(_cursorIndexOfEndTimeFmt))) {
          _tmpVip_info = null;
        } else {
          _tmpVip_info = new UserVIPBean();
          _tmpVip_info.setIs_vip(_cursor.getString(_cursorIndexOfIsVip));
          _tmpVip_info.setIs_annual(_cursor.getString(_cursorIndexOfIsAnnual));
          _tmpVip_info.setIs_contract(_cursor.getString(_cursorIndexOfIsContract));
          _tmpVip_info.setEnd_time(_cursor.getLong(_cursorIndexOfEndTime));
          _tmpVip_info.setEnd_time_fmt(_cursor.getString(_cursorIndexOfEndTimeFmt));
        }
        final UserChildBean _tmpChild;
        // The same rule applies to the child: all six child columns must be NULL for the child to
        // be null.
        if ((_cursor.isNull(_cursorIndexOfChildUid) && _cursor.isNull(_cursorIndexOfChildOwnerUid) && _cursor.isNull(_cursorIndexOfChildNick) && _cursor.isNull(_cursorIndexOfChildGender) && _cursor.isNull(_cursorIndexOfChildBirthday) && _cursor.isNull(_cursorIndexOfChildBirthdayFmt))) {
          _tmpChild = null;
        } else {
          _tmpChild = new UserChildBean();
          _tmpChild.setUid(_cursor.getInt(_cursorIndexOfChildUid));
          _tmpChild.setOwner_uid(_cursor.getInt(_cursorIndexOfChildOwnerUid));
          _tmpChild.setNick(_cursor.getString(_cursorIndexOfChildNick));
          _tmpChild.setGender(_cursor.getString(_cursorIndexOfChildGender));
          _tmpChild.setBirthday(_cursor.getInt(_cursorIndexOfChildBirthday));
          _tmpChild.setBirthday_fmt(_cursor.getString(_cursorIndexOfChildBirthdayFmt));
        }
        // The top-level user is always built once a row exists; only the nested objects can be
        // null.
        _result = new UserBean();
        _result.setUid(_cursor.getInt(_cursorIndexOfUid));
        _result.setUname(_cursor.getString(_cursorIndexOfUname));
        _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _result.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
        _result.setGender(_cursor.getString(_cursorIndexOfGender));
        _result.setNick(_cursor.getString(_cursorIndexOfNick));
        _result.setTicket(_cursor.getString(_cursorIndexOfTicket));
        _result.setMoney(_cursor.getInt(_cursorIndexOfMoney));
        _result.setPwd(_cursor.getString(_cursorIndexOfPwd));
        _result.setLogin_from(_cursor.getString(_cursorIndexOfLoginFrom));
        _result.setVip_info(_tmpVip_info);
        _result.setChild(_tmpChild);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the query object are freed here, even if a column lookup or read above
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
