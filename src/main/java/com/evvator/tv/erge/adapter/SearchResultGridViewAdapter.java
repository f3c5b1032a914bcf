/*
 * Binds a list of VideoBean records to grid cells that show a scaled, cached thumbnail, the name,
 * and a VIP, hot or new badge. setVideoList fills the adapter's own list and refreshes the grid.
 * setCurPage must be called with the current page so that a click can turn the cell position into
 * an index into the shared Constant.PLAYLIST. Each bound cell gets click and focus listeners, and
 * the first cell asks for focus.
 */
package com.evvator.tv.erge.adapter;

import android.content.Context;
import android.content.res.Resources;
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

public class SearchResultGridViewAdapter extends BaseAdapter {
	private List<VideoBean> videos = new ArrayList<VideoBean>();
	private Context context;
	private ImageLoader loader;
	private DisplayImageOptions options;
	private int page;

	public SearchResultGridViewAdapter(Context context) {
		this.context = context;
		loader = ImageLoader.getInstance();
		// The displayer scales each bitmap to the video_bean_img_width and video_bean_img_height
		// dimensions, which are read from resources in pixels.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.displayer(new ScaleBitmapDisplayer(context.getResources().getDimension(R.dimen.video_bean_img_width), context.getResources().getDimension(R.dimen.video_bean_img_height))).build();
	}

	public void setCurPage(int page) {
		this.page = page;
	}

	/**
	 * Copies the entries one by one, so later changes to the caller's list do not reach the grid;
	 * null or empty input leaves the grid empty.
	 */
	public void setVideoList(List<VideoBean> list) {
		videos.clear();
		if (list != null && list.size() > 0) {
			for (VideoBean v : list) {
				videos.add(v);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return videos != null && videos.size() > 0 ? videos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// An empty list yields null; otherwise a position out of range throws.
		return videos != null && videos.size() > 0 ? videos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final VideoBean bean = videos.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.video_bean_item_layout, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.tag = (ImageView) convertView.findViewById(R.id.tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置图片
		try {
			// Any exception here, such as a null icon object, is printed, and the cell still gets
			// its text and badge.
			loader.displayImage(bean.getIcon_140x105().getUrl(), holder.img, options);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 设置文本
		holder.text.setText(bean.getName());

		// 设置标记
		if (bean.getFee_type() != 1) {
			holder.tag.setVisibility(View.VISIBLE);
			holder.tag.setImageResource(R.drawable.vip_img);
		} else {
			if (!bean.isHot() && !bean.isIsnew()) {
				holder.tag.setVisibility(View.GONE);
			} else {
				holder.tag.setVisibility(View.VISIBLE);
				if (bean.isHot()) {
					holder.tag.setImageResource(R.drawable.hot_img);
				}
				if (bean.isIsnew()) {
					holder.tag.setImageResource(R.drawable.new_img);
				}
			}
		}

		// 点击与焦点
		convertView.setClickable(true);
		convertView.setFocusable(true);
		// Listeners are set again on every bind because a recycled view still carries the ones for
		// its old position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Indexes Constant.PLAYLIST rather than this adapter's list and assumes 8 cells
				// per page: page 2, position 3 gives index 19.
				VideoClickManger.getInstance(context).videoClick(page * 8 + position, (ArrayList<VideoBean>) Constant.PLAYLIST);
			}
		});

		// Final copy so that the anonymous focus listener can capture this cell's holder.
		final ViewHolder holder1 = holder;
		convertView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					holder1.img.setBackgroundResource(R.drawable.productimg_focuse);
				} else {
					holder1.img.setBackgroundResource(R.drawable.productimg_unfocuse);
				}
			}
		});

		// 默认焦点
		if (position == 0) {
			convertView.requestFocus();
		}

		return convertView;
	}

	private class ViewHolder {
		public ImageView img;
		public TextView text;
		public ImageView tag;
	}
}
