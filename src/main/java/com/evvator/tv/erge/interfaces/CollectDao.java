/*
 * Local favourites. isCollect tells whether a video is stored, and insert and delete add or remove
 * it. Only queryAll takes a context.
 */
package com.evvator.tv.erge.interfaces;

import android.content.Context;

import com.evvator.tv.erge.bean.VideoBean;

import java.util.List;

/**
 * The favourite videos, kept on this box, newest first.
 */
public interface CollectDao {
	void insert(VideoBean bean);

	void delete(VideoBean bean);

	boolean isCollect(VideoBean bean);

	List<VideoBean> queryAll(Context context);
}
