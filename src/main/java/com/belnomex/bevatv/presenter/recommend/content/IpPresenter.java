/*
 * Binds recommend row items into tiles that show the horizontal picture and the title. Both views
 * are found once per holder. Each bind loads the picture through ImageUtil.loadImage with the
 * ic_recommend_ip_holder drawable and no corner rounding, then sets the title text.
 */
package com.belnomex.bevatv.presenter.recommend.content;

import androidx.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowItemBean;
import com.belnomex.bevatv.utils.ImageUtil;
import com.evvator.tv.erge.R;

public class IpPresenter extends Presenter {

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ip, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
		// Other item types are skipped, so a recycled tile keeps both its previous image and its
		// previous title.
		if (item instanceof RecommendSpaceRowItemBean) {
			final RecommendSpaceRowItemBean bean = (RecommendSpaceRowItemBean) item;
			ViewHolder holder = (ViewHolder) viewHolder;
			// This is the only card presenter here that calls loadImage instead of a
			// rounded-corner variant. Node data is not null-checked, so a bean without it throws
			// here.
			ImageUtil.loadImage(viewHolder.view.getContext(),
					holder.ipCover,
					bean.getNode_object_data().getPicture_hori(),
					R.drawable.ic_recommend_ip_holder);
			// Node data is read a second time. Both reads must succeed for the title to appear.
			holder.ipTitle.setText(bean.getNode_object_data().getTitle());
		}
	}

	@Override
	public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

	}

	/**
	 * The ip_cover_img and ip_title lookups run once per inflated view.
	 */
	class ViewHolder extends Presenter.ViewHolder {
		ImageView ipCover;
		TextView ipTitle;
		public ViewHolder(View view) {
			super(view);
			ipCover = view.findViewById(R.id.ip_cover_img);
			ipTitle = view.findViewById(R.id.ip_title);
		}
	}

}
