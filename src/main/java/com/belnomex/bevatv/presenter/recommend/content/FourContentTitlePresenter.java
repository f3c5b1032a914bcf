/*
 * Binds recommend row items into an ImgContentTitleView that is found once per holder. Each bind
 * hands that view the item's node data with the flag true, and the view's setData decides what is
 * drawn.
 */
package com.belnomex.bevatv.presenter.recommend.content;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemBean;
import com.belnomex.bevatv.view.ImgContentTitleView;
import com.evvator.tv.erge.R;

public class FourContentTitlePresenter extends Presenter {

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_four_title, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
		// Other item types leave the view unchanged, because the cast below runs only for beans.
		if (item instanceof RecommendSpaceRowItemBean) {
			final RecommendSpaceRowItemBean bean = (RecommendSpaceRowItemBean) item;
			ViewHolder holder = (ViewHolder) viewHolder;
			// The flag is true for every item this presenter binds. Null node data is passed
			// through unchecked.
			holder.mContent.setData(bean.getNode_object_data(), true);
		}
	}

	@Override
	public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

	}

	/**
	 * Caches the lookup of four_cover_content so binds do not search the view tree.
	 */
	class ViewHolder extends Presenter.ViewHolder {
		ImgContentTitleView mContent;
		public ViewHolder(View view) {
			super(view);
			mContent = view.findViewById(R.id.four_cover_content);
		}
	}

}
