/*
 * Stores played videos through a VideoTable on "play_record", so playing a video again moves its
 * one row to the top instead of adding another.
 */
package com.evvator.tv.erge.impl;

import android.content.Context;

import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.interfaces.PlayRecordDao;

import java.util.List;

/**
 * Play records in the "play_record" table of erge.db.
 */
public class PlayRecordDaoImpl implements PlayRecordDao {
	private final VideoTable mTable = new VideoTable("play_record");

	@Override
	public void insert(VideoBean bean) {
		mTable.insert(bean);
	}

	@Override
	public List<VideoBean> queryAll(Context context) {
		return mTable.queryAll(context);
	}
}
