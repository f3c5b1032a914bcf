/*
 * Room data-access contract for the tb_adv table, implemented by AdvDao_Impl and called from
 * DBManager for advert storage.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.belnomex.bevatv.bean.config.AdvBean;

import java.util.List;

@Dao
public interface AdvDao {

    /**
     * A bean that clashes with a stored row replaces it, so re-adding an advert overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(AdvBean... advBean);

    /**
     * Matches rows by primary key, which AdvDao_Impl binds as id.
     */
    @Delete
    void delete(AdvBean... advBean);

    /**
     * Removes every row in one statement, unlike delete, which goes bean by bean.
     */
    @Query("delete from tb_adv")
    void deleteAll();

    @Query("select * from tb_adv")
    List<AdvBean> getAll();

}
