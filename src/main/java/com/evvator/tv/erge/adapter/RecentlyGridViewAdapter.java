/*
 * Binds a page of VideoBean items to a focusable grid, with cached thumbnails from the shared
 * Universal Image Loader. It works in two steps: setVideoList copies the items, and getView fills
 * each cell with a badge, click and focus listeners. A click plays index page*8+position from the
 * global Constant.PLAYLIST through VideoClickManger. Cells in the top row also get an up-key
 * handler. That handler moves focus to the shared Constant.RECENTLY_SELECT_TOP_VIEW when it is
 * set, and otherwise leaves the key to normal focus search.
 */
package com.evvator.tv.erge.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.belnomex.bevatv.view.ScaleBitmapDisplayer;
import com.evvator.tv.erge.util.VideoClickManger;

import java.util.ArrayList;
import java.util.List;

public class RecentlyGridViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Adapter-owned list. setVideoList refills it from the caller's list without keeping that
	 * list.
	 */
	private List<VideoBean> videos = new ArrayList<VideoBean>();
	private ImageLoader loader;
	private DisplayImageOptions options;
	/**
	 * Page index read at click time. It defaults to 0 until setCurPage is called.
	 */
	private int page;

	public RecentlyGridViewAdapter(Context context) {
		this.context = context;
		loader = ImageLoader.getInstance();
		// Thumbnails are scaled by ScaleBitmapDisplayer to the video_bean_img width and height.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new ScaleBitmapDisplayer(context.getResources().getDimension(R.dimen.video_bean_img_width), context.getResources().getDimension(R.dimen.video_bean_img_height)))
				.build();
	}

	public void setCurPage(int page) {
		this.page = page;
	}

	/**
	 * Null or empty input empties the grid. notifyDataSetChanged is called in every case.
	 */
	public void setVideoList(List<VideoBean> lists) {
		videos.clear();
		if (lists != null && lists.size() > 0) {
			for (VideoBean videoBean : lists) {
				videos.add(videoBean);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return videos != null && videos.size() > 0 ? videos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return videos != null && videos.size() > 0 ? videos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final VideoBean videoBean = videos.get(position);
		// Inflation happens only when no recycled view arrives. A reused view yields its holder
		// from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.video_bean_item_layout,
					null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.tag = (ImageView) convertView.findViewById(R.id.tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception from the thumbnail load, a null icon included, is printed and the rest of
		// the cell is still bound.
		try {
			loader.displayImage(videoBean.getIcon_140x105().getUrl(), holder.img, options);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.text.setText(videoBean.getName());
		// Fee type other than 1 gives the vip badge. When fee type is 1 and both hot and new are
		// set, new shows because it is set last. With neither, the badge is hidden for reused
		// cells.
		if (videoBean.getFee_type()!=1) {
			holder.tag.setVisibility(View.VISIBLE);
			holder.tag.setImageResource(R.drawable.vip_img);
		}else {
			if (videoBean.isHot() || videoBean.isIsnew()) {
				holder.tag.setVisibility(View.VISIBLE);
				if (videoBean.isHot()) {
					holder.tag.setImageResource(R.drawable.hot_img);
				} 
				if (videoBean.isIsnew()) {
					holder.tag.setImageResource(R.drawable.new_img);
				} 
			} else {
				holder.tag.setVisibility(View.GONE);
			}
		}
		convertView.setClickable(true);
		convertView.setFocusable(true);
		// Rebuilt per bind so the position is current. Example: page 3 and position 2 play index
		// 3*8+2 = 26.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 每页 8 项，换算为播放列表中的下标
				VideoClickManger.getInstance(context).videoClick(page*8+position,(ArrayList<VideoBean>) Constant.PLAYLIST);
			}
		});

		final ViewHolder itemHolder = holder;
		// Focus toggles the image frame between the focused and unfocused drawables.
		convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					itemHolder.img.setBackgroundResource(R.drawable.productimg_focuse);
				} else {
					itemHolder.img.setBackgroundResource(R.drawable.productimg_unfocuse);
				}
			}
		});
		// Binding the first cell takes focus into the grid.
		if (position == 0) {
			convertView.requestFocus();
		}
		
		// 第一行按上键时把焦点移到顶部视图
		if (videos.size()>4) {
			// Four cells count as one row. Position/4 is 0 only for positions 0 to 3. With 6
			// items, position 5 gives 5/4 = 1 and gets no handler, so up moves inside the grid.
			if (position/4<1) {
				// Only the key-down of an up press is handled, so the matching key-up passes
				// through.
				convertView.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View view, int keyCode, KeyEvent event) {
						// The event is consumed only when the top view exists.
						if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
							// When no top view is registered, false lets the default focus search
							// handle the key.
							if (Constant.RECENTLY_SELECT_TOP_VIEW!=null) {
								Constant.RECENTLY_SELECT_TOP_VIEW.requestFocus();
								return true;
							}
						}
						return false;
					}
				});
			}
		}else {
			// With four or fewer items every cell is in the first row, so each gets the same
			// up-key handler.
			convertView.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View view, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
						// A missing top view leaves the press unconsumed.
						if (Constant.RECENTLY_SELECT_TOP_VIEW!=null) {
							Constant.RECENTLY_SELECT_TOP_VIEW.requestFocus();
							return true;
						}
					}
					return false;
				}
			});
		}
		
		return convertView;
	}

	/**
	 * Keeps the image, name and badge views of a cell.
	 */
	private class ViewHolder {
		public ImageView img;
		public TextView text;
		public ImageView tag;
	}
}
