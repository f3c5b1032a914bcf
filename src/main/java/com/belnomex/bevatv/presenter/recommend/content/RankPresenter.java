/*
 * Passes each recommend row item whole to a RankView found once per holder under rank_view. The
 * RankView's setData decides how the item is drawn.
 */
package com.belnomex.bevatv.presenter.recommend.content;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemBean;
import com.belnomex.bevatv.view.RankView;
import com.evvator.tv.erge.R;

public class RankPresenter extends Presenter {

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
		// Items of other types are skipped, and the view keeps its last data.
		if (item instanceof RecommendSpaceRowItemBean) {
			final RecommendSpaceRowItemBean bean = (RecommendSpaceRowItemBean) item;
			ViewHolder holder = (ViewHolder) viewHolder;
			// Unlike the card presenters, this passes the full bean rather than its node data, so
			// no node data read happens here.
			holder.mRankView.setData(bean);
		}
	}

	@Override
	public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

	}

	/**
	 * Built only by onCreateViewHolder, so the cast on bind holds.
	 */
	class ViewHolder extends Presenter.ViewHolder {
		RankView mRankView;
		public ViewHolder(View view) {
			super(view);
			mRankView = view.findViewById(R.id.rank_view);
		}
	}

}
