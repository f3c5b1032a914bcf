/*
 * Room access to the stored user in tb_user: save with replace, clear the table, or read one row.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.belnomex.bevatv.bean.user.UserBean;

@Dao
public interface UserDao {

    /**
     * REPLACE overwrites the row of a user whose uid is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(UserBean... user);

    @Query("delete from tb_user")
    void delete();

    /**
     * Returns null when the table is empty; if several rows exist, which one comes back is not
     * fixed.
     */
    @Query("select * from tb_user limit 1")
    UserBean get();

}
