/*
 * Room data-access contract for the tb_cache key/value table, implemented by CacheDao_Impl and
 * used by the cache methods in DBManager.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.belnomex.bevatv.bean.base.CacheBean;

@Dao
public interface CacheDao {
    /**
     * A clash with a stored row replaces it, so writing an existing key overwrites its value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(CacheBean... cacheBean);

    @Query("delete from tb_cache where c_key=:key")
    void delete(String key);

    /**
     * Returns null both when the key has no row and when its stored value is NULL.
     */
    @Query("select c_value from tb_cache where c_key=:key")
    String getValue(String key);

}
