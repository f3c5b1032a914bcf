/*
 * Reuses its parent's tile rendering and paging, and gives each tile a click action that starts
 * the player on the shared play list. The page it keeps is the one last passed to setCurPage, and
 * together with a tile's position on that page it gives an index into Constant.PLAYLIST.
 */
package com.evvator.tv.erge.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.tv.erge.VideoViewPlayingActivity;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;

import java.util.ArrayList;

/**
 * One page of a bought album's songs: the same tiles and paging as the recently grid; a click plays
 * the album (Constant.PLAYLIST) from that song with playtype 1, so without the VIP check.
 */
public class SongsGridViewAdapter extends RecentlyGridViewAdapter {
	private Context context;
	/**
	 * Starts at 0, so before any setCurPage call clicks index into the first page.
	 */
	private int page;

	public SongsGridViewAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setCurPage(int page) {
		super.setCurPage(page);
		this.page = page;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// setOnClickListener replaces any listener the parent already set on this view.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The cast fails with ClassCastException if Constant.PLAYLIST ever holds a List
				// that is not an ArrayList.
				bundle.putSerializable("playlist", (ArrayList<VideoBean>) Constant.PLAYLIST);
				// 每页 8 项，换算为播放列表中的下标
				bundle.putInt("playpoint", page * 8 + position);
				bundle.putInt("playtype", 1);
				Intent intent = new Intent(context, VideoViewPlayingActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return view;
	}
}
