/*
 * Local play history with no delete method. PlayRecordDaoImpl stores it through VideoTable, so a
 * video played again moves up.
 */
package com.evvator.tv.erge.interfaces;

import android.content.Context;

import com.evvator.tv.erge.bean.VideoBean;

import java.util.List;

/**
 * The played videos, kept on this box, last played first.
 */
public interface PlayRecordDao {
	void insert(VideoBean bean);

	List<VideoBean> queryAll(Context context);
}
