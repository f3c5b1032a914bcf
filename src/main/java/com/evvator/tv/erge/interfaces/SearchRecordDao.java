/*
 * Local search history. SearchRecordDaoImpl stores each keyword with a time and returns them
 * newest first.
 */
package com.evvator.tv.erge.interfaces;

import android.content.Context;

import java.util.List;

/**
 * The searched keywords, kept on this box, last searched first.
 */
public interface SearchRecordDao {
	void insert(String keyword);

	List<String> queryAll(Context context);
}
