/*
 * Declares Room access to the stored option switches in tb_option_switch: write a batch, clear
 * all, or read all back. add alone leaves rows that are not in the batch in place; only deleteAll
 * removes them.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.belnomex.bevatv.bean.config.OptionSwitchBean;

import java.util.List;

@Dao
public interface OptionSwitchDao {

    /**
     * REPLACE means a switch whose id already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(OptionSwitchBean... optionSwitchBean);

    @Query("delete from tb_option_switch")
    void deleteAll();

    /**
     * Reads every stored switch; with no ORDER BY, the row order is not fixed.
     */
    @Query("select * from tb_option_switch")
    List<OptionSwitchBean> getAll();

}
