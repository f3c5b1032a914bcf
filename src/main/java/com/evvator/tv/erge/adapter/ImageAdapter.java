package com.evvator.tv.erge.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.bean.RecommendBean;
import com.evvator.tv.erge.constant.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs a looping gallery of recommendation images.
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendBean> list = new ArrayList<RecommendBean>();
	int mGalleryItemBackground;

	@SuppressLint("Recycle")
	public ImageAdapter(Context context) {
		if (null != context) {
			this.context = context;
			// The styled attributes are read once for the gallery item background.
			TypedArray typedArray = context.obtainStyledAttributes(R.styleable.Gallery);
			mGalleryItemBackground = typedArray.getResourceId(0, 0);
		}
	}

	public void setRecommendData(List<RecommendBean> datas) {
		list.clear();
		if (datas != null && datas.size() > 0) {
			for (RecommendBean el : datas) {
				list.add(el);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports Integer.MAX_VALUE items when data exists so the gallery appears to scroll
		// without end.
		return list.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		return composeItem(convertView, position);
	}

	/**
	 * 轮播图片项，位置对列表长度取模以循环显示
	 */
	@SuppressLint("NewApi")
	public View composeItem(View convertView, int rawPosition) {
		ImageView imageView = null;
		if (convertView != null) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}

		// Example: with 5 items, raw position 12 shows item 2; an empty list uses 0.
		int position = 0 == list.size() ? 0 : rawPosition % list.size();
		imageView.setBackgroundResource(R.drawable.bg_select_rollitem);
		imageView.setPadding((int) context.getResources().getDimension(R.dimen.roll_padding), (int) context
				.getResources().getDimension(R.dimen.roll_padding), (int) context.getResources().getDimension(
				R.dimen.roll_padding), (int) context.getResources().getDimension(R.dimen.roll_padding));
		int width = (int) context.getResources().getDimension(R.dimen.roll_width);
		int height = (int) context.getResources().getDimension(R.dimen.roll_height);
		// The null check is on the bean; an empty list still throws on get.
		if (null != list.get(position)) {
			ImageLoader.getInstance().displayImage(list.get(position).getRecommend_pic(), imageView);
		}
		// Gallery items use half the roll width and height.
		imageView.setLayoutParams(new Gallery.LayoutParams(width / 2, 
				height / 2));
		imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// A shared focus view is shown while an item holds focus.
					Constant.FOCUSE.setVisibility(View.VISIBLE);
				} else {
					Constant.FOCUSE.setVisibility(View.INVISIBLE);
				}
			}
		});
		return imageView;
	}

}
