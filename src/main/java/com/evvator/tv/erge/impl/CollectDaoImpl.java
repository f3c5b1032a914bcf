/*
 * Favourites store: every call goes to a VideoTable bound to the collect table, so insert, delete,
 * lookup and listing behave exactly as VideoTable does for that table.
 */
package com.evvator.tv.erge.impl;

import android.content.Context;

import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.interfaces.CollectDao;

import java.util.List;

/**
 * Favourites in the "collect" table of erge.db.
 */
public class CollectDaoImpl implements CollectDao {
	private final VideoTable mTable = new VideoTable("collect");

	@Override
	public void insert(VideoBean bean) {
		mTable.insert(bean);
	}

	@Override
	public void delete(VideoBean bean) {
		mTable.delete(bean);
	}

	@Override
	public boolean isCollect(VideoBean bean) {
		return mTable.contains(bean);
	}

	@Override
	public List<VideoBean> queryAll(Context context) {
		return mTable.queryAll(context);
	}
}
