/*
 * Binds recommend row items into course cards. The cover ImageView is looked up once when a holder
 * is built, and each bind loads the item's vertical picture into it with all corners rounded.
 * Items of any other type are skipped.
 */
package com.belnomex.bevatv.presenter.recommend.content;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.evvator.tv.erge.R;

public class CourseContentPresenter extends Presenter {

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_course, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
		// Items of other types are not cast, so a recycled view keeps the image it showed last.
		if (item instanceof RecommendSpaceRowItemBean) {
			final RecommendSpaceRowItemBean bean = (RecommendSpaceRowItemBean) item;
			// The cast holds because onCreateViewHolder here always returns the inner ViewHolder.
			ViewHolder holder = (ViewHolder) viewHolder;
			// Only this card uses the vertical picture, and its radius is UIUtils.mm2px(40). Node
			// data is read without a null check, so a bean without it throws.
			ImageUtil.loadImageRoundedCorners(viewHolder.view.getContext(),
					holder.mCover,
					bean.getNode_object_data().getPicture_vert(),
					R.drawable.ic_recommend_rank_holder,
					UIUtils.mm2px(40),
					ImageUtil.CornerType.ALL);
		}
	}

	/**
	 * Nothing is released on unbind, so the cover keeps its image until the next bind.
	 */
	@Override
	public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

	}

	class ViewHolder extends Presenter.ViewHolder {
		ImageView mCover;
		public ViewHolder(View view) {
			super(view);
			mCover = view.findViewById(R.id.recommend_course_cover);
		}
	}

}
