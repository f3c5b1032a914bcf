package com.evvator.tv.erge.adapter;

import android.content.Context;

/**
 * One page of an album's songs: the same tiles, paging and play-on-click as the recently grid.
 */
public class SongsGridViewAdapter extends RecentlyGridViewAdapter {

	public SongsGridViewAdapter(Context context) {
		super(context);
	}
}
