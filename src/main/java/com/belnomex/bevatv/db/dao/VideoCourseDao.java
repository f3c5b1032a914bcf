/*
 * Declares the queries on the `tb_video_course` table: upsert one course, list them all, and clear
 * them all.
 */
package com.belnomex.bevatv.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.belnomex.bevatv.bean.content.PaidVideoCourseBean;

import java.util.List;

@Dao
public interface VideoCourseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(PaidVideoCourseBean courseBean);

    /**
     * Newest `active_time` first.
     */
    @Query("select * from tb_video_course order by active_time desc")
    List<PaidVideoCourseBean> getMyCourses();

    @Query("delete from tb_video_course")
    void deleteAll();

}
