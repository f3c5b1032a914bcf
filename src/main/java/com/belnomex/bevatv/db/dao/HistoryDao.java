/*
 * Declares the Room operations on tb_video_history that HistoryDao_Impl carries out: two reads
 * with the newest first, a replacing insert, a delete per bean and a clear of the whole table.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.belnomex.bevatv.bean.history.HistoryVideoAlbumBean;

import java.util.List;

@Dao
public interface HistoryDao {

    /**
     * Ordered by timestamp descending, so the most recently played album comes first.
     */
    @Query("select * from tb_video_history order by timestamp desc")
    List<HistoryVideoAlbumBean> getAll();

    /**
     * The most recently played album, or null when there is no history.
     */
    @Query("select * from tb_video_history order by timestamp desc limit 1")
    HistoryVideoAlbumBean getCurrentHistory();

    /**
     * Adding an album whose id already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(HistoryVideoAlbumBean... historyVideoAlbumBean);

    /**
     * Removes the rows whose primary key matches each bean; the bean's other fields play no part.
     */
    @Delete
    void delete(HistoryVideoAlbumBean... historyVideoAlbumBean);

    /**
     * Empties the whole history table in one statement.
     */
    @Query("delete from tb_video_history")
    void deleteAll();

}
