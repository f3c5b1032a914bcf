/*
 * Binds recommend row items into cards that show the horizontal picture with every corner rounded
 * at UIUtils.mm2px(20). The cover view is found once per holder under four_cover_img. Each bind
 * passes it to ImageUtil with the picture URL and the ic_img_content_title_holder drawable.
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

public class FourContentPresenter extends Presenter {

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_four, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
		// Other item types are skipped, so the view keeps its last bound image.
		if (item instanceof RecommendSpaceRowItemBean) {
			final RecommendSpaceRowItemBean bean = (RecommendSpaceRowItemBean) item;
			ViewHolder holder = (ViewHolder) viewHolder;
			// getNode_object_data() is not null-checked, so a bean without node data throws here.
			ImageUtil.loadImageRoundedCorners(viewHolder.view.getContext(),
					holder.mCover,
					bean.getNode_object_data().getPicture_hori(),
					R.drawable.ic_img_content_title_holder,
					UIUtils.mm2px(20),
					ImageUtil.CornerType.ALL);
		}
	}

	@Override
	public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

	}

	/**
	 * Built only by onCreateViewHolder, which is why the cast in onBindViewHolder holds.
	 */
	class ViewHolder extends Presenter.ViewHolder {
		ImageView mCover;
		public ViewHolder(View view) {
			super(view);
			mCover = view.findViewById(R.id.four_cover_img);
		}
	}

}
