/*
 * Room data-access contract for tb_video_collect, with the same shape as CollectAlbumDao but for
 * CollectVideoBean rows.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.belnomex.bevatv.bean.collect.CollectVideoBean;

import java.util.List;

@Dao
public interface CollectVideoDao {

    /**
     * Rows come back with the largest timestamp first.
     */
    @Query("select * from tb_video_collect order by timestamp desc")
    List<CollectVideoBean> getAll();

    /**
     * Returns a list; an empty list means no stored row has this id.
     */
    @Query("select * from tb_video_collect where id=:id")
    List<CollectVideoBean> getCollectVideo(int id);

    /**
     * A clash with a stored row replaces it with the new bean.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(CollectVideoBean... collectVideoBean);

    /**
     * Room matches each bean to a row by its primary key.
     */
    @Delete
    void delete(CollectVideoBean... collectVideoBean);

    /**
     * Clears the whole table in one statement.
     */
    @Query("delete from tb_video_collect")
    void deleteAll();

}
