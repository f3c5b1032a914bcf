/*
 * Room data-access contract for the tb_album_collect table of CollectVideoAlbumBean rows,
 * implemented by CollectAlbumDao_Impl.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.belnomex.bevatv.bean.collect.CollectVideoAlbumBean;

import java.util.List;

@Dao
public interface CollectAlbumDao {

    /**
     * Rows come back with the largest timestamp first.
     */
    @Query("select * from tb_album_collect order by timestamp desc")
    List<CollectVideoAlbumBean> getAll();

    /**
     * Returns a list rather than one bean; an empty list means no stored row has this id.
     */
    @Query("select * from tb_album_collect where id=:id")
    List<CollectVideoAlbumBean> getCollectAlbum(int id);

    /**
     * Re-adding a stored id replaces the whole row, including its timestamp, which changes its
     * place in getAll's order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(CollectVideoAlbumBean... collectVideoAlbumBean);

    /**
     * Matches each bean by primary key, which CollectAlbumDao_Impl binds as id.
     */
    @Delete
    void delete(CollectVideoAlbumBean... collectVideoAlbumBean);

    /**
     * Clears the whole table in one statement.
     */
    @Query("delete from tb_album_collect")
    void deleteAll();

}
