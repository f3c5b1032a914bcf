/*
 * Binds recommend row items into an ImgBannerTitleView that is found once per holder under
 * two_cover_content. Each bind hands that view only the item's node data, and the view's setData
 * decides what is drawn.
 */
package com.belnomex.bevatv.presenter.recommend.content;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemBean;
import com.belnomex.bevatv.view.ImgBannerTitleView;
import com.evvator.tv.erge.R;

public class TwoContentTitlePresenter extends Presenter {

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_title, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
		// Other item types leave the banner unchanged, because the cast below runs only for beans.
		if (item instanceof RecommendSpaceRowItemBean) {
			final RecommendSpaceRowItemBean bean = (RecommendSpaceRowItemBean) item;
			ViewHolder holder = (ViewHolder) viewHolder;
			// Unlike FourContentTitlePresenter, no flag is passed. Null node data goes through
			// unchecked.
			holder.mBanner.setData(bean.getNode_object_data());
		}
	}

	@Override
	public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

	}

	/**
	 * Built only by onCreateViewHolder, which is why the cast on bind holds.
	 */
	class ViewHolder extends Presenter.ViewHolder {
		ImgBannerTitleView mBanner;
		public ViewHolder(View view) {
			super(view);
			mBanner = view.findViewById(R.id.two_cover_content);
		}
	}

}
